package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.support.v7.widget.RecyclerView
import android.view.View
import com.renvafen.muxi.commonbase.customview.drag.LongPressDragListener

class ItemAnimatorCancelListener(private val view: View, recyclerView: RecyclerView, private val dialog: AdditionEventDialog) : LongPressDragListener(recyclerView) {

    override fun onDragStart(holder: RecyclerView.ViewHolder?) {
        dialog.mHandler.cancel()
    }

    override fun onDragEnd(holder: RecyclerView.ViewHolder?) {
    }
}
