package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListShowBean
import com.renvafen.muxi.commonbase.customview.groupedadapter.adapter.GroupedAdapter
import com.renvafen.muxi.commonbase.customview.groupedadapter.adapter.GroupedAdapter.OnChildItemClickListener
import com.renvafen.muxi.commonbase.customview.groupedadapter.adapter.GroupedAdapter.OnGroupedItemClickListener
import com.renvafen.muxi.commonbase.customview.groupedadapter.holder.GroupedViewHolder
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleListAdapter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import kotlinx.android.synthetic.main.qc_maker_activity_role_library.*

@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {
    private var currentImage: RoleImageBean? = null

    @JvmField
    @Autowired(name = "IS_ADD")
    var isAdd: Boolean = false

    @JvmField
    @Autowired(name = "FROM_WORK_MANAGER")
    var fromWorkManager: Boolean = false

    @JvmField
    @Autowired(name = "FROM_ROLE_STORY")
    var fromRoleStory: Boolean = false

    private var currentRole: RoleBean? = null
    private var roleListAdapter: RoleListAdapter? = null
    private var roleList: List<RoleListShowBean> = ArrayList()

    @JvmField
    @Autowired(name = "FROM_ROLE_MANAGER")
    var fromRoleManager: Boolean = true

    private fun initRoleList() {
        qc_maker_role_rv.layoutManager = LinearLayoutManager(this)
        roleListAdapter = RoleListAdapter(this, roleList, QcMakerConstant.sFileMapBean.fileList)
        roleListAdapter?.setOnGroupedItemClickListener(object : OnGroupedItemClickListener {
            override fun onItemClick(groupedAdapter: GroupedAdapter, groupedViewHolder: GroupedViewHolder, groupPos: Int, childPos: Int) {
            }
        })
        roleListAdapter?.setOnChildItemClickListener(object : OnChildItemClickListener {
            override fun onItemClick(
                groupedAdapter: GroupedAdapter, groupedViewHolder: GroupedViewHolder,
                groupPos: Int, childPos: Int
            ) {

                if (roleListAdapter?.getSelectedGroup() == groupPos && roleListAdapter?.getSelectedChild() == childPos) {
                    return
                }
                role_library_rl.isFocusable = true
                role_library_rl.isFocusableInTouchMode = true
                role_library_rl.requestFocus()

                reloadRoles()
                setNewRole(false)
                setAddMode(false)

                refreshSelection()
                // 选中当前状态
                roleListAdapter?.setSelectedGroup(groupPos)
                roleListAdapter?.setSelectedChild(childPos)

                roleListAdapter?.refresh()

                val roleListShowBean = roleList[groupPos]
                selectRole(roleListShowBean, roleListShowBean.roleBeanList[childPos])
            }
        })
        qc_maker_role_rv.adapter = roleListAdapter
    }

    // 收起键盘，并把当前角色写回全局角色列表（没有形象时从列表中移除）
    private fun loadRoleTypes() {
        KeyboardUtils.hideSoftInput(this, currentFocus)
        if (QcMakerConstant.sRoleListBean.roleBeans != null && QcMakerConstant.sRoleListBean.roleBeans.size > 0) {
            if (hasRoleImages()) {

                if (currentRole?.imageStyleListBeans?.size!! > 1) {
                    currentRole?.imageStyleListBeans!!.last().let {
                        if (it.roleImageId.isNullOrEmpty()) {
                            if (it.roleImageName.isNullOrEmpty()) {
                                currentRole?.imageStyleListBeans!!.removeAt(currentRole?.imageStyleListBeans?.lastIndex!!)
                                return@let
                            }
                        }
                        if (it.roleImageId.isNullOrEmpty()) {
                            it.roleImage = currentImage?.roleImage
                            it.roleIcon = currentImage?.roleIcon
                            it.roleImageId = currentImage?.roleImageId
                        }
                    }
                }

                if (currentRole?.roleName.isNullOrEmpty()) {
                    if (!currentRole?.defaultImage?.roleImageName.isNullOrEmpty()) {
                        currentRole?.roleName = currentRole?.defaultImage?.roleImageName
                    } else {
                        currentRole?.imageStyleListBeans!!.forEach {
                            if (!it.roleImageName.isNullOrEmpty()) {
                                currentRole?.roleName = it.roleImageName
                                return@forEach
                            }
                        }
                    }
                    if (currentRole?.roleName.isNullOrEmpty()) {
                        currentRole?.roleName = "未命名角色"
                    }
                }
                when (currentRole?.imageStyleListBeans?.size!!) {
                    1 -> {
                        if (currentRole?.imageStyleListBeans!![0].roleIcon.isNullOrEmpty() && currentRole?.imageStyleListBeans!![0].roleImage.isNullOrEmpty()
                            && currentRole?.imageStyleListBeans!![0].roleImageId.isNullOrEmpty()
                        ) {
                            currentRole?.imageStyleListBeans!!.last().let {
                                it.roleImage = currentImage?.roleImage
                                it.roleIcon = currentImage?.roleIcon
                                it.roleImageId = currentImage?.roleImageId
                            }
                        }
                    }
                }
                for (i in 0 until QcMakerConstant.sRoleListBean.roleBeans!!.size) {
                    if (QcMakerConstant.sRoleListBean.roleBeans[i].roleid == currentRole?.roleid) {
                        QcMakerConstant.sRoleListBean.roleBeans[i] = currentRole
                    }
                }
            } else {
                for (i in 0 until QcMakerConstant.sRoleListBean.roleBeans!!.size) {
                    if (QcMakerConstant.sRoleListBean.roleBeans[i].roleid == currentRole?.roleid) {
                        QcMakerConstant.sRoleListBean.roleBeans.removeAt(i)
                        currentRole = null
                        return
                    }
                }
            }
        }
    }
}
