/*
 * Gives every item a right and bottom offset of space pixels and nothing on the left or top, so
 * gaps appear after each item.
 */
package com.renvafen.muxi.commonbase.customview.layoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距：每项右侧与下方留出 space 像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 16, each item, the last one included, gets 16 px to its right and 16 px
        // below.
        outRect.set(0, 0, space, space);
    }
}
