package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.content.Intent
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListShowBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.log.LogUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleImageAdapter
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleListAdapter
import com.renvafen.muxi.maker.rolemanager.rolelibrary.condition.RoleStoryDialog
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import org.json.JSONObject
import java.io.Serializable

@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {

    private var conditionHelper: RoleStoryDialog? = null
    private var adapter: RoleListAdapter? = null
    private var imageAdapter: RoleImageAdapter? = null

    @Autowired(name = "APPEAR_ROLE")
    lateinit var appearRole: Serializable

    private var roleListShowBeans: MutableList<RoleListShowBean> = ArrayList()
    private var currentRole: RoleBean? = null

    private var isPreview = false
    private var addMode = false

    @JvmField
    @Autowired(name = "FROM_ROLE_MANAGER")
    var fromRoleManager = true

    @JvmField
    @Autowired(name = "project_id")
    var projectId = ""

    // Applies the results of the variable and operator pickers, the role manager and the image picker
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 22) {
            if (resultCode == 1 && data != null) {
                val result = data.getSerializableExtra("qc_Variable")
                if (result != null) {
                    val bean = result as QcVariable
                    if (conditionHelper != null && conditionHelper!!.dialog?.isShowing!!) {
                        val item = conditionHelper!!.conditions
                        val position = conditionHelper!!.conditionAdapter?.editPosition
                        if (position != null && position >= 0 && position < item!!.size) {
                            val compare = item[position]
                            compare.varOperate = bean
                            val sectionIndex = data.getIntExtra("section_index", -1)
                            if (sectionIndex != -1) {
                                compare.operators = 15
                                if (compare.varOperated == null) {
                                    compare.varOperated = QcVariable()
                                }
                                compare.varOperated.ctype = 15
                                compare.varOperated.`val` = sectionIndex.toString()
                            } else {
                                if (compare.operators == 15) {
                                    compare.operators = -1
                                    compare.varOperated = QcVariable()
                                }
                            }
                            conditionHelper!!.conditionAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        } else if (requestCode == 23) {
            if (data != null && resultCode == 1) {
                val operatorType = data.getIntExtra("operate_type", -1)
                if (conditionHelper != null && conditionHelper!!.dialog?.isShowing!!) {
                    val item = conditionHelper!!.conditions
                    val position = conditionHelper!!.conditionAdapter?.editPosition
                    if (position != null && position >= 0 && position < item!!.size) {
                        item[position].operators = operatorType
                        conditionHelper!!.conditionAdapter?.notifyItemChanged(position)
                    }
                }
            }
        } else if (requestCode == 24) {
            if (data != null && resultCode == 1) {
                val result = data.getSerializableExtra("qc_Variable")
                if (result != null) {
                    val bean = result as QcVariable
                    if (conditionHelper != null && conditionHelper!!.dialog?.isShowing!!) {
                        val item = conditionHelper!!.conditions
                        val position = conditionHelper!!.conditionAdapter?.editPosition
                        if (position != null && position >= 0 && position < item!!.size) {
                            item[position].varOperated = bean
                            conditionHelper!!.conditionAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        } else if (requestCode == 10020) {
            buildRoleListItems()
            if (QcMakerConstant.sRoleListBean.roleBeans != null && QcMakerConstant.sRoleListBean.roleBeans.size > 0) {
                if (currentRole != null) {
                    for (i in roleListShowBeans.indices) {
                        if (currentRole != null &&
                                currentRole!!.roleType == roleListShowBeans[i].type.roleTypeId) {
                            adapter?.selectedGroup = i
                            for (j in 0 until roleListShowBeans[i].roleBeanList.size) {
                                if (currentRole?.roleid == roleListShowBeans[i].roleBeanList[j].roleid) {
                                    adapter?.selectedChild = j
                                    currentRole = roleListShowBeans[i].roleBeanList[j]
                                }
                            }
                        }
                    }
                    adapter?.notifyDataSetChanged()
                    refreshRoleDetail(roleListShowBeans[adapter!!.selectedGroup], currentRole!!)
                } else {
                    if (adapter!!.selectedGroup < roleListShowBeans.size - 1) {
                        if (adapter!!.selectedChild < roleListShowBeans[adapter!!.selectedGroup].roleBeanList.size - 1) {
                            adapter?.notifyDataSetChanged()
                            refreshRoleDetail(roleListShowBeans[adapter!!.selectedGroup], roleListShowBeans[adapter!!.selectedGroup].roleBeanList[adapter!!.selectedChild])
                        } else {
                            adapter?.selectedChild = roleListShowBeans[adapter!!.selectedGroup].roleBeanList.size - 1
                            adapter?.notifyDataSetChanged()
                            refreshRoleDetail(roleListShowBeans[adapter!!.selectedGroup], roleListShowBeans[adapter!!.selectedGroup].roleBeanList[adapter!!.selectedChild])
                        }
                    } else {
                        adapter?.selectedGroup = roleListShowBeans.size - 1
                        adapter?.selectedChild = roleListShowBeans[roleListShowBeans.size - 1].roleBeanList.size - 1
                        adapter?.notifyDataSetChanged()
                        refreshRoleDetail(roleListShowBeans[adapter!!.selectedGroup], roleListShowBeans[adapter!!.selectedGroup].roleBeanList[adapter!!.selectedChild])
                    }
                }
            } else {
                isPreview = true
                addMode = true
                //添加 role
                val roleId = CommonUtils.generateId()
                val role = RoleBean(roleId, "", projectId, 1,
                        System.currentTimeMillis().toString() + "", "",
                        ArrayList(), LinkedHashMap())
                role.imageStyleListBeans!!.add(RoleImageBean("", "", "", 0, CommonUtils.generateId()))
                if (QcMakerConstant.sRoleListBean.roleTypeBeans != null && QcMakerConstant.sRoleListBean.roleTypeBeans.size > 0) {
                    val types = QcMakerConstant.sRoleListBean.roleTypeBeans
                    val typeItem = types[types.size - 1]
                    if (typeItem.roleTypeId != 1) {
                        val type = RoleTypeBean()
                        type.roleTypeName = "未分类角色"
                        type.roleTypeId = 1
                        QcMakerConstant.sRoleListBean.roleTypeBeans.add(type)
                    }
                }
                QcMakerConstant.sRoleListBean.roleBeans.add(role)
                buildRoleListItems()
                adapter?.selectedGroup = roleListShowBeans.size - 1
                adapter?.selectedChild = roleListShowBeans[roleListShowBeans.size - 1].roleBeanList.size - 1
                adapter?.notifyDataSetChanged()
                refreshRoleDetail(roleListShowBeans[adapter!!.selectedGroup], role)
            }

            if (resultCode == 30003 && data != null) {
                val role = data.extras!!.getSerializable("currentRole") as RoleBean
                if (role.roleid != currentRole?.roleid) {
                    for (i in roleListShowBeans.indices) {
                        if (roleListShowBeans[i].type.roleTypeId == role.roleType) {
                            adapter?.selectedGroup = i
                            for (j in 0 until roleListShowBeans[i].roleBeanList.size) {
                                if (roleListShowBeans[i].roleBeanList[j].roleid == role.roleid) {
                                    adapter?.selectedChild = j
                                }
                            }
                        }
                    }
                    findViewById<RelativeLayout>(R.id.role_library_rl).isFocusable = true
                    findViewById<RelativeLayout>(R.id.role_library_rl).isFocusableInTouchMode = true
                    findViewById<RelativeLayout>(R.id.role_library_rl).requestFocus()
                    loadRoleTypes()
                    isPreview = false
                    addMode = false
                    refreshRoleView()
                    adapter?.refresh()
                    refreshRoleDetail(roleListShowBeans[adapter!!.selectedGroup], roleListShowBeans[adapter!!.selectedGroup].roleBeanList[adapter!!.selectedChild])
                }
            }
            findViewById<RecyclerView>(R.id.qc_maker_role_rv).smoothScrollToPosition(
                    adapter?.getScrollPosition(adapter?.selectedGroup!!, adapter?.selectedChild!!)!!)
        } else if (requestCode == 10001 && data != null) {
            if (data.extras == null) return
            LogUtils.d("----->", data.extras!!.getString("selectJson"))
            try {
                val file1 = JSONObject(data.extras!!.getString("selectJson"))
                LogUtils.d("----->", file1.toString())
                val roleId = "roleImg_" + file1.optInt("image_style_id")
                val roleIcon = file1.optString("image_url")
                val attachment = file1.getJSONObject("attachment")
                val roleImage = attachment.optString("image_thumbnail_c")
                var currentStyle: RoleImageBean? = null

                if (currentRole?.imageStyleListBeans != null) {
                    currentStyle = currentRole?.imageStyleListBeans!![imageAdapter!!.selectedIndex]
                }
                currentStyle!!.roleImageId = roleId
                currentStyle.roleIcon = roleIcon
                currentStyle.roleImage = roleImage

                for (i in QcMakerConstant.sRoleListBean.roleBeans.indices) {
                    if (QcMakerConstant.sRoleListBean.roleBeans[i].roleid == currentRole?.roleid) {
                        QcMakerConstant.sRoleListBean.roleBeans[i] = currentRole
                    }
                }
                buildRoleListItems()
                adapter?.notifyDataSetChanged()

                if (currentStyle.isDefault) {
                    updateImageButtons(2)
                } else {
                    updateImageButtons(1)
                }
                ImageLoader.getInstance()
                        .displayImage(this@RoleLibraryActivity, 1, AppUrls.makerResourceHost + roleImage, findViewById<ImageView>(R.id.role_image_iv))

                imageAdapter?.addEnabled = true
                imageAdapter?.roleImageList = currentRole?.imageStyleListBeans!!
                imageAdapter?.notifyDataSetChanged()

                // update fileListBean
                isPreview = false
                addMode = false
                QcMakerConstant.sFileMapBean.fileList[roleId] = Gson().fromJson(data.extras!!.getString("selectJson"), JsonObject::class.java)

                BaseApplication.getMainApplication().mcToolEventBean.sourceMaterialNumTotal = QcMakerConstant.sFileMapBean.fileList.size
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
