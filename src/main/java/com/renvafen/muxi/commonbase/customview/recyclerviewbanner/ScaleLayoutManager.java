/*
 * Lays out one horizontal row of equally sized items driven by a single pixel offset. The item
 * whose index times interval equals the offset sits at the parent's center, and its neighbours
 * shrink linearly toward MIN_SCALE one interval away. onLayoutChildren measures item 0 to derive
 * the item size and interval, applies any pending jump and calls fill, while scrolling only
 * changes the offset and calls fill again. In looping mode indexes are unbounded and map to
 * adapter positions by floor modulo, and indexForPosition turns a position into the nearest such
 * index for jumps and smooth scrolls.
 */
package com.renvafen.muxi.commonbase.customview.recyclerviewbanner;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 轮播图布局：条目横向排成一行，居中的条目原大，越远离中心缩得越小；
 * itemSpace为条目间距（负值时相互重叠），infinite时首尾相接循环滚动
 */
public class ScaleLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Scale of an item one interval or more from center. Items nearer than that scale linearly
     * between 1 and this value.
     */
    private static final float MIN_SCALE = 0.8f;

    private final Context context;
    private final int itemSpace;
    private boolean infinite;
    /**
     * Zero or below disables the limit. Otherwise fill keeps only indexes closer than
     * maxVisibleItemCount / 2 + 1 intervals to the current position.
     */
    private int maxVisibleItemCount = -1;

    /**
     * 滚动偏移（px）：offset == i * interval 时第i项居中
     */
    private int offset;
    private int itemWidth;
    private int itemHeight;
    /**
     * Pixel distance between neighbouring item centers, itemWidth + itemSpace, never below 1. It
     * is zero until the first layout, which scrolling and scroll vectors check for.
     */
    private int interval;
    /**
     * Set by scrollToPosition and consumed by the next onLayoutChildren.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;

    public ScaleLayoutManager(Context context, int itemSpace) {
        this.context = context;
        this.itemSpace = itemSpace;
    }

    public void setInfinite(boolean infinite) {
        if (this.infinite == infinite) {
            return;
        }
        // Leaving looping mode folds the offset onto the nearest item's adapter position so it
        // fits the bounded range. Example: count 5, interval 260 and offset -780 give index -3,
        // which becomes position 2 and offset 520.
        if (!infinite && interval > 0 && getItemCount() > 0) {
            offset = floorMod(Math.round((float) offset / interval), getItemCount()) * interval;
        }
        this.infinite = infinite;
        requestLayout();
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        this.maxVisibleItemCount = maxVisibleItemCount;
        requestLayout();
    }

    boolean isInfinite() {
        return infinite;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        // Offset 0 centers the first item of the new adapter.
        offset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // 以第一项的尺寸作为所有条目的尺寸
        detachAndScrapAttachedViews(recycler);
        // Position 0 serves as a template: every item is assumed to have its decorated size, and
        // the view goes back to scrap for fill to reuse.
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(first);
        itemHeight = getDecoratedMeasuredHeight(first);
        detachAndScrapView(first, recycler);

        int newInterval = Math.max(1, itemWidth + itemSpace);
        if (interval > 0 && interval != newInterval) {
            // Keeps the same item centered when the size changes. Offset 520 at interval 260 is
            // index 2, which becomes offset 600 at interval 300.
            offset = Math.round((float) offset / interval * newInterval);
        }
        interval = newInterval;

        if (pendingPosition != RecyclerView.NO_POSITION) {
            // A pending position past the end falls back to the last item.
            offset = indexForPosition(Math.min(pendingPosition, count - 1)) * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        if (!infinite) {
            // Bounded mode keeps the offset between the first and the last item being centered.
            offset = Math.max(0, Math.min(offset, (count - 1) * interval));
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing can scroll before a layout has set the interval and added views.
        if (getChildCount() == 0 || dx == 0 || interval <= 0) {
            return 0;
        }
        int target = offset + dx;
        if (!infinite) {
            // Clamping makes consumed smaller than dx at either end, which tells RecyclerView that
            // the edge was reached.
            target = Math.max(0, Math.min(target, (getItemCount() - 1) * interval));
        }
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // The jump is applied in the next layout pass, once the item size is known.
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // Returns the distance that moves the view's center onto the parent's center, so
                // smooth scrolls end centered rather than merely visible.
                return centerOfParent() - (getDecoratedLeft(view) + getDecoratedRight(view)) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0 || interval <= 0) {
            return null;
        }
        // Only the sign is returned. In looping mode indexForPosition picks the nearer copy, so
        // the scroll goes the short way round.
        int distance = indexForPosition(targetPosition) * interval - offset;
        return new PointF(Math.signum(distance), 0);
    }

    @Override
    public View findViewByPosition(int position) {
        // 循环模式下同一位置可能出现两次，取最靠近中心的（最后添加的）
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) == position) {
                return child;
            }
        }
        return null;
    }

    /**
     * 按当前偏移重新摆放可见条目
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every view is detached first and the visible ones are re-added below, so each fill
        // rebuilds the whole row.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        float current = (float) offset / interval;
        int centerX = centerOfParent();
        // Intervals to consider on each side of center. With width 1080, itemWidth 300 and
        // interval 260 this is (540 + 300) / 260 + 1 = 4. Looping mode caps it at count to keep
        // the window bounded.
        int halfSpan = (getWidth() / 2 + itemWidth) / interval + 1;
        if (infinite) {
            halfSpan = Math.min(halfSpan, count);
        }
        int center = Math.round(current);

        List<Integer> indexes = new ArrayList<>();
        for (int i = center - halfSpan; i <= center + halfSpan; i++) {
            if (!infinite && (i < 0 || i >= count)) {
                continue;
            }
            // With maxVisibleItemCount 3 the limit is 3 / 2 + 1 = 2, so only indexes less than two
            // intervals from the fractional current position remain.
            if (maxVisibleItemCount > 0 && Math.abs(i - current) >= maxVisibleItemCount / 2 + 1) {
                continue;
            }
            int x = centerX + i * interval - offset;
            // Skips items whose horizontal extent lies entirely outside the view.
            if (x + itemWidth / 2 <= 0 || x - itemWidth / 2 >= getWidth()) {
                continue;
            }
            indexes.add(i);
        }
        // 离中心远的先添加，使中心条目绘制在最上层
        final float currentIndex = current;
        Collections.sort(indexes, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Ties keep their insertion order, because Collections.sort is stable.
                return Float.compare(Math.abs(b - currentIndex), Math.abs(a - currentIndex));
            }
        });

        int space = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i : indexes) {
            // Looping indexes map to positions by floor modulo, so index -1 with count 5 shows
            // position 4.
            View view = recycler.getViewForPosition(infinite ? floorMod(i, count) : i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = centerX + i * interval - offset - width / 2;
            // Centers the item within the padded height, but never above the top padding when the
            // item is taller than that space.
            int top = getPaddingTop() + Math.max(0, (space - height) / 2);
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            // Example: an item half an interval from center gets 1 - 0.2 * 0.5 = 0.9, and one
            // interval or more gives 0.8.
            float scale = 1f - (1f - MIN_SCALE) * Math.min(1f, Math.abs(i - current));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }

        // Views that were not re-added stay in scrap and are recycled here. The list is copied
        // because recycling removes entries from the scrap list being iterated.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    /**
     * 适配器位置对应的条目序号；循环模式下取离当前中心最近的一个
     */
    private int indexForPosition(int position) {
        // Example: count 5 and current index 8 (position 3). Position 0 first maps to index 5,
        // which is 3 behind and more than 5 / 2, so it moves forward to 10.
        int count = getItemCount();
        if (!infinite || count == 0 || interval <= 0) {
            return position;
        }
        int current = Math.round((float) offset / interval);
        int index = current - floorMod(current, count) + position;
        if (index - current > count / 2) {
            index -= count;
        } else if (current - index > count / 2) {
            index += count;
        }
        return index;
    }

    private int centerOfParent() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    private static int floorMod(int x, int y) {
        // Floor modulo for positive y, giving 0 to y - 1 even for negative x; for example, -3 mod
        // 5 is 2.
        return ((x % y) + y) % y;
    }
}
