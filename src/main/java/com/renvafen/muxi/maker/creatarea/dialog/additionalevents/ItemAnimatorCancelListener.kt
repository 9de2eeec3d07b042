/*
 * RecyclerView long-press listener that dismisses the given AdditionEventDialog when an item is
 * long-pressed, and does nothing on a plain item tap.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.support.v7.widget.RecyclerView
import android.view.View
import com.renvafen.muxi.commonbase.customview.listener.LongPressDragListener

class ItemAnimatorCancelListener(private val view: View, recyclerView: RecyclerView, private val dialog: AdditionEventDialog) : LongPressDragListener(recyclerView) {

    override fun onItemLongClick(holder: RecyclerView.ViewHolder?) {
        dialog.dismiss()
    }

    override fun onItemClick(holder: RecyclerView.ViewHolder?) {
    }
}
