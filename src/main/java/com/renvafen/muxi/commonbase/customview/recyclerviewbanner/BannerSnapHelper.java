/*
 * Picks the fling target for a horizontal banner. It finds the item nearest the center and steps
 * one item in the fling direction only when that item has already reached or passed center on that
 * side. The result then wraps round the item count when the layout manager is a looping
 * ScaleLayoutManager, and is otherwise clamped to the valid range.
 */
package com.renvafen.muxi.commonbase.customview.recyclerviewbanner;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 轮播图的居中吸附：停止滚动时让最近的条目居中，快速滑动时每次只翻一页
 */
public class BannerSnapHelper extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int count = layoutManager.getItemCount();
        // Zero horizontal velocity leaves no fling to snap to, and vertical velocity is never
        // considered.
        if (velocityX == 0 || count == 0) {
            return RecyclerView.NO_POSITION;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = layoutManager.getPosition(snapView);
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        int parentCenter = layoutManager.getPaddingLeft()
                + (layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight()) / 2;
        int viewCenter = (layoutManager.getDecoratedLeft(snapView) + layoutManager.getDecoratedRight(snapView)) / 2;
        int target = position;
        // With positive velocity, a nearest item at or left of center sends the fling to the next
        // item. A nearest item right of center is itself the target.
        if (velocityX > 0 && viewCenter <= parentCenter) {
            target = position + 1;
        } else if (velocityX < 0 && viewCenter >= parentCenter) {
            target = position - 1;
        }
        if (layoutManager instanceof ScaleLayoutManager && ((ScaleLayoutManager) layoutManager).isInfinite()) {
            // Example: with count 5, target 5 wraps to 0 and target -1 wraps to 4. Without looping
            // they clamp to 4 and 0.
            return ((target % count) + count) % count;
        }
        return Math.max(0, Math.min(target, count - 1));
    }
}
