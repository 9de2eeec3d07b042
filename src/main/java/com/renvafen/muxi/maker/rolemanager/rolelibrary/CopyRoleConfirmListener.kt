/*
 * Validates the name typed in the copy-role dialog, clones the activity's current role under a new
 * id, name and creation time, and inserts the copy into the shared QcMakerConstant.sRoleListBean.
 * A nonzero role type puts the copy right after its original, while type 0 is recast as type 1 and
 * appended. The activity's grouped list is then rebuilt from that shared bean and the adapter
 * selection is moved onto the copy. Finally the presenter is given the data and asked to sync
 * roles.
 */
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
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerPresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.concurrent.atomic.AtomicReference

internal class CopyRoleConfirmListener(private val dialog: BottomDialog,
                                       private val activity: RoleLibraryActivity,
                                       private val dialogRef: AtomicReference<BottomDialog?>)
    : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // An empty or null name only shows a toast, and the dialog stays open with nothing copied.
        if (dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.isNullOrEmpty()) {
            ToastUtils.show(activity, "请填写角色名称")
        } else if (CommonUtils.getGbkByteLength(dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString()) > 30) {
            ToastUtils.show(activity, "角色名不可超过15个字")
        } else {
            // 拷贝一份当前选中的角色
            (activity.currentRole?.clone() as RoleBean).let { copiedBean ->
                copiedBean.roleid = CommonUtils.generateId()    // 重新生成id
                copiedBean.roleName = dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString()  // 重新设定角色名
                copiedBean.createTime = System.currentTimeMillis().toString()    // 重新设定创建时间
                // The copy starts with an empty chapter sequence map, and its story bean is a
                // separate clone taken from the current role.
                copiedBean.chapterSequenceMap = mutableMapOf()
                copiedBean.roleStoryBean = activity.currentRole?.roleStoryBean?.clone() as RoleStoryBean
                if (copiedBean.roleType != 0) {
                    // 如果是已分类的角色，需要把拷贝的角色插入到"sRoleListBean.roleBeans"中原角色的后面
                    for (i in 0 until QcMakerConstant.sRoleListBean.roleBeans.size) {
                        if (QcMakerConstant.sRoleListBean.roleBeans[i].roleid == activity.currentRole?.roleid) {
                            // Inserting at i + 1 keeps the copy next to its source. For example,
                            // with roleBeans [A, B] and A current, the list becomes [A, A', B]. If
                            // no id matches, nothing is inserted.
                            QcMakerConstant.sRoleListBean.roleBeans.add(i + 1, copiedBean)
                            break
                        }
                    }
                    // The rebuild must come before the selection loops, which search the
                    // regenerated roleListShowBeans for the copy's group and position.
                    activity.buildRoleListItems()   // 重建roleList
                    for (i in 0 until activity.roleListShowBeans.size) {
                        val group = activity.roleListShowBeans[i]
                        if (group.type.roleTypeId == copiedBean.roleType) {
                            activity.roleListAdapter?.selectedGroup = i //选中那一类
                            for (ii in 0 until group.roleBeanList.size) {
                                if (group.roleBeanList[ii].roleid == copiedBean.roleid) {
                                    activity.roleListAdapter?.selectedChild = ii //选中那一个角色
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
                    activity.buildRoleListItems()   // 重建roleList
                    // Selecting the last group and its last child relies on the type-1 group being
                    // built last and on the appended copy being its final member.
                    activity.roleListAdapter?.selectedGroup = activity.roleListShowBeans.size - 1    //  "未分类"总是在最后，移动到最后
                    activity.roleListAdapter?.selectedChild = activity.roleListShowBeans[activity.roleListShowBeans.size - 1].roleBeanList.size - 1 //选中最后一个角色
                    activity.roleListAdapter?.notifyDataSetChanged()
                    activity.refreshRoleDetail(activity.roleListShowBeans[activity.roleListAdapter?.selectedGroup!!], copiedBean)
                    activity.createPresenter().setData(QcMakerConstant.sRoleListBean)
                    (activity.createPresenter() as RoleManagerPresenter).syncRoles(activity.projectId, activity.user.token)
                    dialogRef.get()!!.cancel()
                    BaseApplication.getMainApplication().makerSession.rolesNum = BaseApplication.getMainApplication().makerSession.rolesNum + 1   // 统计角色数量
                    activity.stepC()
                    // Returning from let skips the shared tail below, which would otherwise repeat
                    // the refresh, sync, dialog close and count increment.
                    return@let
                }
                // This is the tail for classified copies. The adapter is notified so the selection
                // set in the loops above takes effect, and the copy's details are then shown.
                activity.roleListAdapter?.notifyDataSetChanged()
                activity.refreshRoleDetail(activity.roleListShowBeans[activity.roleListAdapter?.selectedGroup!!], copiedBean)
                activity.createPresenter().setData(QcMakerConstant.sRoleListBean)
                (activity.createPresenter() as RoleManagerPresenter).syncRoles(activity.projectId, activity.user.token)
                dialogRef.get()!!.cancel()
                BaseApplication.getMainApplication().makerSession.rolesNum = BaseApplication.getMainApplication().makerSession.rolesNum + 1   // 统计角色数量
            }
        }
        // The click is reported to analytics whether or not validation passed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
