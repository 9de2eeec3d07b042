package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.content.Intent
import android.databinding.ViewDataBinding
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter as CommonBasePresenter
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RolePresenter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import java.io.Serializable

@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<CommonBasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {

    private var roleBeans: MutableList<RoleBean>? = null
    private var dirty = false
    private var addRoleRequested = false

    @Autowired(name = "IS_ADD")
    @JvmField
    var isAdd: Boolean = false

    @Autowired(name = "FROM_CREATE_AREA")
    @JvmField
    var fromCreateArea: Boolean = false

    @Autowired(name = "project_id")
    @JvmField
    var projectId = ""

    // Refreshes the chosen roles from the shared role list and hands them back to the caller,
    // or opens the role type picker when a new role was requested.
    fun returnResult() {
        if (dirty) {
            roleBeans?.let {
                for (i in it.indices) {
                    QcMakerConstant.sRoleListBean.roleBeans.firstOrNull {
                        it.roleid == roleBeans!![i].roleid
                    }?.let {
                        roleBeans!![i] = it
                    }
                }
            }
            roleBeans?.let {
                val intent = Intent()
                intent.putExtra("APPEAR_ROLE", it as Serializable)
                setResult(200, intent)
                finish()
            } ?: run {
                setResult(200)
                finish()
            }
        } else if (addRoleRequested) {
            ARouter.getInstance().build("/qc_maker/qingcheng/maker/rolem/roletype")
                .withString("project_id", projectId)
                .navigation(this, 10020)
        }
    }

    override fun onBackPressed() {
        findViewById<RelativeLayout>(R.id.role_library_rl).isFocusable = true
        findViewById<RelativeLayout>(R.id.role_library_rl).isFocusableInTouchMode = true
        findViewById<RelativeLayout>(R.id.role_library_rl).requestFocus()
        dirty = true
        addRoleRequested = false
        loadRoleTypes()
        QcMakerConstant.sRoleListBean.projectId = projectId
        createPresenter().saveBean(QcMakerConstant.sRoleListBean)
        QcMakerConstant.sFileMapBean.projectId = projectId
        (createPresenter() as RolePresenter).saveRoles(QcMakerConstant.sFileMapBean)
        (createPresenter() as RolePresenter).saveRoleEdit(projectId, userInfo.token, requestListener)
    }

}
