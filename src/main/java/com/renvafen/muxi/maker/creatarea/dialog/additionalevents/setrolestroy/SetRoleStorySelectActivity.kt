/*
 * Shows the project's roles in two groups, those whose story has a title or content and those
 * without, and lets the user pick one, edit a role's story in a dialog, or open the role library.
 * All role data lives in the shared QcMakerConstant.sRoleListBean. buildRoleLists flattens it into
 * allRoleData for RoleStoryAdapter, and dialog saves write back into that shared list before
 * rebuilding. The close and confirm buttons both set confirmMode, put projectId on the shared bean
 * and save it through RoleStoryPresenter. onConfirm then either returns the selected role id or
 * just finishes. onActivityResult writes results from the condition pages into the condition being
 * edited in the open dialog.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter as BaseMakePresenter
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.adapter.RoleStoryAdapter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.bean.RoleSelectItem
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.mvp.RoleStoryPresenter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.mvp.SetRoleStoryView
import com.renvafen.muxi.maker.rolemanager.rolelibrary.condition.RoleStoryDialog

/**
 * 配置角色剧情页面
 */

public class SetRoleStorySelectActivity : BaseMakeActivity<BasePresenter<SetRoleStoryView, Model>, ViewDataBinding>()
        , SetRoleStoryView {
    override fun showMessage(msg: String?) {
        super.showMessage(msg)
    }


    /**
     * 角色数据源
     */
    lateinit var adapter: RoleStoryAdapter
    /**
     * Flat row list handed to the adapter. buildRoleLists clears and refills it in place, and it
     * is never reassigned.
     */
    val allRoleData = mutableListOf<RoleSelectItem>()
    /**
     * Roles for which isRoleStoryFilled is true, in role-type order.
     */
    private val usableRoles: MutableList<RoleSelectItem> = mutableListOf<RoleSelectItem>()
    /**
     * Roles with no story title or content yet, in the same order as usableRoles.
     */
    private val unusableRoles: MutableList<RoleSelectItem> = mutableListOf<RoleSelectItem>()
    private var presenter: RoleStoryPresenter? = null
    /**
     * Read from the PROJECT_ID extra and stays "" when that extra is missing. Outside code can
     * read it but only this class sets it.
     */
    var projectId: String = ""
        private set
    private var chapterName:String =""
    /**
     * Role to preselect, from the CURRENT_ROLE extra. Null or empty means nothing is preselected.
     */
    private var currentRoleId:String? = null
    /**
     * Set to true by the confirm button and to false by the close button, then read by onConfirm
     * to choose whether a result is returned.
     */
    private var confirmMode = true

    /**
     * Most recent editor dialog. onActivityResult only edits conditions while this is non-null and
     * its dialog is showing.
     */
    private var roleDialog:RoleStoryDialog?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initExtras, because initExtras looks up chapter_name_tv.
        setContentView(R.layout.activity_set_role_stroy_select)
        setStatusBarColor(-1)
        // Must run before setProjectId so the presenter gets the projectId from the intent rather
        // than "".
        initExtras()
        // getPresenter also creates and attaches a RoleStoryPresenter lazily when this field is
        // null.
        presenter = RoleStoryPresenter()
        presenter?.attachView(this)
        (getPresenter() as RoleStoryPresenter).setProjectId(projectId)
        // Renders from the shared in-memory role list; nothing is fetched here.
        val bean = QcMakerConstant.sRoleListBean
        renderRoles(bean)
    }

    /**
     * 配置上游页面传送过来的变量
     */
    private fun initExtras() {
        if(intent != null){
            currentRoleId = intent.getStringExtra("CURRENT_ROLE")
            projectId =intent.getStringExtra("PROJECT_ID") ?: ""
            chapterName  = intent.getStringExtra("CHAPTER_NAME") ?: ""
            findViewById<TextView>(R.id.chapter_name_tv).text = chapterName
        }
    }
    /**
     * 获取models中的本地缓存数据，渲染当前页面
     */
    override fun renderRoles(bean: IMakeBean) {
        // The count comes from the shared bean. With zero roles the empty panel shows, and the
        // list still gets built with just the placeholder row.
        val size = QcMakerConstant.sRoleListBean.roleBeans.size

        if (size == 0) {
            findViewById<RelativeLayout>(R.id.set_role_story_empty_rl).visibility= View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.set_role_story_empty_rl).visibility = View.GONE
        }
        /**
         * 1.已配置简介的角色放入usableRoles,反之则放入unusableRoles
         * 2.创建总的数据 可用角色与待编写简介的角色分别放在各自的标题之下,没有可用角色时放入第三类型的占位项
         * 3.用总的数据创建Adapter进行渲染
         */
        buildRoleLists()
        // A new adapter is built on each call, so re-rendering after the role library returns also
        // resets the selection.
        adapter = RoleStoryAdapter(allRoleData!!)
        adapter.setListener(object : RoleStoryAdapter.RoleStoryListener{
            override fun onEdit(role: RoleBean) {
                //打开编辑dialog
                openRoleEditor(role)
            }

            // Selecting any row enables the confirm button; no later code disables it except a
            // dialog save.
            override fun onSelect(position: Int) {
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.set_role_story_confirm_tv).let {
                    it.background = CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap)
                    it.isClickable = true
                }
            }
        })
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.set_role_select_rv).let {
            it.layoutManager=layoutManager
            it.adapter = adapter
        }
        // Close and confirm save the same way. The only difference is the confirmMode value that
        // onConfirm later reads.
        findViewById<ImageView>(R.id.set_role_select_close_iv).setOnClickListener {
            setConfirmMode(false)
            QcMakerConstant.sRoleListBean.projectId = projectId
            getPresenter().setData(QcMakerConstant.sRoleListBean)
            (getPresenter() as RoleStoryPresenter).saveRoleList(projectId,user.token)
        }

        findViewById<TextView>(R.id.create_role_tv).setOnClickListener {
            // Opened with request code 200. onActivityResult answers that code by calling
            // renderRoles again, so newly added roles appear.
            ARouter.getInstance().build("/qc_maker/qingcheng/maker/rolem/rolelibrary")
                    .withString("project_id",projectId)
                    .withBoolean("FROM_ROLE_STORY",true)
                    .withBoolean("FROM_WORK_MANAGER",false)
                    .withBoolean("IS_ADD",false)
                    .navigation(this, 200)
        }

        findViewById<TextView>(R.id.set_role_story_confirm_tv).let {
            it.setOnClickListener {
                setConfirmMode(true)
                QcMakerConstant.sRoleListBean.projectId = projectId
                getPresenter().setData(QcMakerConstant.sRoleListBean)
                (getPresenter() as RoleStoryPresenter).saveRoleList(projectId,user.token)
            }
            // Confirm starts disabled until a row is selected by the user or by the preselection
            // below.
            it.isClickable = false
        }


        // Preselection needs a non-empty currentRoleId and at least one usable role. It scans
        // every role row (index 2) for a matching roleid.
        if (!TextUtils.isEmpty(currentRoleId) && usableRoles.isNotEmpty()) {
            for (i in 0 until allRoleData!!.size) {
                if(allRoleData!![i].index ==2 && allRoleData!![i].role.roleid == currentRoleId){
                    adapter.selectedPosition = i
                    adapter.notifyDataSetChanged()
                    findViewById<TextView>(R.id.set_role_story_confirm_tv).let {
                        it.background = CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap)
                        it.isClickable = true
                    }

                }
            }
        }
    }

    /**
     * Groups roles by the order of roleTypeBeans, and roles whose roleType matches no type id are
     * left out. Example: types A,B with roles a1 (filled), b1 (empty), a2 (empty) gives usable
     * [a1] and unusable [a2,b1]. The rows are then header 1, a1, header 2, a2, b1. With no usable
     * roles, the rows start with the index 3 placeholder instead of the first header.
     */
    private fun buildRoleLists(){
        usableRoles.clear()
        unusableRoles.clear()
        allRoleData!!.clear()


        for (roleType in QcMakerConstant.sRoleListBean.roleTypeBeans) {
            for (role in QcMakerConstant.sRoleListBean.roleBeans) {
                if (role.roleType == roleType.roleTypeId) {
                    if(isRoleStoryFilled(role))
                        usableRoles.add(RoleSelectItem(2, role, "", true))
                    else
                        unusableRoles.add(RoleSelectItem(2, role, "", false))
                }
            }
        }

        if (usableRoles.size > 0) {//意味有配置好简介的角色
            allRoleData.add(RoleSelectItem(1, null, "可添加到剧情的角色", false))
            allRoleData.addAll(usableRoles)
            if (unusableRoles.size > 0) {
                allRoleData.add(RoleSelectItem(1, null, "编写以下角色简介即可添加到剧情", false))
                allRoleData.addAll(unusableRoles)
            }
        } else {//意味着没有任何角色配置好简介
            allRoleData.add(RoleSelectItem(3, null, "", false))
            if (unusableRoles.size > 0) {
                allRoleData.add(RoleSelectItem(1, null, "编写以下角色简介即可添加到剧情", false))
                allRoleData.addAll(unusableRoles)
            }
        }
    }

    /**
     * Creates the presenter on first use if onCreate has not set it yet. The cast holds because
     * only RoleStoryPresenter is ever assigned.
     */
    override fun getPresenter(): BaseMakePresenter {
        if (presenter == null) {
            presenter = RoleStoryPresenter()
            presenter?.attachView(this)
        }
        return presenter as RoleStoryPresenter
    }

    /**
     * 开启选中角色的编辑窗口
     * @param role 当前需要编辑的角色
     * 1.需要弹出角色编辑dialog
     * 2.配置监听
     * @see RoleStoryDialog.RoleStoryListener
     */
    private fun openRoleEditor(role:RoleBean){
        // A fresh dialog is built for each edit, replacing the previous reference that
        // onActivityResult uses.
        roleDialog = RoleStoryDialog(this,this,role)
        roleDialog?.listener = object : RoleStoryDialog.RoleStoryListener{
            override fun onRoleSaved(newRoleBean: RoleBean) {
                /**
                 * 1.更新dialog里面的角色内容
                 * 2.更新用户列表
                 * 3.更新adapter
                 * 4.更新选中item
                 */
                //1.更新dialog里面的角色内容
                val roleBeanList: MutableList<RoleBean> = QcMakerConstant.sRoleListBean.roleBeans
                // Replaces every entry with the same roleid in the shared list, so the rebuild
                // below sees the edited story.
                for (i in roleBeanList.indices) {
                    if (roleBeanList[i].roleid == newRoleBean.roleid) roleBeanList[i] = newRoleBean
                }
                // After a rebuild, position 0 is always a header (index 1) or placeholder (index
                // 3) row. Resetting to it together with disabling confirm clears any selection.
                buildRoleLists()
                adapter.selectedPosition = 0
                findViewById<TextView>(R.id.set_role_story_confirm_tv).let {
                    it.isClickable = false
                    it.background = CommonUtils.getDrawableRes(R.drawable.muccy_unable_sure_bg_shap)
                }
                // Reselects currentRoleId only if its story is now filled, and only then enables
                // confirm again.
                if(!TextUtils.isEmpty(currentRoleId)&& usableRoles.isNotEmpty()){
                    for (i in 0 until allRoleData!!.size) {
                        if(allRoleData!![i].index ==2 && allRoleData!![i].role.roleid == currentRoleId){
                            if(isRoleStoryFilled(allRoleData!![i].role)){
                                adapter.selectedPosition = i
                                findViewById<TextView>(R.id.set_role_story_confirm_tv).let {
                                    it.background = CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap)
                                    it.isClickable = true
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }

            // Opens the determine-result page with request code 24, whose result sets the
            // condition's varOperated.
            override fun onConditionAdded(index: Int) {
                //打开条件编辑的activity 获取的结果为操作窗口开启的内容
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                        .withString("title",CommonUtils.getAppString(R.string.qc_maker_choice_determine_result))
                        .navigation(this@SetRoleStorySelectActivity, 24)
            }

            // Opens the determine-way page with request code 23, whose result sets the condition's
            // operators.
            override fun onConditionRemoved(index: Int) {
                //打开判定方式的activity
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/determine_way")
                        .navigation(this@SetRoleStorySelectActivity, 23)
            }

            // Opens the condition page with request code 22 and currentActivity 7, whose result
            // sets the condition's varOperate.
            override fun onImageSelected(index: Int) {
                //打开达标条件
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                        .withInt("currentActivity", 7)
                        .withString("title",CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition))
                        .navigation(this@SetRoleStorySelectActivity, 22)
            }

        }
        roleDialog?.show()
    }

    /**
     * 检测角色是否已配置简介(标题或内容)
     */
    fun isRoleStoryFilled(roleBean: RoleBean): Boolean {
        // A story counts as filled if either its title or its content is non-empty. For example,
        // title "" with content "x" gives true, while a null story bean gives false.
        return if (roleBean.roleStoryBean != null) {
            !(TextUtils.isEmpty(roleBean.roleStoryBean.title) && TextUtils.isEmpty(roleBean.roleStoryBean.content))
        } else false
    }

    /**
     * 接收条件编辑相关页面返回的结果
     *@param requestCode 22 达标条件页面返回的变量
     *@param requestCode 23 判定方式页面返回的操作符号
     *@param requestCode 24 判定结果页面返回的变量
     *@param requestCode 200 打开角色库页面为结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each condition branch below applies the same guards: resultCode 1, a showing dialog, and
        // an editPosition within the dialog's conditions list.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 22) {
            if (resultCode == 1 && data != null) {
                val variable = data.getSerializableExtra("qc_Variable") as QcVariable?
                if (variable == null) return
                if (roleDialog == null) return
                if (!roleDialog!!.dialog!!.isShowing) return
                val conditionBeans = roleDialog!!.conditions
                val currentPosition = roleDialog!!.conditionAdapter?.editPosition
                // editPosition is null when the dialog has no condition adapter, and negative when
                // no condition is being edited.
                if (currentPosition == null || currentPosition < 0) return
                if (currentPosition >= conditionBeans.size) return
                val condition = conditionBeans[currentPosition]
                condition.varOperate = variable
                // A section_index extra sets operators to 15 and turns varOperated into a type-15
                // variable holding the index as text, so section_index 3 gives val "3". Without
                // that extra, a condition already at 15 is reset to -1 with an empty variable.
                val sectionIndex = data.getIntExtra("section_index", -1)
                if (sectionIndex != -1) {
                    condition.operators = 15
                    if (condition.varOperated == null) {
                        condition.varOperated = QcVariable()
                    }
                    condition.varOperated.ctype = 15
                    condition.varOperated.`val` = sectionIndex.toString()
                } else if (condition.operators == 15) {
                    condition.operators = -1
                    condition.varOperated = QcVariable()
                }
                roleDialog!!.conditionAdapter?.notifyItemChanged(currentPosition)
            }
        } else if (requestCode == 23) {
            if (data == null || resultCode != 1) return
            // A missing operate_type extra is stored as -1.
            val operateType = data.getIntExtra("operate_type", -1)
            if (roleDialog == null) return
            if (!roleDialog!!.dialog!!.isShowing) return
            val conditionBeans = roleDialog!!.conditions
            val currentPosition = roleDialog!!.conditionAdapter?.editPosition
            if (currentPosition == null || currentPosition < 0) return
            if (currentPosition >= conditionBeans.size) return
            val condition = conditionBeans[currentPosition]
            condition.operators = operateType
            roleDialog!!.conditionAdapter?.notifyItemChanged(currentPosition)
        } else if (requestCode == 24) {
            if (resultCode == 1 && data != null) {
                val variable = data.getSerializableExtra("qc_Variable") as QcVariable?
                if (variable == null) return
                if (roleDialog == null) return
                if (!roleDialog!!.dialog!!.isShowing) return
                val conditionBeans = roleDialog!!.conditions
                val currentPosition = roleDialog!!.conditionAdapter?.editPosition
                if (currentPosition == null || currentPosition < 0) return
                if (currentPosition >= conditionBeans.size) return
                val condition = conditionBeans[currentPosition]
                condition.varOperated = variable
                roleDialog!!.conditionAdapter?.notifyItemChanged(currentPosition)
            }
        } else if (requestCode == 200) {
            /**
             * 代表从角色库返回，此时应该刷新角色库拿到新添加的角色
             */
            renderRoles(QcMakerConstant.sRoleListBean)
        }
    }

    /**
     * In confirm mode, takes the role at adapter.selectedPosition from adapter.dataList and
     * returns its roleid under set_role_story with result code 10041. Otherwise it just finishes.
     */
    fun onConfirm(){
        if(confirmMode){
            val roleBeans = adapter.dataList
            val itemRole = roleBeans?.get(adapter.selectedPosition)?.role
            val intent = Intent()
            intent.putExtra("set_role_story",itemRole?.roleid!!)
            setResult(10041,intent)
            finish()
        }else{
            finish()
        }

    }

    /**
     * Only the close and confirm click handlers call this, each just before saving.
     */
    fun setConfirmMode(isConfirm:Boolean){
        confirmMode = isConfirm
    }

}
