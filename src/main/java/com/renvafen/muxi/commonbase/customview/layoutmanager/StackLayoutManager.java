/*
 * Horizontal, non-reversed LinearLayoutManager that reports the current item to a single listener.
 * scrollToItem jumps to a position and reports it at once, and each time scrolling comes to rest
 * the first fully visible item is reported.
 */
package com.renvafen.muxi.commonbase.customview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 横向排列的卡片列表：滚到某一项，并在停下时回调当前项
 */
public class StackLayoutManager extends LinearLayoutManager {
    private OnPositionChangedListener listener;

    public StackLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public void scrollToItem(int position) {
        // Offset 0 aligns the item's start with the list's start edge; this jumps without
        // animation.
        scrollToPositionWithOffset(position, 0);
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
            // item is fully visible, and the listener receives that -1 unchanged.
            listener.onPositionChanged(findFirstCompletelyVisibleItemPosition());
        }
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
