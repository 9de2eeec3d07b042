package com.renvafen.muxi.commonbase.custcontrol;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ad;
import android.support.v7.widget.ae;
import android.support.v7.widget.z;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class CenterSnapHelper extends ae {

    private RecyclerView recyclerView;

    protected final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);

    private ad orientationHelper;

    /**
     * 起始位置的额外偏移量
     */
    private int extraOffset = 0;

    /**
     * 为true时使用更高的停止阈值，并由父类计算目标位置
     */
    private boolean fullThreshold = false;

    @Override
    public void a(RecyclerView v) throws IllegalStateException {
        this.recyclerView = v;
        super.a(recyclerView);
    }

    @Override
    public int[] a(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.g()) {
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
    private int distanceToStart(View targetView, ad helper) {
        return helper.a(targetView) - helper.d() - (extraOffset);
    }

    @Override
    public boolean a(int velocityX, int velocityY) {
        //加快fling
        return super.a(velocityX * 3, velocityY * 3);
    }

    @Override
    protected z b(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.q.b_2)) {
            return null;
        }
        return new z(recyclerView.getContext()) {
            @Override
            protected void a(View targetView, RecyclerView.r state, RecyclerView.q.a_2 action) {
                int[] snapDistance = CenterSnapHelper.this.a(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistance[0];
                final int dy = snapDistance[1];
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

    @Override
    public int a(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        if (!fullThreshold) {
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

            final int currentPosition = layoutManager.d(currentView);
            if (currentPosition == RecyclerView.NO_POSITION) {
                return RecyclerView.NO_POSITION;
            }

            RecyclerView.q.b_2 vectorProvider = (RecyclerView.q.b_2) layoutManager;
            final PointF vectorForEnd = vectorProvider.d(itemCount - 1);
            if (vectorForEnd == null) {
                return RecyclerView.NO_POSITION;
            }

            final int maxDistance = layoutManager.E() / getOrientationHelper(layoutManager).e(currentView);

            int distance;
            if (layoutManager.g()) {
                distance = estimateDistance(layoutManager, getOrientationHelper(layoutManager), velocityX, 0);
                distance = distance > maxDistance ? maxDistance : distance;
                distance = distance < -maxDistance ? -maxDistance : distance;
                if (vectorForEnd.x < 0) {
                    distance = -distance;
                }
            }else{
                distance = 0;
            }
            if (distance == 0) {
                return RecyclerView.NO_POSITION;
            }

            int targetPos = currentPosition + distance;
            if (targetPos < 0) {
                targetPos = 0;
            }
            if (targetPos >= itemCount) {
                targetPos = itemCount - 1;
            }
            return targetPos;
        } else {
            return super.a(layoutManager, velocityX, velocityY);
        }
    }

    @Override
    public View a(RecyclerView.LayoutManager layoutManager) {
        return findStartView(layoutManager, getOrientationHelper(layoutManager));
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager, ad helper) {

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            final int firstChild = linearManager.p();
            if (firstChild == RecyclerView.NO_POSITION) {
                return null;
            }
            final boolean isLastItem = linearManager.s() == layoutManager.H() - 1;
            if (isLastItem) {
                return null;
            }

            View firstChildView = layoutManager.c(firstChild);

            if (fullThreshold) { //较高的停止阈值
                if ((helper.b(firstChildView) >= (helper.e(firstChildView) / 1.5) && (helper.b(firstChildView) > 0))) {
                    return firstChildView;
                }
                return layoutManager.c(firstChild + 1);
            } else {
                if ((helper.b(firstChildView) >= (helper.e(firstChildView) / 2) && (helper.b(firstChildView) > 0))) {
                    return firstChildView;
                }
                return layoutManager.c(firstChild + 1);
            }
        }

        return null;
    }

    private int estimateDistance(RecyclerView.LayoutManager layoutManager, ad helper, int velocityX, int velocityY) {
        int[] distances = b(velocityX, velocityY);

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

    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager, ad helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.B();
        if (childCount == 0) {
            return 2f;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.i(i);
            int pos = layoutManager.d(child);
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
        int start = Math.min(helper.a(minPosView), helper.a(maxPosView));
        int end = Math.max(helper.b(minPosView), helper.b(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return 2f;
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
