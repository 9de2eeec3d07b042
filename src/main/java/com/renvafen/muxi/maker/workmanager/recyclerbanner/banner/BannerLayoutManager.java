/*
 * Lays out banner pages end to end along one axis of a RecyclerView, each page sized to the view
 * minus a gap, and scales each page by how much of it sits in the centre window. onLayoutChildren
 * measures one page and computes a frame for every position in unscrolled coordinates. The scroll
 * methods move scrollOffset, shift the attached children, then call layoutAndScale, which recycles
 * views that left the window, adds those that entered it, sets their scale and reports the
 * selected page. scrollToPosition and the smooth scroller turn positions into offsets through the
 * same frames, and onScrollStateChanged reports the last selected page with the new state.
 */
package com.renvafen.muxi.maker.workmanager.recyclerbanner.banner;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

/**
 * Implements ScrollVectorProvider so that the LinearSmoothScroller started in
 * smoothScrollToPosition can ask which way to scroll toward a position.
 */
public final class BannerLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    /**
     * Start of the visible window in frame coordinates along the scroll axis; scrolling clamps it
     * to at least minus half the content size.
     */
    private int scrollOffset;
    /**
     * When nonzero, this is the gap in pixels on each side of a page and itemRatio is ignored.
     */
    private int interval;
    private float itemRatio = PHI;
    private float minScale = MIN_SCALE;

    private Orientation orientation = Orientation.HORIZONTAL;

    /**
     * One frame per adapter position in unscrolled coordinates, reused between layouts.
     */
    private final SparseArray<Rect> itemsFrames = new SparseArray<>();
    /**
     * True while the view for that position is added; layoutAndScale reads it to avoid adding a
     * view twice.
     */
    private final SparseBooleanArray attachedFlags = new SparseBooleanArray();
    private OnPageSelectedListener listener;
    private ScrollState scrollState = ScrollState.IDLE;

    private static final float PHI = 0.14f;
    private static final float MIN_SCALE = 0.8f;

    /**
     * Position of the page reported by the last layoutAndScale pass, or -1 if no child overlapped
     * the centre window by at least half.
     */
    private int selectedPosition = -1;

    /**
     * Set the layout orientation.
     *
     * @param orientation 水平或垂直
     */
    public final void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }


    /**
     * Set the layout spacing.
     *
     * @param interval 间距
     */
    public final void setInterval(int interval) {
        this.interval = interval;
    }


    /**
     * Set the share of the layout size used as item spacing when no interval is set.
     */
    public final void setItemRatio(float itemRatio) {
        this.itemRatio = itemRatio;
    }


    /**
     * Set the minimum scaling ratio.
     */
    public final void setMinScale(float minScale) {
        this.minScale = minScale;
    }


    /**
     * Set the listener.
     */
    public final void setListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Both branches give MATCH_PARENT, so a page fills the view less the space passed to
        // measureChildWithMargins.
        return this.orientation == Orientation.HORIZONTAL ? new RecyclerView.LayoutParams(-1, -1) : new RecyclerView.LayoutParams(-1, -1);
    }

    /**
     * 根据相交逻辑重新布局和缩放item(recyclerview重载)。
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter resets the offset so a later non-empty layout starts at the first page.
        if (getItemCount() == 0 || recycler == null || state == null) {
            this.scrollOffset = 0;
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Current views go to scrap so layoutAndScale can reuse them through the recycler.
        this.detachAndScrapAttachedViews(recycler);
        int horizontalSpace = this.getHorizontalSpace();
        int verticalSpace = this.getVerticalSpace();
        // Only position 0 is measured, and its size is used for every frame.
        View scrap = recycler.getViewForPosition(0);

        // The gap is passed as used space, so with width 1000 and horizontalSpace 280 the page
        // measures 720 wide.
        this.measureChildWithMargins(scrap, horizontalSpace, verticalSpace);
        int decoratedMeasuredWidth = this.getDecoratedMeasuredWidth(scrap);
        int decoratedMeasuredHeight = this.getDecoratedMeasuredHeight(scrap);
        int itemCount = getItemCount();
        // The first frame starts half the gap in, e.g. at 140, giving frames [140,860], [860,1580]
        // and so on.
        int offsetX = (int) (horizontalSpace * 0.5F);
        int offsetY = (int) (verticalSpace * 0.5F);

        for (int i = 0; i < itemCount; ++i) {

            Rect rect = this.itemsFrames.get(i);
            if (rect == null) {
                rect = new Rect();
            }


            rect.set(offsetX, offsetY, offsetX + decoratedMeasuredWidth, offsetY + decoratedMeasuredHeight);
            this.itemsFrames.put(i, rect);
            this.attachedFlags.put(i, false);

            if (this.orientation == Orientation.VERTICAL) {
                offsetY += decoratedMeasuredHeight;
            } else {
                offsetX += decoratedMeasuredWidth;
            }
        }

        this.layoutAndScale(recycler, state);
    }

    private final void layoutAndScale(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }

        // The window is the content size placed at scrollOffset along the scroll axis, in the same
        // coordinates as the frames.
        int left = this.orientation == Orientation.HORIZONTAL ? this.scrollOffset : 0;
        int top = this.orientation == Orientation.VERTICAL ? this.scrollOffset : 0;
        Rect displayRect = new Rect(left, top, left + this.getContentWidth(), top + this.getContentHeight());
        Rect childRect = new Rect();

        //detach offscreen views
        int childCount = getChildCount();
        for (int index = 0; index < childCount; ++index) {

            View child = this.getChildAt(index);
            if (child == null) continue;

            childRect.left = getDecoratedLeft(child);
            childRect.top = getDecoratedTop(child);
            childRect.right = getDecoratedRight(child);
            childRect.bottom = getDecoratedBottom(child);

            if (!Rect.intersects(displayRect, childRect)) {
                this.attachedFlags.put(getPosition(child), false);
                this.removeAndRecycleView(child, recycler);
            }
        }

        //attach onscreen views
        int horizontalSpace = this.getHorizontalSpace();
        int verticalSpace = this.getVerticalSpace();

        for (int position = 0, itemCount = this.getItemCount(); position < itemCount; ++position) {

            // A frame that intersects the window and has no attached view gets one from the
            // recycler.
            if (Rect.intersects(displayRect, this.itemsFrames.get(position)) && !this.attachedFlags.get(position)) {

                View view = recycler.getViewForPosition(position);
                this.measureChildWithMargins(view, horizontalSpace, verticalSpace);
                this.addView(view);
                Rect frame = this.itemsFrames.get(position);
                // Subtracting the window origin turns frame coordinates into on-screen
                // coordinates.
                this.layoutDecorated(view, frame.left - left, frame.top - top, frame.right - left, frame.bottom - top);
                this.attachedFlags.put(position, true);
            }
        }

        //calculate child's scale
        horizontalSpace /= 2;
        verticalSpace /= 2;
        // Narrowing by half the gap on each side gives the window a centred page fills exactly,
        // e.g. [offset+140, offset+860].
        displayRect.set(displayRect.left + horizontalSpace, displayRect.top + verticalSpace, displayRect.right - horizontalSpace, displayRect.bottom - verticalSpace);
        int selected = -1;
        int selectedIndex = -1;
        for (int i = 0, itemCount = this.getItemCount(); i < itemCount; ++i) {

            View child = this.getChildAt(i);
            if (child == null) continue;

            int position = this.getPosition(child);
            Rect frame = this.itemsFrames.get(position);
            float overlapOfChild = this.overlapRatio(displayRect, frame);
            float scaleRange = (float) 1 - this.minScale;
            // A centred page gets ratio 1 and scale 1; with offset 360 page 0 overlaps [500,1220]
            // by 360 of 720, so ratio 0.5 and scale 0.9 at minScale 0.8.
            float scale = scaleRange * overlapOfChild + this.minScale;
            child.setScaleY(scale);
            child.setScaleX(scale);

            // The first child in child order whose ratio reaches 0.5 becomes the selected page.
            if (selectedIndex < 0 && overlapOfChild >= 0.5F) {
                selectedIndex = i;
            }
        }

        if (selectedIndex >= 0) {
            selected = this.getPosition(this.getChildAt(selectedIndex));
        }

        this.selectedPosition = selected;
        OnPageSelectedListener pageListener = this.listener;
        if (pageListener != null) {
            // Runs on every layout and scroll pass, so the listener hears the same position many
            // times while scrolling.
            pageListener.onPageSelected(selected, scrollState);
        }
    }

    private final float overlapRatio(Rect rect1, Rect rect2) {
        // Overlap along the scroll axis divided by the narrowed window size; the ratio turns
        // negative when the spans do not overlap.
        return this.orientation == Orientation.HORIZONTAL ? (float) this.overlap(rect1.left, rect2.left, rect1.right, rect2.right) * 1.0F / (float) rect1.width() : (float) this.overlap(rect1.top, rect2.top, rect1.bottom, rect2.bottom) * 1.0F / (float) rect1.height();
    }

    private final int overlap(int start1, int start2, int end1, int end2) {
        return Math.min(end1, end2) - Math.max(start1, start2);
    }

    private final int getHorizontalSpace() {
        if (this.orientation == Orientation.HORIZONTAL) {
            if (this.interval == 0) {
                // The total gap for both sides, e.g. width 1000 with ratio 0.14 gives 280.
                return (int) ((float) this.getWidth() * (this.itemRatio * (float) 2));
            } else return 2 * this.interval;
        } else {
            return 0;
        }
    }

    private final int getVerticalSpace() {
        if (this.orientation == Orientation.VERTICAL) {
            if (this.interval == 0) {
                return (int) ((float) this.getHeight() * (this.itemRatio * (float) 2));
            } else return 2 * this.interval;
        } else {
            return 0;
        }
    }

    private final int getContentWidth() {
        return this.getWidth() - this.getPaddingRight() - this.getPaddingLeft();
    }

    private final int getContentHeight() {
        return this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
    }

    // horizontal scroll, clamped so the offset stays within the laid-out items
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int targetOffset = this.scrollOffset + dx;
        int width = this.getContentWidth();
        int horizontalSpace = this.getHorizontalSpace();

        int minOffset = width / 2 * -1;
        // With width 1000, gap 280 and three pages, maxOffset is 720*3+280-500 = 1940, which puts
        // the window centre half a gap past the last frame's end (2300); minOffset -500 puts it
        // half a gap before the first frame.
        int maxOffset = (width - horizontalSpace) * this.getItemCount() + horizontalSpace - (width / 2);
        if (targetOffset < minOffset) {
            dx = minOffset - this.scrollOffset;
        } else if (targetOffset > maxOffset) {
            dx = maxOffset - this.scrollOffset;
        }

        this.scrollOffset += dx;
        // Children move first so layoutAndScale tests their shifted positions before recycling or
        // adding views.
        this.offsetChildrenHorizontal(-dx);
        if (state != null && recycler != null) {
            this.layoutAndScale(recycler, state);
        }

        // Returning the clamped amount tells RecyclerView how much was consumed, so it can detect
        // reaching an edge.
        return dx;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        float x = 0.0F;
        float y = 0.0F;
        int halfHorizontalSpace = this.getHorizontalSpace() / 2;
        int halfVerticalSpace = this.getVerticalSpace() / 2;
        int height = this.getContentHeight() - this.getVerticalSpace();
        int width = this.getContentWidth() - this.getHorizontalSpace();
        if (this.orientation == Orientation.HORIZONTAL) {
            // Frame start of the target minus the offset, e.g. position 2, page 720, half gap 140,
            // offset 0 gives 1580, a forward direction.
            x = (float) targetPosition * 1.0F * (float) width + (float) halfHorizontalSpace - (float) this.scrollOffset;
        }

        if (this.orientation == Orientation.VERTICAL) {
            y = (float) targetPosition * 1.0F * (float) height + (float) halfVerticalSpace - (float) this.scrollOffset;
        }

        return new PointF(x, y);
    }

    // vertical scroll, clamped so the offset stays within the laid-out items
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int targetOffset = this.scrollOffset + dy;
        int height = this.getContentHeight();
        int verticalSpace = this.getVerticalSpace();

        int minOffset = height / 2 * -1;
        // Same clamp as the horizontal case, using heights.
        int maxOffset = (height - verticalSpace) * this.getItemCount() + verticalSpace - (height / 2);
        if (targetOffset < minOffset) {
            dy = minOffset - this.scrollOffset;
        } else if (targetOffset > maxOffset) {
            dy = maxOffset - this.scrollOffset;
        }

        this.scrollOffset += dy;
        this.offsetChildrenVertical(-dy);
        if (state != null && recycler != null) {
            this.layoutAndScale(recycler, state);
        }

        return dy;
    }

    // jumps to the frame of the given position
    @Override
    public void scrollToPosition(int position) {
        int count = this.getItemCount();
        int validPosition = Math.max(position, 0);
        // The position is held within 0 to count-1 before its frame is looked up.
        validPosition = Math.min(validPosition, count - 1);

        if (this.orientation == Orientation.HORIZONTAL) {
            // Setting the offset to the frame start minus half the gap centres the page, e.g. page
            // 1 gives offset 720.
            this.scrollOffset = this.itemsFrames.get(validPosition).left - this.getHorizontalSpace() / 2;
        } else {
            this.scrollOffset = this.itemsFrames.get(validPosition).top - this.getVerticalSpace() / 2;
        }

        // The new offset takes effect when onLayoutChildren rebuilds the frames and calls
        // layoutAndScale.
        this.requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (recyclerView != null && state != null) {
            int count = this.getItemCount();
            int validPosition = Math.max(position, 0);
            validPosition = Math.min(validPosition, count);
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(validPosition);
            // The scroller finds the direction through computeScrollVectorForPosition until the
            // target view is laid out.
            this.startSmoothScroll((RecyclerView.SmoothScroller) linearSmoothScroller);
        }
    }

    // horizontal scrolling is allowed only in horizontal orientation
    @Override
    public boolean canScrollHorizontally() {
        return this.orientation == Orientation.HORIZONTAL;
    }

    // vertical scrolling is allowed only in vertical orientation
    @Override
    public boolean canScrollVertically() {
        return this.orientation == Orientation.VERTICAL;
    }

    // maps the scroll state code and reports it with the selected position
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // Codes matching neither SETTLING nor DRAGGING map to IDLE.
        scrollState = state == ScrollState.SETTLING.getCode()
                ? ScrollState.SETTLING : state == ScrollState.DRAGGING.getCode()
                ? ScrollState.DRAGGING : ScrollState.IDLE;

        OnPageSelectedListener mCPageListener = this.listener;
        if (mCPageListener != null) {
            // Reports the page from the last layout pass, not a newly computed one.
            mCPageListener.onPageSelected(selectedPosition, scrollState);
        }
    }


}
