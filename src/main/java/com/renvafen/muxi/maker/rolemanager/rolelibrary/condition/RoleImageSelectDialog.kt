/*
 * Shows a role's images in a horizontal list inside a bottom dialog, with the image whose id
 * equals selectedImageId marked. A tapped image's id goes to the listener, and the dialog then
 * closes.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.condition

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter.RoleImageAdapter

/**
 * 角色故事的形象选择：点一个形象即选中并关闭
 */
class RoleImageSelectDialog(activity: Activity, context: Context, roleBean: RoleBean,
                            selectedImageId: String, imageBeans: List<RoleImageBean>) {
    private val dialog = BottomDialog(activity, R.layout.qc_maker_role_image_select_dialog, Gravity.BOTTOM, true)
    private var listener: ImageSelectListener? = null

    interface ImageSelectListener {
        fun onImageSelected(newImageBeanId: String)
    }

    init {
        val adapter = RoleImageAdapter(imageBeans, roleBean)
        // indexOfFirst gives -1 when no image has selectedImageId, and that -1 is what the adapter
        // receives.
        adapter.setSelectedPosition(imageBeans.indexOfFirst { it.imageBeanId == selectedImageId })
        // The reported position indexes imageBeans directly, so the adapter must list the same
        // items in the same order. The dialog closes even when no listener is set.
        adapter.listener = RoleImageAdapter.OnImageSelectListener { position ->
            listener?.onImageSelected(imageBeans[position].imageBeanId)
            dialog.cancel()
        }
        val list = dialog.findViewById<RecyclerView>(R.id.role_image_select_rv)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }

    fun setListener(listener: ImageSelectListener) {
        this.listener = listener
    }

    fun showDialog() {
        if (!dialog.isShowing) dialog.show()
    }
}
