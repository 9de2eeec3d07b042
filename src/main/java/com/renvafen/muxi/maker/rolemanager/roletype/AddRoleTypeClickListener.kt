/*
 * Confirms the add-role-type dialog by creating a type named from the text field and storing it in
 * the shared QcMakerConstant.sRoleListBean. An empty field shows a toast and leaves the dialog
 * open. Otherwise the activity's list and adapter are refreshed, the presenter gets and syncs the
 * data, and the dialog closes.
 */
package com.renvafen.muxi.maker.rolemanager.roletype

import android.view.View
import android.widget.EditText
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListShowBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerPresenter
import java.util.concurrent.atomic.AtomicReference

internal class AddRoleTypeClickListener(
        private val dialog: BottomDialog,
        private val activity: RoleTypeActivity,
       private val dialogRef: AtomicReference<BottomDialog?>) : View.OnClickListener {
    override fun onClick(view: View) {
        if (dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.isNullOrEmpty()) {
            ToastUtils.show(activity, "请填写角色分类名称")
        } else {
            if (dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString().isNotEmpty()) {
                var newRoleType = RoleTypeBean()
                var roleTypeId = 0
                // The new id is one more than the largest existing roleTypeId, so ids 1, 2 and 5
                // give 6. The outer loop repeats the same scan, and an empty type list leaves 0,
                // which gives 1.
                for (i in 0 until QcMakerConstant.sRoleListBean.roleTypeBeans.size) {
                    for (roleTypeBean in QcMakerConstant.sRoleListBean.roleTypeBeans) {
                        if (roleTypeBean.roleTypeId > roleTypeId) {
                            roleTypeId = roleTypeBean.roleTypeId
                        }
                    }
                }
                roleTypeId++
                newRoleType.apply {
                    this.roleTypeId = roleTypeId
                    roleTypeName = dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString()
                }

                val roleListShows = activity.roleListShows
                // Keep the unclassified group (id 1) at the end
                if ((roleListShows.get(roleListShows.size - 1) as RoleListShowBean).type.getRoleTypeId() == 1) {
                    QcMakerConstant.sRoleListBean.roleTypeBeans.add(roleListShows.size - 1, newRoleType)
                } else {
                    QcMakerConstant.sRoleListBean.roleTypeBeans.add(newRoleType)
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
