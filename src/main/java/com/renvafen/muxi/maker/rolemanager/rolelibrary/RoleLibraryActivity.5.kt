package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleImageAdapter
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleListAdapter
import com.renvafen.muxi.maker.rolemanager.rolelibrary.condition.RoleEditDialog
import com.renvafen.muxi.maker.rolemanager.rolelibrary.condition.RoleStoryDialog
import com.renvafen.muxi.maker.rolemanager.rolelibrary.condition.RoleTypeSelectDialog
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerPresenter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference

@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>?, ViewDataBinding>(), RoleManagerView {

    @Autowired(name = "FROM_ROLE_MANAGER")
    @kotlin.jvm.JvmField
    var fromRoleManager: Boolean = true
    @Autowired(name = "IS_ADD")
    @kotlin.jvm.JvmField
    var isAdd: Boolean = false
    @Autowired(name = "project_id")
    @kotlin.jvm.JvmField
    var projectId: String = ""
    @Autowired(name = "FROM_CREATE_AREA")
    @kotlin.jvm.JvmField
    var fromCreateArea: Boolean = false
    @Autowired(name = "FROM_WORK_MANAGER")
    @kotlin.jvm.JvmField
    var fromWorkManager: Boolean = false
    @Autowired(name = "APPEAR_ROLE")
    @kotlin.jvm.JvmField
    var appearRole: Serializable? = null


    private var mAdapter: RoleListAdapter? = null
    private var mImageAdapter: RoleImageAdapter? = null
    private var mStoryDialog: RoleStoryDialog? = null
    private var mAddMode: Boolean = false
    private var mCurrentRole: RoleBean? = null
    private var mCurrentImage: RoleImageBean? = null
    private var deleteDialog: MessageDialog? = null
    private var roleBeans: List<RoleBean>? = null

    /**
     * 角色类型变更选择
     */
    private fun showRoleTypeDialog() {
        val typeDialog = RoleTypeSelectDialog(this, this, mCurrentRole?.roleType)
        typeDialog.setListener(object : RoleTypeSelectDialog.RoleTypeListener {
            override fun onConfirm(roleType: RoleTypeBean?) {
                //如果选择的类型不一致,则进行状态变更和全局数据变更
                if (mCurrentRole?.roleType != roleType?.roleTypeId) {
                    //1.设置当前处理的数组中的roleType
                    mCurrentRole?.roleType = roleType?.roleTypeId!!
                    //2.更新现有角色的roleType显示
                    findViewById<TextView>(R.id.role_type_name_tv).text = roleType?.roleTypeName
                    //3.设置整体的roleID和角色listItems数据更新
                    for (index in 0 until QcMakerConstant.sRoleListBean.roleBeans.size) {
                        if (QcMakerConstant.sRoleListBean.roleBeans[index].roleid == mCurrentRole?.roleid) {
                            QcMakerConstant.sRoleListBean.roleBeans[index] = mCurrentRole
                        }
                    }
                    //4.刷新所有列表
                    rebuildRoleList()
                    //5.根据roleType查找到对应的 position和childPosition,并进行重新设置
                    for (index in 0 until this@RoleLibraryActivity.roleListItems.size) {
                        if (this@RoleLibraryActivity.roleListItems[index].type.roleTypeId == mCurrentRole?.roleType) {
                            mAdapter?.setSelectedGroup(index)
                            for (i in 0 until roleListItems[index].roleBeanList.size) {
                                if (roleListItems[index].roleBeanList[i].roleid == mCurrentRole?.roleid) {
                                    mAdapter?.setSelectedChild(i)
                                }
                            }
                        }
                    }
                    mAdapter?.notifyDataSetChanged()
                }
            }

            override fun onManage() {
                isDataChanged = false
                mHasChanges = true
                QcMakerConstant.sRoleListBean.projectId = projectId
                createPresenter().setRolesData(QcMakerConstant.sRoleListBean)
                QcMakerConstant.sFileMapBean.projectId = projectId
                (createPresenter() as RoleManagerPresenter).saveRoles(QcMakerConstant.sFileMapBean)
                (createPresenter() as RoleManagerPresenter).saveRoleEdit(projectId, mUser.token, mWebConfig)
            }
        })
        typeDialog.showDialog()
    }

    /**
     * 角色故事编辑弹框
     */
    private fun stepC() {
        mStoryDialog = RoleStoryDialog(this, this, mCurrentRole!!)
        mStoryDialog?.setListener(object : RoleStoryDialog.RoleStoryListener {
            override fun onRoleSaved(role: RoleBean) {
                // 更新当前角色
                setSelectedRole(role)
            }

            override fun onImageSelected(index: Int) {
                // 进入条件设置
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                        .withInt("currentActivity", 7)
                        .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition))
                        .navigation(this@RoleLibraryActivity, 22)
            }

            override fun onConditionRemoved(index: Int) {
                // 选择弹出方式
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/determine_way")
                        .navigation(this@RoleLibraryActivity, 23)
            }

            override fun onConditionAdded(index: Int) {
                // 选择弹出内容
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                        .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_result))
                        .navigation(this@RoleLibraryActivity, 24)
            }
        })
        mStoryDialog?.show()
    }

    /**
     * 角色变更的逻辑流程,目标为了派发到各个流程中
     */
    private fun showCopyPasteDialog() {
        val copyPasteDialog = RoleEditDialog(this)
        copyPasteDialog.setListener(object : RoleEditDialog.RoleEditListener {
            override fun onCopy() {
                if (isRoleChanged()) {
                    stepF()
                } else {
                    ToastUtils.show(this@RoleLibraryActivity, "未编辑角色无法复制")
                }
                copyPasteDialog.dismissDialog()
            }

            override fun onDelete() {
                stepE()
                copyPasteDialog.dismissDialog()
            }
        })
        copyPasteDialog.showDialog()
    }

    private fun hideRoleDialog() {
        val copyPasteDialog = AtomicReference<BottomDialog?>(BottomDialog(this, R.layout.qc_maker_role_copy_dialog, Gravity.CENTER, true))
        val dialog = copyPasteDialog.get()
        if (dialog != null) {
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text =
                    Editable.Factory.getInstance().newEditable("${mCurrentRole?.roleName}(1)")
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).setSelection(dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString().length)
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).addTextChangedListener(
                    EditTextByteLimitWatcher(this,
                    dialog.findViewById(R.id.qc_maker_role_copy_et),
                    30,
                    CommonUtils.getAppString(R.string.qc_maker_role_name_fifteen),
                            ClearIconVisibilityListener(dialog)
                            ))
            dialog.findViewById<ImageView>(R.id.qc_maker_role_copy_clear_iv).setOnClickListener(ClearEditTextListener(dialog))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).text = CommonUtils.getAppString(R.string.cancel)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setTextColor(CommonUtils.getColorRes(R.color.color_b1b1b1))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).text = CommonUtils.getAppString(R.string.confirm)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    copyPasteDialog.get()!!.cancel()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setOnClickListener(CopyRoleConfirmListener(dialog, this, copyPasteDialog))
        }
        copyPasteDialog.get()!!.show()
    }

    private fun showNameChangeDialog() {
        findViewById<RecyclerView>(R.id.qc_maker_role_rv).smoothScrollToPosition(mAdapter?.itemCount!! - 1)
    }

    /**
     * 从素材库打开素材列表
     */
    private fun openMaterialLibrary() {
        val intent = Intent(this, MaterialLibraryActivity::class.java)
        val bundle = Bundle()
        bundle.putString("OPEN_TYPE", "roleImg")
        bundle.putString("USED_PARAM", QcMakerConstant.sFileMapBean.fileList[this.mCurrentRole?.imageStyleListBeans?.get(this.mImageAdapter?.selectedIndex!!)?.roleImageId].toString())
        bundle.putString("projectId", projectId)
        intent.putExtras(bundle)
        startActivityForResult(intent, 10001)
    }
}
