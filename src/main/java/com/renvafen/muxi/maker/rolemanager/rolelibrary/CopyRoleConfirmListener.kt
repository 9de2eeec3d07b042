package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.view.View
import android.widget.EditText
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleStoryBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RolePresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.concurrent.atomic.AtomicReference

internal class CopyRoleConfirmListener(private val dialog: BottomDialog,
                                       private val activity: RoleLibraryActivity,
                                       private val dialogRef: AtomicReference<BottomDialog?>)
    : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.isNullOrEmpty()) {
            ToastUtils.show(activity, "请填写角色名称")
        } else if (CommonUtils.getGbkByteLength(dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString()) > 30) {
            ToastUtils.show(activity, "角色名不可超过15个字")
        } else {
            // 拷贝一份当前选中的角色
            (activity.selectedRole?.clone() as RoleBean).let { copiedBean ->
                copiedBean.roleid = CommonUtils.generateId()    // 重新生成id
                copiedBean.roleName = dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString()  // 重新设定角色名
                copiedBean.createTime = System.currentTimeMillis().toString()    // 重新设定创建时间
                copiedBean.chapterSequenceMap = mutableMapOf()
                copiedBean.roleStoryBean = activity.selectedRole?.roleStoryBean?.clone() as RoleStoryBean
                if (copiedBean.roleType != 0) {
                    // 如果是已分类的角色，需要把拷贝的角色插入到"sRoleListBean.roleBeans"中原角色的后面
                    for (i in 0 until QcMakerConstant.sRoleListBean.roleBeans.size) {
                        if (QcMakerConstant.sRoleListBean.roleBeans[i].roleid == activity.selectedRole?.roleid) {
                            QcMakerConstant.sRoleListBean.roleBeans.add(i + 1, copiedBean)
                            break
                        }
                    }
                    activity.rebuildRoleList()   // 重建roleList
                    for (i in 0 until activity.roleListItems.size) {
                        val group = activity.roleListItems[i]
                        if (group.type.roleTypeId == copiedBean.roleType) {
                            activity.selectionAdapter?.selectedGroup = i //选中那一类
                            for (ii in 0 until group.roleBeanList.size) {
                                if (group.roleBeanList[ii].roleid == copiedBean.roleid) {
                                    activity.selectionAdapter?.selectedChild = ii //选中那一个角色
                                }
                            }
                        }

                    }
                } else {
                    // 如果是未分类的角色，需要把拷贝的角色添加到"sRoleListBean.roleBeans"中去，并移动到roleList的最后
                    copiedBean.roleType = 1
                    QcMakerConstant.sRoleListBean.roleBeans.add(copiedBean)
                    // 如果未分类不存在在roleTypeBeans中，需要添加进去
                    if (QcMakerConstant.sRoleListBean.roleTypeBeans.last().roleTypeId != 1) {
                        QcMakerConstant.sRoleListBean.roleTypeBeans.add(RoleTypeBean().also {
                            it.roleTypeName = "未分类角色"
                            it.roleTypeId = 1
                        })
                    }
                    activity.rebuildRoleList()   // 重建roleList
                    activity.selectionAdapter?.selectedGroup = activity.roleListItems.size - 1    //  "未分类"总是在最后，移动到最后
                    activity.selectionAdapter?.selectedChild = activity.roleListItems[activity.roleListItems.size - 1].roleBeanList.size - 1 //选中最后一个角色
                    activity.selectionAdapter?.notifyDataSetChanged()
                    activity.selectRole(activity.roleListItems[activity.selectionAdapter?.selectedGroup!!], copiedBean)
                    activity.createPresenter().setRolesData(QcMakerConstant.sRoleListBean)
                    (activity.createPresenter() as RolePresenter).syncRoles(activity.projectId, activity.userInfo.token)
                    dialogRef.get()!!.cancel()
                    BaseApplication.getMainApplication().mcToolEventBean.rolesNum = BaseApplication.getMainApplication().mcToolEventBean.rolesNum + 1   // 统计角色数量
                    activity.runStepC()
                    return@let
                }
                activity.selectionAdapter?.notifyDataSetChanged()
                activity.selectRole(activity.roleListItems[activity.selectionAdapter?.selectedGroup!!], copiedBean)
                activity.createPresenter().setRolesData(QcMakerConstant.sRoleListBean)
                (activity.createPresenter() as RolePresenter).syncRoles(activity.projectId, activity.userInfo.token)
                dialogRef.get()!!.cancel()
                BaseApplication.getMainApplication().mcToolEventBean.rolesNum = BaseApplication.getMainApplication().mcToolEventBean.rolesNum + 1   // 统计角色数量
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
