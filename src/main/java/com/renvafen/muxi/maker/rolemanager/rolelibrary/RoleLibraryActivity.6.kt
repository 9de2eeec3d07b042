package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RolePresenter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {

    @Autowired(name = "APPEAR_ROLE")
    @JvmField
    var appearRole: Serializable? = null
    /**
     * 是否是新建角色
     */
    @Autowired(name = "IS_ADD")
    @JvmField
    var mIsAdd = false
    @Autowired(name = "FROM_WORK_MANAGER")
    @JvmField
    var fromWorkManager = false
    @Autowired(name = "FROM_ROLE_STORY")
    @JvmField
    var fromRoleStory = false
    @Autowired(name = "project_id")
    @JvmField
    var projectId: String = ""
    /**
     * 当前角色
     */
    private var currentRole: RoleBean? = null
    /**
     * 提醒删除对话框
     */
    private var deleteDialog: MessageDialog? = null
    /**
     * 不可删除角色对话框
     */
    private var cannotDeleteDialog: MessageDialog? = null
    /**
     * 根据剧情判断是否可以删除
     */
    private fun checkRoleStory() {

        for (i in QcMakerConstant.sChapterListInfo.chapterInfoBeans.indices) {
            val bean = QcMakerConstant.sChapterListInfo.chapterInfoBeans[i]
            var index = 0
            for (j in QcMakerConstant.sRoleListBean.roleBeans.indices) {
                if (QcMakerConstant.sRoleListBean.roleBeans[j].roleid == currentRole?.roleid) {
                    index = j
                }
            }

            for (k in bean.roles.indices){
                if(QcMakerConstant.sRoleListBean.roleBeans[index].roleid == bean.roles[k]){
                    cannotDeleteDialog = MessageDialog(true, this, null, "该角色已创建剧情，无法删除", null,null, object : MessageDialog.MessageDialogListener{
                        override fun onConfirm() {
                            cannotDeleteDialog?.dismiss()
                        }
                        override fun onCancel2() {}
                        override fun onCancel2Extra() {}
                        override fun onTwoButton() {}
                        override fun onDismiss() {}
                    })
                    cannotDeleteDialog?.show()
                    return
                }
            }
            if(i == QcMakerConstant.sChapterListInfo.chapterInfoBeans.size-1){
                deleteDialog = MessageDialog(false, this, null, "确定删除该角色吗？", resources.getString(R.string.cancel), resources.getString(R.string.confirm), object : MessageDialog.MessageDialogListener {
                    override fun onConfirm() {
                        deleteDialog?.dismiss()
                    }

                    override fun onCancel2() {
                        QcMakerConstant.sRoleListBean.roleBeans.removeAt(index)
                        if(QcMakerConstant.sRoleListBean.roleBeans.size>0) {
                            rebuildRoleList()
                            if (selectionAdapter?.getSelectedGroup()!! < roleListItems.lastIndex) {
                                if (selectionAdapter?.getSelectedChild()!! < roleListItems[selectionAdapter?.getSelectedGroup()!!].roleBeanList.lastIndex) {
                                    selectionAdapter?.notifyDataSetChanged()
                                    selectRole(roleListItems[selectionAdapter?.getSelectedGroup()!!], roleListItems[selectionAdapter?.getSelectedGroup()!!].roleBeanList[selectionAdapter?.getSelectedChild()!!])
                                } else{
                                    selectionAdapter?.setSelectedChild(roleListItems[selectionAdapter?.getSelectedGroup()!!].roleBeanList.lastIndex)
                                    selectionAdapter?.notifyDataSetChanged()
                                    selectRole(roleListItems[selectionAdapter?.getSelectedGroup()!!], roleListItems[selectionAdapter?.getSelectedGroup()!!].roleBeanList[selectionAdapter?.getSelectedChild()!!])
                                }
                            }else{
                                selectionAdapter?.setSelectedGroup(roleListItems.lastIndex)
                                selectionAdapter?.setSelectedChild(roleListItems.get(roleListItems.lastIndex).roleBeanList.lastIndex)
                                selectionAdapter?.notifyDataSetChanged()
                                selectRole(roleListItems.get(selectionAdapter?.getSelectedGroup()!!), roleListItems.get(selectionAdapter?.getSelectedGroup()!!).roleBeanList.get(selectionAdapter?.getSelectedChild()!!))
                            }
                        }else{
                            //添加角色
                            setNewRole(true)
                            setAddMode(true)
                            val role = RoleBean(CommonUtils.generateId(), "", projectId, 1, "" + System.currentTimeMillis(), "", ArrayList<RoleImageBean>(), LinkedHashMap<String, MutableMap<String, String>>())
                            role.imageStyleListBeans.add(RoleImageBean("", "", "", 0, CommonUtils.generateId()))
                            if (QcMakerConstant.sRoleListBean.roleTypeBeans != null && QcMakerConstant.sRoleListBean.roleTypeBeans.size > 0) {
                                if (QcMakerConstant.sRoleListBean.roleTypeBeans.last().roleTypeId != 1) {
                                    val defaultType = RoleTypeBean()
                                    defaultType.setRoleTypeName("未分类角色")
                                    defaultType.setRoleTypeId(1)
                                    QcMakerConstant.sRoleListBean.roleTypeBeans.add(defaultType)
                                }
                            }
                            QcMakerConstant.sRoleListBean.roleBeans.add(role)
                            rebuildRoleList()
                            selectionAdapter?.setSelectedGroup(roleListItems.lastIndex)
                            selectionAdapter?.setSelectedChild(roleListItems.get(roleListItems.lastIndex).roleBeanList.lastIndex)
                            selectionAdapter?.notifyDataSetChanged()
                            selectRole(roleListItems.get(selectionAdapter?.getSelectedGroup()!!), role)
                        }
                        createPresenter().setRolesData(QcMakerConstant.sRoleListBean)
                        (createPresenter() as RolePresenter).syncRoles(projectId, userData.token)

                    }

                    override fun onCancel2Extra() {}
                    override fun onTwoButton() {}
                    override fun onDismiss() {}
                })
                deleteDialog?.setCancelTextColor(resources.getColor(R.color.color_b1b1b1))
                deleteDialog?.setConfirmTextColor(resources.getColor(R.color.color_theme))
                deleteDialog?.show()
                return
            }
        }

    }
}
