/*
 * Wraps a BottomDialog with copy, delete and cancel rows. Copy and delete go to the listener set
 * through setListener, and cancel closes the dialog.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.condition

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.maker.R

/**
 * 角色操作弹框：复制或删除当前角色
 */
class RoleEditDialog(activity: Activity) {
    private val dialog = BottomDialog(activity, R.layout.qc_maker_role_edit_dialog, Gravity.BOTTOM, true)
    private var listener: RoleEditListener? = null

    interface RoleEditListener {
        fun onCopy()
        fun onDelete()
    }

    init {
        // Copy and delete leave the dialog open, so the listener has to call dismissDialog itself.
        // With no listener set, these taps do nothing.
        dialog.findViewById<TextView>(R.id.role_edit_copy_tv).setOnClickListener { listener?.onCopy() }
        dialog.findViewById<TextView>(R.id.role_edit_delete_tv).setOnClickListener { listener?.onDelete() }
        dialog.findViewById<TextView>(R.id.role_edit_cancel_tv).setOnClickListener { dismissDialog() }
    }

    fun setListener(listener: RoleEditListener) {
        this.listener = listener
    }

    fun showDialog() {
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissDialog() {
        if (dialog.isShowing) dialog.cancel()
    }
}
