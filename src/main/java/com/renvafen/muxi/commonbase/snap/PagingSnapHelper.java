/*
 * Snaps a horizontally scrolling RecyclerView so an item's start edge lines up with the padded
 * start, and limits how far a fling can jump. After a drag, findSnapView picks the first visible
 * item or its neighbour, and calculateDistanceToFinalSnap gives the pixels to scroll. After a
 * fling, findTargetSnapPosition turns the tripled velocity into a whole number of items, and the
 * custom smooth scroller eases there. The lazily built horizontal OrientationHelper is shared by
 * all these steps, and the RecyclerView saved at attach time supplies the scroller's context.
 */
package com.renvafen.muxi.commonbase.snap;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class PagingSnapHelper extends LinearSnapHelper {
    private RecyclerView recyclerView;
    private OrientationHelper orientationHelper;
    /**
     * A factor above 1 makes the snap animation ease out more sharply than the default factor of
     * 1.
     */
    protected final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
    /**
     * Pixels subtracted from every snap distance; at 0, the item's start aligns exactly with the
     * padded start edge.
     */
    private int offset = 0;
    /**
     * When true, fling targeting falls back to LinearSnapHelper's logic and findCenterView uses a
     * two-thirds threshold instead of one half.
     */
    private boolean reverseLayout = false;

    public PagingSnapHelper() {
    }

    // Attaches this helper to the given RecyclerView.
    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // Saved before delegating so that createSnapScroller can later reach the context and the
        // layout manager through this field.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    // Distance needed to snap the target view to the start edge.
    @Override
    public int[] calculateDistanceToFinalSnap(
            RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];

        // Only the x distance is computed, so vertical managers get {0, 0} and never snap.
        // Example: a decorated start of 120 with 16 px padding gives 104, which scrolls left by
        // 104 px.
        if (layoutManager.canScrollHorizontally())
            out[0] = distanceToStart(targetView, getOrientationHelper(layoutManager));
        else
            out[0] = 0;

        return out;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding() - offset;
    }

    // Fling with amplified velocity.
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Tripling both components lets more flings clear the minimum fling velocity and lengthens
        // the projected distance that findTargetSnapPosition divides into item jumps.
        return super.onFling(velocityX * 3, velocityY * 3);
    }

    // Smooth scroller used to move to the snap position.
    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // With no scroll vector support, no snap scroller exists, and the base class then leaves
        // the fling unhandled.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // The distance is recomputed from the target's actual laid-out position once that
                // view is found.
                int[] snapDistances = PagingSnapHelper.this.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // When the view is already aligned, the distance is 0, the time comes out 0, and
                // no action is set.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, interpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is milliseconds per pixel, slower than LinearSmoothScroller's 25f default.
                // At 320 dpi it is 0.25 ms/px, so 1000 px takes 250 ms before deceleration
                // scaling.
                return 80f / displayMetrics.densityDpi;
            }
        };
    }

    // Adapter position to snap to after a fling.
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (reverseLayout) {
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }

        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from the LayoutManager to
        // get the direction.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }

        int hDeltaJump;
        final int deltaJump;
        // The number of items as wide as the current view that fit across the manager caps the
        // jump both ways; for example, 1080 / 360 = 3.
        final int maxChildSize = layoutManager.getWidth() / getOrientationHelper(layoutManager).getDecoratedMeasurement(currentView);
        if (layoutManager.canScrollHorizontally()) {
            hDeltaJump = estimateSnapDistance(layoutManager, getOrientationHelper(layoutManager),
                    velocityX, 0);
            if (hDeltaJump > maxChildSize) {
                hDeltaJump = maxChildSize;
            }
            if (hDeltaJump < -maxChildSize) {
                hDeltaJump = -maxChildSize;
            }
            // A negative x vector means higher positions lie to the left, so the sign of the jump
            // is flipped.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
            deltaJump = hDeltaJump;
        } else {
            deltaJump = 0;
        }

        // A jump of 0 comes from a vertical layout or a fling shorter than one item, and
        // NO_POSITION then tells the caller there is no fling target.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // The result is clamped to the adapter range: from position 5, a jump of 3 with 7 items
        // gives 8, which becomes 6.
        currentPosition = currentPosition + deltaJump;
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (currentPosition >= itemCount) {
            currentPosition = itemCount - 1;
        }
        return currentPosition;
    }

    // View to snap to.
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Used by findTargetSnapPosition and by the base class to choose the view to align once
        // scrolling settles; null means no snap.
        return findCenterView(layoutManager, getOrientationHelper(layoutManager));
    }

    /**
     * Picks the first visible item while at least half of it is on screen (end >= width / 2),
     * otherwise the next position. Example: a 360 px item ending at 200 is kept; one ending at 100
     * yields the next. It returns null when nothing is visible or when the manager is not a
     * LinearLayoutManager.
     */
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {

        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (firstChild == -1) {
                return null;
            }

            int lastChild = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            // Once the last item is completely visible, null stops snapping so the list can rest
            // at its end.
            if (lastChild == layoutManager.getItemCount() - 1) {
                return null;
            }

            View child = layoutManager.findViewByPosition(firstChild);

            if (reverseLayout) {
                // The threshold here is two thirds of the width; for example, 360 / 1.5 = 240.
                if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 1.5 && helper.getDecoratedEnd(child) > 0) { // We're not yet fully scrolled
                    return child;
                } else { // get next child
                    return layoutManager.findViewByPosition(firstChild + 1);
                }
            }

            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) { // We're not yet fully scrolled
                return child;
            } else { // get next child
                return layoutManager.findViewByPosition(firstChild + 1);
            }
        }

        return null;
    }

    /**
     * Converts the base class's projected fling distance into a signed item count by dividing by
     * the average item width and truncating toward zero. Example: 1000 px over 360 px items is
     * 2.77, giving 2, and -1000 gives -2. Only the x distance is used.
     */
    private int estimateSnapDistance(RecyclerView.LayoutManager layoutManager,
                                     OrientationHelper helper, int velocityX, int velocityY) {
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance = distances[0];
        if (distance > 0) {
            return (int) Math.floor(distance / distancePerChild);
        }
        return (int) Math.ceil(distance / distancePerChild);
    }


    /**
     * The average decorated width per adapter position comes from the children with the lowest and
     * highest positions. For example, positions 4 to 6 spanning 0 to 1080 give 1080 / 3 = 360.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                          OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        // The 2.0f fallback, used for no children, no positioned child or a zero span, inflates
        // estimates: a 1000 px fling becomes 500 items, which is then capped at maxChildSize.
        if (childCount == 0) {
            return 2.0f;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            final int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }
        if (minPosView == null || maxPosView == null) {
            return 2.0f;
        }
        int start = Math.min(helper.getDecoratedStart(minPosView),
                helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return 2.0f;
        }
        return 1f * distance / ((maxPos - minPos) + 1);
    }

    /**
     * Always returns a horizontal helper, created on the first call and reused for every later
     * layout manager passed in.
     */
    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }
}
