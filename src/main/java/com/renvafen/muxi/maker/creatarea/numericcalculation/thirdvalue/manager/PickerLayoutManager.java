/*
 * Lays out a RecyclerView as a picker wheel: items snap one at a time to the center, and each
 * visible child is scaled, and optionally faded, by its distance from that center. Measuring sizes
 * the list to a set number of slots, each the size of the first item, and pads both ends so the
 * first and last items can reach the center. Scaling is reapplied after each layout and before
 * each scroll step. When scrolling stops, the snapped view and its adapter position go to the
 * registered listener.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;

public class PickerLayoutManager extends LinearLayoutManager {
    /**
     * Padding target during measuring; only the second constructor sets it.
     */
    private RecyclerView recyclerView;
    /**
     * Scale (and alpha when fading) given to a child whose center is half the list's width or
     * height or more from the middle.
     */
    private float minScale;
    /**
     * Zero means the default LinearLayoutManager measuring is used instead of the slot sizing.
     */
    private int visibleItemCount;
    private PagerSnapHelper
            snapHelper;
    private OnPageSelectedListener onPageSelectedListener;
    private int orientation;
    /**
     * Measured from item 0 only, so the slot sizing assumes every item is this size.
     */
    private int itemWidth;
    private int itemHeight;
    private boolean fadeEnabled;

    {
        // Defaults that the second constructor overwrites.
        minScale = 0.5f;
        fadeEnabled = true;
        visibleItemCount = -1;
        snapHelper = new PagerSnapHelper();
    }

    /**
     * Keeps the defaults and holds no RecyclerView reference.
     */
    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.orientation = orientation;
    }

    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean
            reverseLayout, int visibleItemCount, float maxSelectedTextSize, boolean scrollingEnabled) {
        super(context, orientation, reverseLayout);

        this.visibleItemCount = visibleItemCount;
        this.orientation = orientation;
        this.recyclerView = recyclerView;
        this.fadeEnabled = scrollingEnabled;
        this.minScale = maxSelectedTextSize;
        // Auto-measure is turned off so RecyclerView calls the onMeasure override below, which
        // sets the dimensions itself.
        if (this.visibleItemCount != 0) {
            setAutoMeasureEnabled(false);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // The snap helper settles each fling or drag with one item centered.
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                                    int heightSpec) {
        if (getItemCount() == 0 || visibleItemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        int initialOffsetValue = 0;
        try {
            // Size the list to show visibleItemCount items and pad it so the first and last can reach the center
            View child = recycler.getViewForPosition(0);
            measureChildWithMargins(child, widthSpec, heightSpec);
            itemWidth = child.getMeasuredWidth();
            itemHeight = child.getMeasuredHeight();

            if (orientation == HORIZONTAL) {
                // With 5 visible items of width 40, padding is (5-1)/2*40 = 80 on each side and
                // the width is 200; with 4 items integer division gives 1*40 = 40.
                initialOffsetValue = (visibleItemCount - 1) / 2 * itemWidth;
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(initialOffsetValue, 0, initialOffsetValue, 0);
                setMeasuredDimension(itemWidth * visibleItemCount, itemHeight);
            } else if (orientation == VERTICAL) {
                initialOffsetValue = (visibleItemCount - 1) / 2 * itemHeight;
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(0, initialOffsetValue, 0, initialOffsetValue);
                setMeasuredDimension(itemWidth, itemHeight * visibleItemCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        // Pre-layout holds temporary positions for animations, so scaling waits for the real
        // layout pass.
        if (getItemCount() < 0 || state.isPreLayout()) {
            return;
        }
        if (orientation == HORIZONTAL) {
            scaleChildrenHorizontal();
        } else if (orientation == VERTICAL) {
            scaleChildrenVertical();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs before super shifts the children, so it uses their positions from before
        // this scroll step.
        scaleChildrenHorizontal();
        return super.scrollHorizontallyBy(dy, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scaleChildrenVertical();
        return super.scrollVerticallyBy(dx, recycler, state);
    }

    // Children shrink (and fade) toward minScale the farther they are from the center
    private void scaleChildrenHorizontal() {
        float mid = getWidth() / 2.0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            // With width 200 (mid 100), minScale 0.5 and a child centered at 150, the distance is
            // 50 and the scale is 1 - 0.5*50/100 = 0.75; at a distance of 100 or more it stays at
            // 0.5.
            float scale = 1 + -1 * (1 - minScale) * Math.min(mid, Math.abs(mid - childMid)) / mid;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (fadeEnabled) {
                child.setAlpha(scale);
            }
        }
    }

    private void scaleChildrenVertical() {
        float mid = getHeight() / 2.0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;
            float scale = 1 + -1 * (1 - minScale) * Math.min(mid, Math.abs(mid - childMid)) / mid;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (fadeEnabled) {
                child.setAlpha(scale);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reporting only on idle gives one callback per settled scroll, not one per frame.
        if (state == RecyclerView.SCROLL_STATE_IDLE && onPageSelectedListener != null && snapHelper !=
                null) {

            // The snap view is the child the snap helper treats as centered.
            View currentChild = snapHelper.findSnapView(this);
            int currentPosition = getPosition(currentChild);
            onPageSelectedListener.onPageSelected(currentChild, currentPosition);
        }
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(View view, int position);
    }

}
