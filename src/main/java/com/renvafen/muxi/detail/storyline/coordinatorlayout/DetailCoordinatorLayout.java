/*
 * Coordinator layout that only lets a drag be intercepted when it is mostly horizontal. Vertical
 * drags stay with the child views.
 */
package com.renvafen.muxi.detail.storyline.coordinatorlayout;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DetailCoordinatorLayout extends CoordinatorLayout {

    int activePointerId = -1;

    int secondaryPointerId = -1;

    private float downX = 0.0f;
    private float downY = 0.0f;


    public DetailCoordinatorLayout(Context context) {
        super(context);
    }

    public DetailCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The down point is stored so each later move can be compared against it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float nowX = ev.getX();
        float nowY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = nowX;
                downY = nowY;
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: a down at (100,100) and a move to (130,110) give dx 30 > dy 10, so the
                // event is passed to super. A move to (105,140) gives 5 < 40, so the method
                // returns false. Equal offsets count as vertical.
                boolean moveHorizontally = Math.abs(nowX - downX) > Math.abs(nowY - downY);
                if (!moveHorizontally) {
                    //限定水平拦截
                    return false;
                }
        }
        // Down events, horizontal moves and every other action fall through to the normal
        // CoordinatorLayout interception.
        return super.onInterceptTouchEvent(ev);
    }
}
