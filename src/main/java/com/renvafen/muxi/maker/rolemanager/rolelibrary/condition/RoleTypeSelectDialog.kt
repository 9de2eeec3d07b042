/*
 * Lists the role types held in QcMakerConstant.sRoleListBean in a bottom dialog and pre-marks the
 * one whose id equals roleType. Taps are tracked in selected and mirrored into the adapter.
 * Confirm reports the selected RoleTypeBean, and manage reports a request to manage types; both
 * then close the dialog.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.condition

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleTypeAdapter

/**
 * 角色分类选择弹框：选一个分类确定，或进入分类管理
 */
class RoleTypeSelectDialog(activity: Activity, context: Context, roleType: Int?) {
    private val dialog = BottomDialog(activity, R.layout.qc_maker_role_type_select_dialog, Gravity.BOTTOM, true)
    private val adapter = RoleTypeAdapter(QcMakerConstant.sRoleListBean.roleTypeBeans)
    private var listener: RoleTypeListener? = null
    /**
     * -1 means nothing is selected; it stays -1 when no type's id equals roleType.
     */
    private var selected = -1

    interface RoleTypeListener {
        fun onConfirm(roleType: RoleTypeBean?)
        fun onManage()
    }

    init {
        // The adapter was built from the same roleTypeBeans list, so an index found here is valid
        // for it. With duplicate ids the last match wins.
        QcMakerConstant.sRoleListBean.roleTypeBeans.forEachIndexed { index, type ->
            if (type.roleTypeId == roleType) selected = index
        }
        adapter.setSelectedIndex(selected)
        adapter.listener = RoleTypeAdapter.TypeSelectListener { position ->
            selected = position
            adapter.setSelectedIndex(position)
            // Rebinding every row clears the mark on the previously selected type.
            adapter.notifyDataSetChanged()
        }
        val list = dialog.findViewById<RecyclerView>(R.id.role_type_select_rv)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        dialog.findViewById<TextView>(R.id.role_type_select_confirm_tv).setOnClickListener {
            // getOrNull turns -1 or an out-of-range index into null, so confirming with nothing
            // chosen still calls onConfirm, with null.
            listener?.onConfirm(adapter.roleTypes.getOrNull(selected))
            dismissDialog()
        }
        dialog.findViewById<TextView>(R.id.role_type_select_manage_tv).setOnClickListener {
            listener?.onManage()
            dismissDialog()
        }
    }

    fun setListener(listener: RoleTypeListener) {
        this.listener = listener
    }

    fun showDialog() {
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissDialog() {
        if (dialog.isShowing) dialog.cancel()
    }
}
