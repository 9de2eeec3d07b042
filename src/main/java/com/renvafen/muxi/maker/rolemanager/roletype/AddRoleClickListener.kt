/*
 * Confirms the copy-role dialog by cloning the activity's current role under the typed name and
 * adding the copy to the shared QcMakerConstant.sRoleListBean. After the shared list changes, the
 * activity rebuilds its display list and refreshes the adapter. The presenter then takes the data
 * and syncs it for the project, and the dialog closes.
 */
package com.renvafen.muxi.maker.rolemanager.roletype

import android.view.View
import android.widget.EditText
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerPresenter
import java.util.concurrent.atomic.AtomicReference

internal class AddRoleClickListener(private val dialog: BottomDialog,
        private val activity: RoleTypeActivity,
        private val dialogRef: AtomicReference<BottomDialog?>) : View.OnClickListener {
    override fun onClick(view: View) {
        // A name longer than 30 as counted by getGbkByteLength is rejected and the dialog stays
        // open; the toast's 15-character limit matches when each character counts as two.
        if (CommonUtils.getGbkByteLength(dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString()) > 30){
            ToastUtils.show(activity, "角色名不可超过15个字")
        }else{
            var newRole = activity.currentRole?.clone() as RoleBean
            // The copy keeps the source's other fields but gets its own id, name, creation time
            // and an empty chapter map.
            newRole.roleid = CommonUtils.generateId()
            newRole?.roleName = dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString()
            newRole?.createTime = System.currentTimeMillis().toString()
            newRole?.chapterSequenceMap = mutableMapOf()
            // A copy of a typed role goes right after its source, found by roleid; a source at
            // index 2 puts the copy at index 3.
            if (newRole?.roleType != 0){
                for (i in 0 until QcMakerConstant.sRoleListBean.roleBeans.size) {
                    if (QcMakerConstant.sRoleListBean.roleBeans[i].roleid == activity.currentRole?.roleid) {
                        QcMakerConstant.sRoleListBean.roleBeans.add(i + 1, newRole)
                        break
                    }
                }
            }else{
                // A role with type 0 is copied into type 1 and appended. Only the last type is
                // checked, and a type with id 1 is appended when it is not already last.
                newRole.roleType = 1
                QcMakerConstant.sRoleListBean.roleBeans.add(newRole)
                if (QcMakerConstant.sRoleListBean.roleTypeBeans.last().roleTypeId != 1){
                    val unknowRoleType = RoleTypeBean()
                    unknowRoleType.roleTypeName = "未分类角色"
                    unknowRoleType.roleTypeId =1
                    QcMakerConstant.sRoleListBean.roleTypeBeans.add(unknowRoleType)
                }
            }
            BaseApplication.getMainApplication().makerSession.rolesNum = BaseApplication.getMainApplication().makerSession.rolesNum + 1
            activity.reloadRoleList()
            activity.adapter?.notifyDataSetChanged()
            activity.getPresenter().setData(QcMakerConstant.sRoleListBean as IMakeBean)
            (activity.getPresenter() as RoleManagerPresenter).syncRoles(activity.projectId, activity.user.token)
            dialogRef.get()!!.cancel()
        }
    }
}
