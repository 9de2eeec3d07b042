package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListShowBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleStoryBean
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleImageAdapter
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleListAdapter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RolePresenter
import kotlinx.android.synthetic.main.activity_role_library_layout.*
import java.io.Serializable

@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {
    private var addMode = false
    private var roleModified = false
    private var imageModified = false
    @JvmField
    @Autowired(name = "IS_ADD")
    var isAdd = false
    @JvmField
    @Autowired(name = "APPEAR_ROLE")
    var appearRole: Serializable? = null
    private var currentRole: RoleBean? = null
    private var imageAdapter: RoleImageAdapter? = null
    private var listAdapter: RoleListAdapter? = null
    private var isPreview = false
    @JvmField
    @Autowired(name = "project_id")
    var projectId: String = ""

    // False only when the name, the first image and the story of the current role are all empty
    private fun hasRoleContent(): Boolean {
        return !(currentRole?.roleName.isNullOrEmpty()
                && currentRole?.roleType == 1
                && currentRole?.imageStyleListBeans!![0]?.roleImageId.isNullOrEmpty()
                && currentRole?.imageStyleListBeans!![0]?.roleImage.isNullOrEmpty()
                && currentRole?.imageStyleListBeans!![0]?.roleIcon.isNullOrEmpty()
                && currentRole?.imageStyleListBeans!![0]?.roleImageName.isNullOrEmpty()
                && currentRole?.roleStoryBean?.title.isNullOrEmpty()
                && currentRole?.roleStoryBean?.conditions.isNullOrEmpty()
                && currentRole?.roleStoryBean?.chapterId.isNullOrEmpty()
                && currentRole?.roleStoryBean?.conditions.isNullOrEmpty())
    }

    private fun reloadRoleData() {
        roleModified = false
        imageModified = false
        buildRoleListItems()
        listAdapter?.clearData()
        QcMakerConstant.sRoleListBean.projectId = projectId
        createPresenter().loadData(QcMakerConstant.sRoleListBean)
        QcMakerConstant.sFileMapBean.projectId = projectId
        (createPresenter() as RolePresenter).loadFileMap(QcMakerConstant.sFileMapBean)
    }

    private fun refreshRoleDetail(curItem: RoleListShowBean, bean: RoleBean) {
        currentRole = bean
        if (!bean.roleName.isNullOrEmpty()) {
            role_name_et.text = Editable.Factory.getInstance().newEditable(bean.roleName)
        } else {
            role_name_et.text.clear()
        }
        role_name_clear_iv.visibility = View.GONE
        imageAdapter?.roleImageList = bean.imageStyleListBeans
        imageAdapter?.setAddEnabled(!isPreview && !addMode)
        role_type_name_tv.text = curItem.type.roleTypeName
        val tmpList = bean.imageStyleListBeans
        if (!tmpList.isNullOrEmpty()) {
            for (i in tmpList.indices) {
                val roleImageBean = tmpList[i]
                if (roleImageBean.isDefault) {
                    applyRoleImage(roleImageBean)
                    imageAdapter?.selectedIndex = i
                }
            }
        }
        imageAdapter?.notifyDataSetChanged()
        if (currentRole?.roleStoryBean == null) currentRole?.roleStoryBean = RoleStoryBean()
        updateWordSumText()
    }

    fun showRoleDetail(roleListShowBean: RoleListShowBean, roleBean: RoleBean) {
        currentRole = roleBean
        role_name_et.text = Editable.Factory.getInstance().newEditable(roleBean.roleName)
        role_name_clear_iv.visibility = View.GONE
        updateWordSumText()
        imageAdapter = RoleImageAdapter(roleBean.imageStyleListBeans)
        imageAdapter?.setAddEnabled(!isPreview && !addMode)
        role_type_name_tv.text = roleListShowBean.type.roleTypeName
        val size = roleBean.imageStyleListBeans.size
        for (i in 0 until size) {
            val roleImageBean = roleBean.imageStyleListBeans[i]
            if (roleImageBean.isDefault) {
                applyRoleImage(roleImageBean)
                imageAdapter?.selectedIndex = i
            }
        }
        imageAdapter?.imageActionListener = object : RoleImageAdapter.ImageActionListener {
            override fun onImageSelected(position: Int) {
                val curBean = currentRole?.imageStyleListBeans!![position]
                applyRoleImage(curBean)
                imageAdapter?.selectedIndex = position
                imageAdapter?.notifyDataSetChanged()
            }

            override fun onAddClick() {
                if (!isNewRole() && !isAddMode()) {
                    val bean = RoleImageBean("", "", "", 1, CommonUtils.generateId())
                    currentRole?.imageStyleListBeans?.add(bean)
                    imageAdapter?.roleImageList = currentRole?.imageStyleListBeans!!
                    imageAdapter?.selectedIndex = currentRole?.imageStyleListBeans?.lastIndex!!
                    imageAdapter?.setAddEnabled(false)
                    imageAdapter?.notifyDataSetChanged()
                    applyRoleImage(bean)
                    setAddMode(true)
                }
            }
        }
        role_image_rv.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        role_image_rv.adapter = imageAdapter
    }
}
