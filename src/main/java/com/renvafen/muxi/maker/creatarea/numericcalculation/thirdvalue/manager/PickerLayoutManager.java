package com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.aa;
import android.view.View;

public class PickerLayoutManager extends LinearLayoutManager {
    private RecyclerView recyclerView;
    private float minScale;
    private int visibleItemCount;
    private aa
            snapHelper;
    private OnPageSelectedListener onPageSelectedListener;
    private int orientation;
    private int itemWidth;
    private int itemHeight;
    private boolean fadeEnabled;

    {
        minScale = 0.5f;
        fadeEnabled = true;
        visibleItemCount = -1;
        snapHelper = new aa();
    }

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
        if (this.visibleItemCount != 0) {
            d(false);
        }
    }

    @Override
    public void d(RecyclerView recyclerView) {
        super.d(recyclerView);
        snapHelper.a(recyclerView);
    }

    @Override
    public void a(RecyclerView.n recycler, RecyclerView.r state, int widthSpec,
                                    int heightSpec) {
        if (H() == 0 || visibleItemCount == 0) {
            super.a(recycler, state, widthSpec, heightSpec);
            return;
        }

        int initialOffsetValue = 0;
        try {
            // Size the list to show visibleItemCount items and pad it so the first and last can reach the center
            View child = recycler.c(0);
            a_(child, widthSpec, heightSpec);
            itemWidth = child.getMeasuredWidth();
            itemHeight = child.getMeasuredHeight();

            if (orientation == HORIZONTAL) {
                initialOffsetValue = (visibleItemCount - 1) / 2 * itemWidth;
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(initialOffsetValue, 0, initialOffsetValue, 0);
                g(itemWidth * visibleItemCount, itemHeight);
            } else if (orientation == VERTICAL) {
                initialOffsetValue = (visibleItemCount - 1) / 2 * itemHeight;
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(0, initialOffsetValue, 0, initialOffsetValue);
                g(itemWidth, itemHeight * visibleItemCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.a(recycler, state, widthSpec, heightSpec);
        }
    }

    @Override
    public void c(RecyclerView.n recycler, RecyclerView.r state) {
        super.c(recycler, state);

        if (H() < 0 || state.a()) {
            return;
        }
        if (orientation == HORIZONTAL) {
            scaleChildrenHorizontal();
        } else if (orientation == VERTICAL) {
            scaleChildrenVertical();
        }
    }

    @Override
    public int a(int dy, RecyclerView.n recycler, RecyclerView.r state) {
        scaleChildrenHorizontal();
        return super.a(dy, recycler, state);
    }

    @Override
    public int b(int dx, RecyclerView.n recycler, RecyclerView.r state) {
        scaleChildrenVertical();
        return super.b(dx, recycler, state);
    }

    // Children shrink (and fade) toward minScale the farther they are from the center
    private void scaleChildrenHorizontal() {
        float mid = E() / 2.0f;
        for (int i = 0; i < B(); i++) {
            View child = i(i);
            float childMid = (h(child) + j(child)) / 2.0f;
            float scale = 1 + -1 * (1 - minScale) * Math.min(mid, Math.abs(mid - childMid)) / mid;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (fadeEnabled) {
                child.setAlpha(scale);
            }
        }
    }

    private void scaleChildrenVertical() {
        float mid = F() / 2.0f;
        for (int i = 0; i < B(); i++) {
            View child = i(i);
            float childMid = (i(child) + k(child)) / 2.0f;
            float scale = 1 + -1 * (1 - minScale) * Math.min(mid, Math.abs(mid - childMid)) / mid;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (fadeEnabled) {
                child.setAlpha(scale);
            }
        }
    }

    @Override
    public void l(int state) {
        super.l(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && onPageSelectedListener != null && snapHelper !=
                null) {

            View currentChild = snapHelper.a(this);
            int currentPosition = d(currentChild);
            onPageSelectedListener.onPageSelected(currentChild, currentPosition);
        }
    }

    public interface OnPageSelectedListener {
        void onPageSelected(View view, int position);
    }

}
