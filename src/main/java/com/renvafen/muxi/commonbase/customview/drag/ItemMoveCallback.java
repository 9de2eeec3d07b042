/*
 * ItemTouchHelper callback for vertical drag reordering that turns the helper's hooks into simpler
 * abstract callbacks. Long-press drag is turned off, so a drag starts only when a caller invokes
 * startDrag on the helper. During a drag, each move sends adapter positions to onMove and then
 * onMoved, and clearView finishes by calling onDragFinished. dragEnabled and canDrop together
 * decide which targets accept a drop.
 */
package com.renvafen.muxi.commonbase.customview.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 列表条目上下拖动排序的回调
 */
public abstract class ItemMoveCallback extends ItemTouchHelper.Callback {

    /**
     * When false, canDropOver rejects every target, so an item can be picked up but never swapped.
     */
    public boolean dragEnabled = true;
    /** 列表头（背景设置）是否显示 */
    public boolean bgSetShown;

    /** 拖动中两个条目交换位置 */
    public abstract void onMove(int fromPosition, int toPosition);

    /** 条目交换完成,刷新列表 */
    public abstract void onMoved(int fromPosition, int toPosition);

    /** 拖动结束 */
    public abstract void onDragFinished(RecyclerView.ViewHolder viewHolder);

    public abstract void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction);

    public abstract boolean canDrop(RecyclerView.ViewHolder current, RecyclerView.ViewHolder target);

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so the helper never starts a swipe and onSwiped is not triggered by
        // user gestures.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return dragEnabled && canDrop(current, target);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Positions are read before the callbacks so subclasses see the indices before any swap;
        // returning true tells the helper the move was applied.
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        onMove(from, to);
        onMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onItemSwiped(viewHolder, direction);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first so the helper's default cleanup of the dragged view is done before
        // onDragFinished is called.
        super.clearView(recyclerView, viewHolder);
        onDragFinished(viewHolder);
    }
}
