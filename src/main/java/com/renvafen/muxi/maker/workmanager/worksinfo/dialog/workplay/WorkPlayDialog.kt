/*
 * Builds one text row per play and shows the rows in a dialog. Tapping a row stores its index in
 * currentItem, passes the play to the selection listener and dismisses. The add-value row calls
 * its own listener and leaves the dialog open. show(listener) sets the selection listener and
 * shows in one call, replacing any listener set earlier.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workplay

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksPlayBean
import com.renvafen.muxi.maker.R

/**
 * 作品玩法选择弹窗：列出玩法，点选后回调；数值玩法可去添加数值
 */
class WorkPlayDialog(context: Context, themeResId: Int, var currentItem: Int, private val plays: List<WorksPlayBean>,
                     var selectedSuspension: VarSuspensionBean?) : Dialog(context, themeResId) {
  private var onPlaySelectedListener: ((WorksPlayBean) -> Unit)? = null
  private var onAddValueListener: (() -> Unit)? = null

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.qc_maker_work_play_dialog, null)
    val listLl = view.findViewById<LinearLayout>(R.id.work_play_list_ll)
    plays.forEachIndexed { index, play ->
      val item = TextView(context)
      item.text = play.name
      item.setOnClickListener {
        // currentItem is updated before the callback, so the listener already sees the new index.
        currentItem = index
        onPlaySelectedListener?.invoke(play)
        dismiss()
      }
      listLl.addView(item)
    }
    // With no add-value listener set, this tap does nothing.
    view.findViewById<View>(R.id.work_play_add_value_tv).setOnClickListener { onAddValueListener?.invoke() }
    setContentView(view)
  }

  fun setOnPlaySelectedListener(listener: (WorksPlayBean) -> Unit) {
    onPlaySelectedListener = listener
  }

  fun setOnAddValueListener(listener: () -> Unit) {
    onAddValueListener = listener
  }

  fun show(listener: (WorksPlayBean) -> Unit) {
    onPlaySelectedListener = listener
    show()
  }
}
