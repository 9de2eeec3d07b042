/*
 * Item touch listener that feeds touch events to a GestureDetector and maps single taps and long
 * presses to the ViewHolder under the finger. It never claims a gesture, so RecyclerView scrolling
 * and child views keep receiving touches. Subclasses decide what a click and a long press do by
 * implementing the two abstract methods.
 */
package com.renvafen.muxi.commonbase.customview.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView条目的点击与长按监听（长按常用于开始拖拽排序）
 */
public abstract class LongPressDragListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public LongPressDragListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The inner gesture listener shares this RecyclerView through findHolderUnder to resolve
        // which item was touched.
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Because this always returns false, RecyclerView does not route the rest of the gesture
        // to onTouchEvent; the detector sees events through this method.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder holder);

    public abstract void onItemLongClick(RecyclerView.ViewHolder holder);

    private RecyclerView.ViewHolder findHolderUnder(MotionEvent e) {
        // Coordinates are relative to the RecyclerView; a touch on empty space finds no child,
        // returns null, and is then ignored.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            RecyclerView.ViewHolder holder = findHolderUnder(e);
            if (holder != null) {
                onItemClick(holder);
            }
            // Returning true only tells the detector the tap was handled; it does not consume the
            // event for the RecyclerView.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            RecyclerView.ViewHolder holder = findHolderUnder(e);
            if (holder != null) {
                onItemLongClick(holder);
            }
        }
    }
}
