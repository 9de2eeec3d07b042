/*
 * Forwards touches to this layout and its children only inside a rectangle set by setCanClickArea.
 */
package com.renvafen.muxi.maker.creatarea.intime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ScaleRelativeLayout extends RelativeLayout {

    /**
     * Local-coordinate bounds, all 0 at first, so every touch is dropped until setCanClickArea
     * runs.
     */
    private int clickLeft, clickRight, clickTop, clickBottom;

    public ScaleRelativeLayout(Context context) {
        super(context);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 限制只可点击指定区域
     */
    public void setCanClickArea(int l, int r, int t, int b) {
        clickLeft = l;
        clickRight = r;
        clickTop = t;
        clickBottom = b;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Right and bottom are exclusive: with area 0,100,0,50, x=99 passes but x=100 is dropped.
        if (event.getX() >= clickLeft
                && event.getX() < clickRight
                && event.getY() >= clickTop
                && event.getY() < clickBottom) {
            return super.dispatchTouchEvent(event);
        }
        // Outside touches report unhandled and never reach the children.
        return false;
    }
}
