package com.renvafen.muxi.commonbase.snap;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ad;
import android.support.v7.widget.ae;
import android.support.v7.widget.z;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class PagingSnapHelper extends ae {
    private RecyclerView recyclerView;
    private ad orientationHelper;
    protected final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
    private int offset = 0;
    private boolean reverseLayout = false;

    public PagingSnapHelper() {
    }

    // Attaches this helper to the given RecyclerView.
    @Override
    public void a(RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.a(recyclerView);
    }

    // Distance needed to snap the target view to the start edge.
    @Override
    public int[] a(
            RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];

        if (layoutManager.g())
            out[0] = distanceToStart(targetView, getOrientationHelper(layoutManager));
        else
            out[0] = 0;

        return out;
    }

    private int distanceToStart(View targetView, ad helper) {
        return helper.a(targetView) - helper.d() - offset;
    }

    // Fling with amplified velocity.
    @Override
    public boolean a(int velocityX, int velocityY) {
        return super.a(velocityX * 3, velocityY * 3);
    }

    // Smooth scroller used to move to the snap position.
    @Override
    protected z b(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.q.b_2)) {
            return null;
        }

        return new z(recyclerView.getContext()) {
            @Override
            protected void a(View targetView, RecyclerView.r state, RecyclerView.q.a_2 action) {
                int[] snapDistances = PagingSnapHelper.this.a(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = a(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.a(dx, dy, time, interpolator);
                }
            }

            @Override
            protected float a(DisplayMetrics displayMetrics) {
                return 80f / displayMetrics.densityDpi;
            }
        };
    }

    // Adapter position to snap to after a fling.
    @Override
    public int a(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (reverseLayout) {
            return super.a(layoutManager, velocityX, velocityY);
        }

        if (!(layoutManager instanceof RecyclerView.q.b_2)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.H();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = a(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.d(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.q.b_2 vectorProvider =
                (RecyclerView.q.b_2) layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from the LayoutManager to
        // get the direction.
        PointF vectorForEnd = vectorProvider.d(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }

        int hDeltaJump;
        final int deltaJump;
        final int maxChildSize = layoutManager.E() / getOrientationHelper(layoutManager).e(currentView);
        if (layoutManager.g()) {
            hDeltaJump = estimateSnapDistance(layoutManager, getOrientationHelper(layoutManager),
                    velocityX, 0);
            if (hDeltaJump > maxChildSize) {
                hDeltaJump = maxChildSize;
            }
            if (hDeltaJump < -maxChildSize) {
                hDeltaJump = -maxChildSize;
            }
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
            deltaJump = hDeltaJump;
        } else {
            deltaJump = 0;
        }

        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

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
    public View a(RecyclerView.LayoutManager layoutManager) {
        return findCenterView(layoutManager, getOrientationHelper(layoutManager));
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, ad helper) {

        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).p();
            if (firstChild == -1) {
                return null;
            }

            int lastChild = ((LinearLayoutManager) layoutManager).s();
            if (lastChild == layoutManager.H() - 1) {
                return null;
            }

            View child = layoutManager.c(firstChild);

            if (reverseLayout) {
                if (helper.b(child) >= helper.e(child) / 1.5 && helper.b(child) > 0) { // We're not yet fully scrolled
                    return child;
                } else { // get next child
                    return layoutManager.c(firstChild + 1);
                }
            }

            if (helper.b(child) >= helper.e(child) / 2 && helper.b(child) > 0) { // We're not yet fully scrolled
                return child;
            } else { // get next child
                return layoutManager.c(firstChild + 1);
            }
        }

        return null;
    }

    private int estimateSnapDistance(RecyclerView.LayoutManager layoutManager,
                                     ad helper, int velocityX, int velocityY) {
        int[] distances = b(velocityX, velocityY);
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


    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                          ad helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.B();
        if (childCount == 0) {
            return 2.0f;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.i(i);
            final int pos = layoutManager.d(child);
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
        int start = Math.min(helper.a(minPosView),
                helper.a(maxPosView));
        int end = Math.max(helper.b(minPosView),
                helper.b(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return 2.0f;
        }
        return 1f * distance / ((maxPos - minPos) + 1);
    }

    private ad getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = ad.a(layoutManager);
        }
        return orientationHelper;
    }
}
