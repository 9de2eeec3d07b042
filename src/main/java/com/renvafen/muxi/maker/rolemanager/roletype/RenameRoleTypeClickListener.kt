/*
 * Confirms the rename-role-type dialog by renaming the type held in roleTypeRef inside the shared
 * QcMakerConstant.sRoleListBean. An empty name shows a toast and keeps the dialog open, and an
 * unchanged name just closes it. A changed name is written to the entry with the matching
 * roleTypeId. Renaming the unclassified type also moves it and its roles to a new id. The activity
 * then refreshes, the presenter receives and syncs the data, and the dialog closes.
 */
package com.renvafen.muxi.maker.rolemanager.roletype

import android.view.View
import android.widget.EditText
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerPresenter
import java.util.concurrent.atomic.AtomicReference

internal class RenameRoleTypeClickListener(
        private val dialog: BottomDialog,
        private val activity: RoleTypeActivity,
        private val roleTypeRef: AtomicReference<RoleTypeBean?>,
        private val dialogRef: AtomicReference<BottomDialog?>,
private val currentPosition : Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.isNullOrEmpty()) {
            ToastUtils.show(activity, "请填写角色分类名称")
        } else {
            if (roleTypeRef.get()!!.roleTypeName != dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString()) {
                // The entry is found by id, not by position, so currentPosition only indexes the
                // activity's display list.
                for(i in 0 until QcMakerConstant.sRoleListBean.roleTypeBeans.size){
                    if (QcMakerConstant.sRoleListBean.roleTypeBeans[i].roleTypeId == roleTypeRef.get()!!.roleTypeId){
                        QcMakerConstant.sRoleListBean.roleTypeBeans[i].roleTypeName =
                                dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString()
                        // A renamed unclassified group (id 1) becomes a regular type with a new id
                        if (roleTypeRef.get()!!.roleTypeId == 1){
                            // The new id is the largest roleTypeId plus one, scanned while this
                            // entry still has id 1, so ids 1, 2 and 3 give 4.
                            var roleTypeId = 0
                            for (roleTypeBean in QcMakerConstant.sRoleListBean.roleTypeBeans) {
                                if (roleTypeBean.roleTypeId > roleTypeId) {
                                    roleTypeId = roleTypeBean.roleTypeId
                                }
                            }
                            QcMakerConstant.sRoleListBean.roleTypeBeans[i].roleTypeId = (roleTypeId + 1)
                            // Roles shown under this group, matched by roleid, get the new type id
                            // so they stay with it; currentPosition must be this group's index in
                            // roleListShows.
                            for(roleShowBean in activity.roleListShows.get(currentPosition).roleBeanList){
                                for (roleBean in QcMakerConstant.sRoleListBean.roleBeans){
                                    if (roleShowBean.roleid == roleBean.roleid){
                                        roleBean.roleType = QcMakerConstant.sRoleListBean.roleTypeBeans[i].roleTypeId
                                    }
                                }
                            }
                        }
                    }
                }

                activity.reloadRoleList()
                activity.adapter?.notifyDataSetChanged()
                activity.getPresenter().setData(QcMakerConstant.sRoleListBean as IMakeBean)
                (activity.getPresenter() as RoleManagerPresenter).syncRoles(activity.projectId, activity.user.token)
            }
            dialogRef.get()!!.cancel()
        }
    }
}
