package com.renvafen.muxi.maker.rolemanager.rolelibrary

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleImageAdapter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerPresenter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import android.databinding.ViewDataBinding

@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {

    private var presenter: RoleManagerPresenter? = null
    private var imageAdapter: RoleImageAdapter? = null
    private var currentRole: RoleBean? = null
    var addMode: Boolean = false

    @Autowired(name = "FROM_WORK_MANAGER")
    @JvmField
    var fromWorkManager = false

    private var confirmDialog: MessageDialog? = null

    private fun bindRoleHeader() {
        val imageCount = currentRole?.imageStyleListBeans!![imageAdapter?.getSelectedIndex()!!].roleImageId
        // An image without a role image id is removed at once; otherwise the user is asked first
        if (imageCount == null || imageCount.isEmpty()) {
            var selectedRoleImageStyleBean = currentRole?.imageStyleListBeans!![0]
            if (currentRole?.roleStoryBean?.imageBeanId == selectedRoleImageStyleBean.imageBeanId) {
                currentRole?.roleStoryBean?.imageBeanId = ""
            }
            currentRole?.imageStyleListBeans?.removeAt(imageAdapter?.getSelectedIndex()!!)
            imageAdapter?.setRoleImageList(currentRole?.imageStyleListBeans!!)
            for (index in currentRole?.imageStyleListBeans?.indices!!) {
                if (currentRole?.imageStyleListBeans!![index].isDefault)  {
                    imageAdapter?.setSelectedIndex(index)
                    selectedRoleImageStyleBean = currentRole?.imageStyleListBeans!![index]
                }
            }
            addMode = false
            imageAdapter?.setAddEnabled(true)
            imageAdapter?.notifyDataSetChanged()
            applyRoleImage(selectedRoleImageStyleBean)
        } else {
            var usedInChapter = false
            if (currentRole?.chapterSequenceMap != null && currentRole?.chapterSequenceMap!!.isNotEmpty()) {
                for (value in currentRole?.chapterSequenceMap!!.values) {
                    if (value.isNullOrEmpty()) {
                        continue
                    }
                    for (sequenceImageId in value.values) {
                        if (sequenceImageId == currentRole?.imageStyleListBeans?.get(imageAdapter?.getSelectedIndex()!!)!!.imageBeanId) {
                            usedInChapter = true
                            break
                        }
                    }
                }
            }
            val message =
                if (usedInChapter)
                    "删除该形象，故事中的该形象将替换为默认形象，确定删除该角色形象吗？"
                else
                    "确定删除该角色形象吗？"
            confirmDialog = MessageDialog(false, this, "删除角色形象", message, "取消",
                "确定", object : MessageDialog.MessageDialogListener {

                override fun onDismiss() {
                    confirmDialog?.dismiss()
                }

                override fun onConfirm() {
                    var selectedRoleImageStyleBean = currentRole?.imageStyleListBeans!![0]
                    currentRole?.imageStyleListBeans?.removeAt(
                        imageAdapter?.getSelectedIndex()!!
                    )
                    imageAdapter?.setRoleImageList(currentRole?.imageStyleListBeans!!)
                    for (index in currentRole?.imageStyleListBeans?.indices!!) {
                        if (currentRole?.imageStyleListBeans!![index].isDefault) {
                            imageAdapter?.setSelectedIndex(index)
                            selectedRoleImageStyleBean = currentRole?.imageStyleListBeans!![index]
                        }
                    }
                    addMode = false
                    imageAdapter?.setAddEnabled(true)
                    imageAdapter?.notifyDataSetChanged()
                    applyRoleImage(selectedRoleImageStyleBean)
                }

                override fun onCancel2() {}
                override fun onTwoButton() {}
                override fun onExtra() {}
            })
            confirmDialog?.setConfirmTextColor(resources.getColor(R.color.color_b1b1b1))
            confirmDialog?.setCancelTextColor(resources.getColor(R.color.color_theme))
            confirmDialog?.show()
        }
    }

}
