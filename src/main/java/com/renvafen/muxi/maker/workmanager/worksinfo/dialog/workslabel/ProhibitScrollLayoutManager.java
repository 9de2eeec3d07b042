/*
 * Lets a RecyclerView's scrolling be switched off at runtime. It is a LinearLayoutManager whose
 * scroll-capability queries report false while the flag set through setScrollEnabled is false, so
 * the RecyclerView ignores scroll gestures.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * @Decription: 自定义布局管理器，用于禁止recycleview的滚动
 */
public class ProhibitScrollLayoutManager extends LinearLayoutManager {
    /**
     * Starts as true, so the manager behaves like a plain LinearLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled = true;

    public ProhibitScrollLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled  && super.canScrollVertically();
    }
}
