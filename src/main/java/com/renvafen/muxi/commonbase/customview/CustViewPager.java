/*
 * A ViewPager with one flag, scrollble, that gates both touch hooks. When the flag is false the
 * pager neither intercepts nor consumes touches, so its children receive the events instead.
 */
package com.renvafen.muxi.commonbase.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager（setCurrentItem仍可切换页面）
 */
public class CustViewPager extends ViewPager {

    private boolean scrollble = true;

    public CustViewPager(Context context) {
        super(context);
    }

    public CustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation means the parent implementation is never called while scrollble
        // is false, so no drag tracking starts.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }

    /**
     * Takes effect on the next touch event; if it is set to false mid-drag, the remaining move
     * events no longer reach the parent implementation.
     */
    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
