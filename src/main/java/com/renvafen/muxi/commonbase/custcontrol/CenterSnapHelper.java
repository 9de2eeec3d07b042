/*
 * Snaps a horizontal RecyclerView so that the item nearest its start edge lines up with the start
 * padding, shifted by extraOffset. findSnapView picks that item, and calculateDistanceToFinalSnap
 * measures how far it lies from the start. findTargetSnapPosition turns fling velocity into a
 * capped number of items to jump, and the custom smooth scroller animates the move with a sharper
 * decelerating curve. One horizontal OrientationHelper is cached and used for every layout
 * manager.
 */
package com.renvafen.muxi.commonbase.custcontrol;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class CenterSnapHelper extends LinearSnapHelper {

    /**
     * Kept so that the snap scroller can reach the context and layout manager; it is null until
     * attachToRecyclerView runs.
     */
    private RecyclerView recyclerView;

    /**
     * A factor of 1.5 makes the snap animation ease out more sharply than the default decelerate
     * curve.
     */
    protected final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);

    private OrientationHelper orientationHelper;

    /**
     * 起始位置的额外偏移量
     */
    private int extraOffset = 0;

    /**
     * 为true时使用更高的停止阈值，并由父类计算目标位置
     */
    private boolean fullThreshold = false;

    @Override
    public void attachToRecyclerView(RecyclerView v) throws IllegalStateException {
        this.recyclerView = v;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Only out[0] ever receives a value; out[1] stays 0, and for a layout that cannot scroll
        // horizontally both are 0, so no snap movement happens.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            //水平滚动的滚动距离点计算
            out[0] = distanceToStart(targetView, getOrientationHelper(layoutManager));
        } else {
            //垂直滚动的滚动距离点计算
            out[0] = 0;
        }
        return out;
    }

    /**
     * 计算目标视图到起始位置的距离
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Example: a child whose decorated start is 120, with start padding 16 and extraOffset 0,
        // gives 104, so the list scrolls 104 px to bring it flush with the padding.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding() - (extraOffset);
    }

    /**
     * Tripled velocities reach the parent's minimum-fling check and findTargetSnapPosition, so
     * slower gestures count as flings and project further.
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        //加快fling
        return super.onFling(velocityX * 3, velocityY * 3);
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Returning null makes the parent's fling handling give up on snapping for layout managers
        // that cannot report a scroll direction.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // Recomputes the snap distance once the target is laid out; a zero distance gives
                // time 0 and leaves the action unchanged.
                int[] snapDistance = CenterSnapHelper.this.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistance[0];
                final int dy = snapDistance[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, interpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 80 ms per inch, slower than the default 25, so snaps take longer; at 480 dpi
                // each pixel costs about 0.17 ms.
                return 80f / displayMetrics.densityDpi;
            }

        };

    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        // The custom path caps a fling at about one width's worth of items; when fullThreshold is
        // true, the parent's calculation is used instead.
        if (!fullThreshold) {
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

            final int currentPosition = layoutManager.getPosition(currentView);
            if (currentPosition == RecyclerView.NO_POSITION) {
                return RecyclerView.NO_POSITION;
            }

            RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
            final PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd == null) {
                return RecyclerView.NO_POSITION;
            }

            // The number of whole items that fit the width: 1080 px over 300 px items gives 3, so
            // a fling moves at most three items either way.
            final int maxDistance = layoutManager.getWidth() / getOrientationHelper(layoutManager).getDecoratedMeasurement(currentView);

            int distance;
            if (layoutManager.canScrollHorizontally()) {
                distance = estimateDistance(layoutManager, getOrientationHelper(layoutManager), velocityX, 0);
                distance = distance > maxDistance ? maxDistance : distance;
                distance = distance < -maxDistance ? -maxDistance : distance;
                // Flips the sign when the last item lies toward negative x, as in a reversed
                // layout.
                if (vectorForEnd.x < 0) {
                    distance = -distance;
                }
            }else{
                distance = 0;
            }
            // Returning NO_POSITION when there is no movement makes the parent's fling handling
            // decline the fling.
            if (distance == 0) {
                return RecyclerView.NO_POSITION;
            }

            // Example: current position 4 with distance 3 and 6 items gives 7, which is clamped to
            // 5.
            int targetPos = currentPosition + distance;
            if (targetPos < 0) {
                targetPos = 0;
            }
            if (targetPos >= itemCount) {
                targetPos = itemCount - 1;
            }
            return targetPos;
        } else {
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findStartView(layoutManager, getOrientationHelper(layoutManager));
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            final int firstChild = linearManager.findFirstVisibleItemPosition();
            if (firstChild == RecyclerView.NO_POSITION) {
                return null;
            }
            // While the last item is fully shown, nothing is chosen, so the list rests at its end
            // instead of pulling back to an item start.
            final boolean isLastItem = linearManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            if (isLastItem) {
                return null;
            }

            View firstChildView = layoutManager.findViewByPosition(firstChild);

            if (fullThreshold) { //较高的停止阈值
                // Keeps the first item only if its end sits at two thirds of its size or more: a
                // 300 px item needs its end at 200 px or beyond, otherwise the next item is
                // chosen.
                if ((helper.getDecoratedEnd(firstChildView) >= (helper.getDecoratedMeasurement(firstChildView) / 1.5) && (helper.getDecoratedEnd(firstChildView) > 0))) {
                    return firstChildView;
                }
                return layoutManager.findViewByPosition(firstChild + 1);
            } else {
                // Here half is enough: a 300 px item is kept while its end is at 150 px or more.
                if ((helper.getDecoratedEnd(firstChildView) >= (helper.getDecoratedMeasurement(firstChildView) / 2) && (helper.getDecoratedEnd(firstChildView) > 0))) {
                    return firstChildView;
                }
                return layoutManager.findViewByPosition(firstChild + 1);
            }
        }

        return null;
    }

    private int estimateDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        // Uses only the x component. The parent's projected fling travel in pixels is divided by
        // the average item width and rounded toward zero: 950 px over 300 px items gives 3.
        int[] distances = calculateScrollDistance(velocityX, velocityY);

        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }

        int distance = distances[0];
        if (distance > 0) {
            return (int) Math.floor(distance / distancePerChild);
        } else {
            return (int) Math.ceil(distance / distancePerChild);
        }
    }

    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        // 2 is returned when no width can be measured, which keeps the divisor positive.
        if (childCount == 0) {
            return 2f;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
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
            return 2f;
        }
        int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return 2f;
        }
        // Average width over the span from the lowest to the highest attached position: positions
        // 2 to 5 covering 1200 px give 300.
        return 1f * distance / ((maxPos - minPos) + 1);
    }

    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // Created on first use from the layout manager passed in at that point, then reused for
        // all later calls; it always measures along x.
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }
}
