package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListShowBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleStoryBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleImageAdapter
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleListAdapter
import com.renvafen.muxi.maker.rolemanager.rolelibrary.condition.RoleStoryDialog
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerPresenter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import java.io.Serializable

//角色库模块
@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {

    var isPreview = false
    @Autowired(name = "IS_ADD")
    @JvmField
    var isAdd = false
    @Autowired(name = "FROM_WORK_MANAGER")
    @JvmField
    var fromWorkManager = false
    @Autowired(name = "FROM_CREATE_AREA")
    @JvmField
    var fromCreateArea = false
    @Autowired(name = "role")
    @JvmField
    var role: RoleBean? = null
    @Autowired(name = "APPEAR_ROLE")
    @JvmField
    var appearRole: Serializable? = null
    @Autowired(name = "FROM_ROLE_STORY")
    @JvmField
    var fromRoleStory = false
    var addRoleRequested = false

    private var title = ""

    private var currentImage: RoleImageBean? = null

    private var currentRole: RoleBean? = null
    //新建角色
    var addMode = false

    var dirty = false

    private var imageAdapter: RoleImageAdapter? = null
    private var adapter: RoleListAdapter? = null
    private var presenter: RoleManagerPresenter? = null
    private var deleteDialog: MessageDialog? = null
    private var cannotDeleteDialog: MessageDialog? = null
    private var confirmDialog: MessageDialog? = null
    private var roleBeans: MutableList<RoleBean>? = null
    
    private var roleListShowBeans: MutableList<RoleListShowBean> = mutableListOf()
    @Autowired(name = "project_id")
    @JvmField
    var projectId = ""
    @Autowired(name = "FROM_ROLE_MANAGER")
    @JvmField
    var fromRoleManager = true

    private var conditionHelper: RoleStoryDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qc_maker_role_lib_activity)
        setStatusBarColor(-1)
        (createPresenter() as RoleManagerPresenter).loadDefaultRoleImage()
        if (fromRoleManager) {
            title = "角色管理"
        }
        if (fromWorkManager) {
            title = "作品管理"
        }
        if (fromCreateArea) {
            title = "创作"
        }
        if (fromRoleStory) {
            title = "角色介绍"
        }
        findViewById<TextView>(R.id.back_tv).text = title

        //预览新建角色
        if (isAdd) {
            isPreview = true
            addMode = true
            val newRole = RoleBean(CommonUtils.generateId(), "", projectId, 1, System.currentTimeMillis().toString(), "", mutableListOf(), mutableMapOf())
            newRole.imageStyleListBeans.add(RoleImageBean("", "", "", 0, CommonUtils.generateId()))
            QcMakerConstant.sRoleListBean.roleBeans.add(newRole)
        }

        setRolesData(QcMakerConstant.sRoleListBean)
    }

    override fun setRolesData(bean: IMakeBean) {
        if (QcMakerConstant.sRoleListBean.roleBeans == null || QcMakerConstant.sRoleListBean.roleBeans.size == 0) {
            isPreview = true
            addMode = true
            val newRole = RoleBean(CommonUtils.generateId(), "", projectId, 1, System.currentTimeMillis().toString(), "", mutableListOf(), mutableMapOf())
            newRole.imageStyleListBeans.add(RoleImageBean("", "", "", 0, CommonUtils.generateId()))
            if (QcMakerConstant.sRoleListBean.roleTypeBeans != null && QcMakerConstant.sRoleListBean.roleTypeBeans.size > 0) {
                val typeBean = QcMakerConstant.sRoleListBean.roleTypeBeans.last()
                if (typeBean.roleTypeId != 1) {
                    val bean = RoleTypeBean()
                    bean.roleTypeName = "未分类角色"
                    bean.roleTypeId = 1
                    QcMakerConstant.sRoleListBean.roleTypeBeans.add(bean)
                }
            }
            QcMakerConstant.sRoleListBean.roleBeans.add(newRole)
        }

        buildRoleListItems()

        initRoleList()
        if (QcMakerConstant.sRoleListBean.roleBeans != null && QcMakerConstant.sRoleListBean.roleBeans.size != 0) {
            selectRole(roleListShowBeans.get(0), roleListShowBeans.get(0).roleBeanList[0])
            currentRole = roleListShowBeans.get(0).roleBeanList[0]
            if (currentRole?.roleStoryBean == null) {
                currentRole?.roleStoryBean = RoleStoryBean()
            }
        }

        scrollToSelected()

        if (appearRole != null) {
            roleBeans = appearRole as MutableList<RoleBean>
        }

        bindListeners()
    }

    private fun scrollToSelected() {
        roleListShowBeans.forEachIndexed { position, roleListShowBean ->
            if (roleListShowBean.type.roleTypeId == role?.roleType) {
                adapter?.apply {
                    setSelectedGroup(position)
                    for (i in 0 until roleListShowBean.roleBeanList.size) {
                        if (roleListShowBean.roleBeanList.get(i).roleid == role?.roleid) {
                            setSelectedChild(i)

                        }
                    }
                }
            }
        }

        showRoleDetail(roleListShowBeans.get(adapter?.selectedGroup!!), roleListShowBeans.get(adapter?.selectedGroup!!).roleBeanList[adapter?.selectedChild!!])
        findViewById<RecyclerView>(R.id.qc_maker_role_rv).smoothScrollToPosition(adapter?.flatPosition(adapter?.selectedGroup!!, adapter?.selectedChild!!)!!)
    }

    private fun buildRoleListItems() {
        roleListShowBeans.clear()
        QcMakerConstant.sRoleListBean.roleTypeBeans.forEach {
            val child = mutableListOf<RoleBean>()
            val bean = RoleListShowBean(it, child)
            QcMakerConstant.sRoleListBean.roleBeans.forEach { role ->
                if (role.roleType == bean.type.roleTypeId) {
                    bean.roleBeanList.add(role)
                }
            }
            if (!bean.roleBeanList.isEmpty()) {
                roleListShowBeans.add(bean)
            }
        }
    }
}
