/*
 * Runs the role library screen. If needed it adds a placeholder role, groups the shared
 * QcMakerConstant.sRoleListBean roles by type into roleListShowBeans for a grouped list, and shows
 * the selected role's name, type, images and line statistics in a detail pane. Edits go straight
 * into the shared RoleBean objects, and most actions then call buildRoleListItems to regroup and
 * refresh the adapter. loadRoleTypes must run before another role is shown or the screen is left,
 * because it fills in or drops the outgoing role. Back hands the shared data to
 * RoleManagerPresenter, returnResult returns the roles or opens the role type screen, and
 * onActivityResult takes picker results by request code.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable
import com.renvafen.muxi.maker.determinecondition.ConditionValidator
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListShowBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleStoryBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.customview.groupedadapter.adapter.GroupedAdapter
import com.renvafen.muxi.commonbase.customview.groupedadapter.adapter.GroupedAdapter.OnChildItemClickListener
import com.renvafen.muxi.commonbase.customview.groupedadapter.adapter.GroupedAdapter.OnGroupedItemClickListener
import com.renvafen.muxi.commonbase.customview.groupedadapter.holder.BaseViewHolder
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.log.LogUtils
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter as BaseMakePresenter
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
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.android.synthetic.main.qc_maker_role_lib_activity.*
import org.json.JSONObject

//角色库模块
@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {

    /**
     * Set together with addMode whenever a blank placeholder role is shown. While either flag is
     * true, refreshRoleDetail and showRoleDetail disable the image adapter's add button, and
     * onAddClick refuses to add.
     */
    var isPreview = false
    /*
     * 所需要的参数与角色管理一致
     * */
    // 是否是添加角色
    @Autowired(name = "IS_ADD")
    @JvmField
    var isAdd = false
    // 是否是从管理作品进入
    @Autowired(name = "FROM_WORK_MANAGER")
    @JvmField
    var fromWorkManager = false
    /**
     * Read only in onCreate, which picks the back title. Each later flag overwrites the earlier
     * one, so fromRoleStory wins over the rest.
     */
    @Autowired(name = "FROM_CREATE_AREA")
    @JvmField
    var fromCreateArea = false
    /**
     * Role to preselect: scrollToSelected matches its roleType and roleid against the grouped
     * list. When isAdd is set, onCreate replaces it with the new placeholder role.
     */
    @Autowired(name = "role")
    @JvmField
    var role: RoleBean? = null
    // 登场角色信息
    @Autowired(name = "APPEAR_ROLE")
    @JvmField
    var appearRole: Serializable? = null
    @Autowired(name = "FROM_ROLE_STORY")
    @JvmField
    var fromRoleStory = false
    /**
     * Set by the type dialog's onManage and cleared by onBackPressed. returnResult opens the role
     * type screen only when this is true and dirty is false.
     */
    var addRoleRequested = false

    private var title = ""

    // 当前角色图片
    private var currentImage: RoleImageBean? = null

    // 当前角色
    internal var currentRole: RoleBean? = null
    //新建角色
    var addMode = false

    /**
     * Set to true by onBackPressed and to false by onManage. returnResult uses it to choose
     * between handing the roles back and opening the role type screen.
     */
    var dirty = false

    /**
     * Created only in showRoleDetail, which runs from scrollToSelected on first display.
     * refreshRoleDetail only swaps its list, so its calls do nothing while this is still null.
     */
    private var imageAdapter: RoleImageAdapter? = null
    /**
     * Its selectedGroup and selectedChild index into roleListShowBeans. buildRoleListItems drops
     * types with no roles, so these indices must be set again after regrouping whenever a role
     * changes type or is removed.
     */
    internal var roleListAdapter: RoleListAdapter? = null
    /**
     * Built lazily by createPresenter, which every save call goes through, so the same instance is
     * reused for the life of the screen.
     */
    private var presenter: RoleManagerPresenter? = null
    /**
     * 提醒删除对话框
     */
    private var deleteDialog: MessageDialog? = null
    /**
     * 不可删除角色对话框
     */
    private var cannotDeleteDialog: MessageDialog? = null
    /**
     * Dialog that asks before bindRoleHeader removes an image that already has a role image id.
     */
    private var confirmDialog: MessageDialog? = null
    /**
     * Appearing roles passed in as APPEAR_ROLE. returnResult swaps each entry for the shared role
     * with the same roleid before returning the list.
     */
    private var roleBeans: MutableList<RoleBean>? = null
    
    /**
     * Holds one entry for each role type that has at least one role, in roleTypeBeans order.
     * buildRoleListItems rebuilds its contents in place, so the adapter made in initRoleList keeps
     * reading this same list object.
     */
    internal var roleListShowBeans: MutableList<RoleListShowBean> = mutableListOf()
    // 作品的ID
    @Autowired(name = "project_id")
    @JvmField
    var projectId = ""
    // 是否是从角色管理进入
    @Autowired(name = "FROM_ROLE_MANAGER")
    @JvmField
    var fromRoleManager = true

    /**
     * The latest role story dialog. onActivityResult writes picker results into its condition at
     * conditionAdapter.editPosition, but only while its dialog is showing.
     */
    private var conditionHelper: RoleStoryDialog? = null


    private var roleModified = false
    private var imageModified = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qc_maker_role_lib_activity)
        setStatusBarColor(-1)
        (createPresenter() as RoleManagerPresenter).loadDefaultRoleImage()
        // The back title is chosen by the entry flags. fromRoleManager defaults to true, so it is
        // the fallback title.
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
            // A new role starts as a placeholder. isPreview and addMode keep the add-image button
            // off until the role has been saved or left.
            isPreview = true
            addMode = true
            // The new role is built from a generated id, projectId, 1, the current time in
            // milliseconds as a string, an empty string and empty collections.
            val newRole = RoleBean(CommonUtils.generateId(), "", projectId, 1, System.currentTimeMillis().toString(), "", mutableListOf(), mutableMapOf())
            // Every role gets one blank image. It is built with 0, the value that resetRoleState
            // gives the image chosen as default, while onAddClick builds extra images with 1.
            newRole.imageStyleListBeans.add(RoleImageBean("", "", "", 0, CommonUtils.generateId()))
            // A type with id 1 is appended only if none exists. buildRoleListItems groups a role
            // only under a type bean whose roleTypeId equals its roleType.
            if (QcMakerConstant.sRoleListBean.roleTypeBeans != null && QcMakerConstant.sRoleListBean.roleTypeBeans.none { it.roleTypeId == 1 }) {
                val typeBean = RoleTypeBean()
                typeBean.roleTypeName = "未分类角色"
                typeBean.roleTypeId = 1
                QcMakerConstant.sRoleListBean.roleTypeBeans.add(typeBean)
            }
            // The placeholder goes into the shared list at once, so the grouped list and later
            // saves include it. loadRoleTypes removes it again if the user leaves it without
            // content.
            QcMakerConstant.sRoleListBean.roleBeans.add(newRole)
            role = newRole
        }

        // showData reads the shared QcMakerConstant lists directly, not its argument.
        showData(QcMakerConstant.sRoleListBean)
    }

    override fun showData(bean: IMakeBean) {
        // An empty or null shared role list gets a placeholder role, as isAdd does in onCreate, so
        // the list and detail pane always have a role to show.
        if (QcMakerConstant.sRoleListBean.roleBeans == null || QcMakerConstant.sRoleListBean.roleBeans.size == 0) {
            isPreview = true
            addMode = true
            val newRole = RoleBean(CommonUtils.generateId(), "", projectId, 1, System.currentTimeMillis().toString(), "", mutableListOf(), mutableMapOf())
            newRole.imageStyleListBeans.add(RoleImageBean("", "", "", 0, CommonUtils.generateId()))
            // Only the last type is checked here: the id-1 type is appended unless it is already
            // last. With no types at all, nothing is added.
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

        // Grouping must happen before initRoleList, because the adapter is built over
        // roleListShowBeans.
        buildRoleListItems()

        initRoleList()
        if (QcMakerConstant.sRoleListBean.roleBeans != null && QcMakerConstant.sRoleListBean.roleBeans.size != 0) {
            // The first role of the first group fills the detail pane. On first display
            // imageAdapter is still null, so only the name, type, default image and statistics are
            // set here. The image strip is built later by showRoleDetail inside scrollToSelected.
            refreshRoleDetail(roleListShowBeans.get(0), roleListShowBeans.get(0).roleBeanList[0])
            currentRole = roleListShowBeans.get(0).roleBeanList[0]
            // A role without a story gets an empty RoleStoryBean, so the story dialog opened by
            // stepC receives a role with a story object.
            if (currentRole?.roleStoryBean == null) {
                currentRole?.roleStoryBean = RoleStoryBean()
            }
        }

        scrollToSelected()

        // appearRole is cast unchecked to a mutable list of roles. returnResult later writes into
        // this same list.
        if (appearRole != null) {
            roleBeans = appearRole as MutableList<RoleBean>
        }

        // From here on, every edit of role_name_et is written straight into currentRole.roleName.
        bindListeners()
    }

    private fun scrollToSelected() {
        // Looks for the group whose type id equals role.roleType and, inside it, the child with
        // role.roleid. If role is null or not found, the adapter's current selection stays as it
        // is.
        roleListShowBeans.forEachIndexed { position, roleListShowBean ->
            if (roleListShowBean.type.roleTypeId == role?.roleType) {
                roleListAdapter?.apply {
                    setSelectedGroup(position)
                    for (i in 0 until roleListShowBean.roleBeanList.size) {
                        if (roleListShowBean.roleBeanList.get(i).roleid == role?.roleid) {
                            setSelectedChild(i)

                        }
                    }
                }
            }
        }

        // Shows whatever group and child are now selected. This is the only call to
        // showRoleDetail, and it creates imageAdapter and its listener.
        showRoleDetail(roleListShowBeans.get(roleListAdapter?.selectedGroup!!), roleListShowBeans.get(roleListAdapter?.selectedGroup!!).roleBeanList[roleListAdapter?.selectedChild!!])
        // getScrollPosition turns the group and child pair into the position the RecyclerView
        // scrolls to.
        findViewById<RecyclerView>(R.id.qc_maker_role_rv).smoothScrollToPosition(roleListAdapter?.getScrollPosition(roleListAdapter?.selectedGroup!!, roleListAdapter?.selectedChild!!)!!)
    }

    /**
     * Example: types [A id 2, B id 1] and roles r1 (type 1), r2 (type 2), r3 (type 3) give
     * [A:[r2], B:[r1]]. r3 has no type bean, so it is not listed.
     */
    internal fun buildRoleListItems() {
        // The list is cleared in place so that roleListAdapter keeps the same list instance.
        roleListShowBeans.clear()
        QcMakerConstant.sRoleListBean.roleTypeBeans.forEach {
            val child = mutableListOf<RoleBean>()
            val bean = RoleListShowBean(it, child)
            QcMakerConstant.sRoleListBean.roleBeans.forEach { role ->
                if (role.roleType == bean.type.roleTypeId) {
                    bean.roleBeanList.add(role)
                }
            }
            // Types with no roles are skipped, so a group index counts only the types that
            // currently have roles. It can shift when a role changes type or is deleted.
            if (!bean.roleBeanList.isEmpty()) {
                roleListShowBeans.add(bean)
            }
        }
    }

    private fun initRoleList() {
        qc_maker_role_rv.layoutManager = LinearLayoutManager(this)
        roleListAdapter = RoleListAdapter(this, roleListShowBeans, QcMakerConstant.sFileMapBean.fileList)
        // Clicks on group headers do nothing.
        roleListAdapter?.setOnGroupedItemClickListener(object : OnGroupedItemClickListener {
            override fun onItemClick(groupedAdapter: GroupedAdapter, groupedViewHolder: BaseViewHolder, groupPos: Int, childPos: Int) {
            }
        })
        roleListAdapter?.setOnChildItemClickListener(object : OnChildItemClickListener {
            override fun onItemClick(
                groupedAdapter: GroupedAdapter, groupedViewHolder: BaseViewHolder,
                groupPos: Int, childPos: Int
            ) {

                // A click on the role already selected is ignored, so that role is not finalized
                // and loaded again.
                if (roleListAdapter?.getSelectedGroup() == groupPos && roleListAdapter?.getSelectedChild() == childPos) {
                    return
                }
                // Focus moves to the root layout and away from the text fields before the outgoing
                // role is finalized.
                role_library_rl.isFocusable = true
                role_library_rl.isFocusableInTouchMode = true
                role_library_rl.requestFocus()

                // loadRoleTypes writes the outgoing role back to the shared list, filling in its
                // name and images, or removes it if it has no content. It runs before regrouping
                // and before the flags are reset.
                loadRoleTypes()
                isPreview = false
                addMode = false

                // Regrouping makes any name, type or image change to the outgoing role show in the
                // list.
                buildRoleListItems()
                // 选中当前状态
                roleListAdapter?.setSelectedGroup(groupPos)
                roleListAdapter?.setSelectedChild(childPos)

                roleListAdapter?.refresh()

                // Takes the clicked group from the freshly rebuilt list and loads the clicked role
                // into the detail pane through the existing image adapter.
                val roleListShowBean = roleListShowBeans[groupPos]
                refreshRoleDetail(roleListShowBean, roleListShowBean.roleBeanList[childPos])
            }
        })
        qc_maker_role_rv.adapter = roleListAdapter
    }

    // 收起键盘，并把当前角色写回全局角色列表（没有形象时从列表中移除）
    private fun loadRoleTypes() {
        // Hides the keyboard first, because the focused field may be the role name or the image
        // name.
        KeyboardUtils.hideKeyboard(this, currentFocus)
        // With no roles in the shared list, nothing is written back.
        if (QcMakerConstant.sRoleListBean.roleBeans != null && QcMakerConstant.sRoleListBean.roleBeans.size > 0) {
            // A role with content is kept and completed. A role without content is taken out of
            // the shared list in the else branch.
            if (hasRoleContent()) {

                // The last image is checked only when there are at least two. With no image id and
                // no name it is dropped, for example a blank image added by onAddClick and never
                // filled. With a name but no id, it takes currentImage's image, icon and id.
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

                // An empty name falls back to the default image's name, then to a named image in
                // the list, then to 未命名角色. return@forEach only moves on to the next image, so with
                // images named "", "A", "B" the name becomes "B".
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
                // A single image with no icon, image or id takes currentImage's values.
                // currentImage is set only through setCurrentRoleImage, and if it was never set
                // these fields become null.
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
                // Puts currentRole at the index that has the same roleid. Roles with other ids
                // stay untouched.
                for (i in 0 until QcMakerConstant.sRoleListBean.roleBeans!!.size) {
                    if (QcMakerConstant.sRoleListBean.roleBeans[i].roleid == currentRole?.roleid) {
                        QcMakerConstant.sRoleListBean.roleBeans[i] = currentRole
                    }
                }
            } else {
                // A role without content is removed and currentRole is cleared, so an unedited
                // placeholder disappears when the user moves to another role or goes back.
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

    // False only when the name, the first image and the story of the current role are all empty
    private fun hasRoleContent(): Boolean {
        // The role also counts as empty only while its roleType is 1, so a blank role moved to any
        // other type counts as having content. The first image is read with !!, so the role must
        // have at least one image.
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

    /**
     * Clears both change flags, regroups and refreshes the list, then stamps projectId on the
     * shared role and file beans before handing them to the presenter, in the same order
     * onBackPressed uses.
     */
    private fun reloadRoleData() {
        roleModified = false
        imageModified = false
        buildRoleListItems()
        roleListAdapter?.notifyDataSetChanged()
        QcMakerConstant.sRoleListBean.projectId = projectId
        createPresenter().setData(QcMakerConstant.sRoleListBean)
        QcMakerConstant.sFileMapBean.projectId = projectId
        (createPresenter() as RoleManagerPresenter).saveRoles(QcMakerConstant.sFileMapBean)
    }

    /**
     * Loads bean into the detail pane and makes it currentRole, keeping the existing imageAdapter
     * and only swapping its list. showRoleDetail instead builds a new adapter and listener.
     */
    internal fun refreshRoleDetail(curItem: RoleListShowBean, bean: RoleBean) {
        currentRole = bean
        if (!bean.roleName.isNullOrEmpty()) {
            // Once bindListeners has run, setting the text fires the name watcher, which writes
            // the same name back into currentRole.
            role_name_et.text = Editable.Factory.getInstance().newEditable(bean.roleName)
        } else {
            // Clearing also fires the watcher, which leaves roleName as an empty string rather
            // than null.
            role_name_et.text.clear()
        }
        role_name_clear_iv.visibility = View.GONE
        imageAdapter?.setRoleImageList(bean.imageStyleListBeans)
        // Adding images is allowed only for a role that is neither a preview nor in add mode.
        imageAdapter?.setAddEnabled(!isPreview && !addMode)
        role_type_name_tv.text = curItem.type.roleTypeName
        val tmpList = bean.imageStyleListBeans
        if (!tmpList.isNullOrEmpty()) {
            // Every image flagged isDefault is applied and selected in turn, so if several are
            // flagged, the last one is the one shown.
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
        // Recomputes the line statistics for the new currentRole.
        updateWordSumText()
    }

    fun showRoleDetail(roleListShowBean: RoleListShowBean, roleBean: RoleBean) {
        currentRole = roleBean
        role_name_et.text = Editable.Factory.getInstance().newEditable(roleBean.roleName)
        role_name_clear_iv.visibility = View.GONE
        updateWordSumText()
        // A new adapter is built over the role's own image list, and its listener below reads
        // currentRole at click time.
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
        // The callbacks act on whichever role is current when the user taps, not necessarily on
        // roleBean.
        imageAdapter?.listener = object : RoleImageAdapter.ImageActionListener {
            override fun onImageSelected(position: Int) {
                // Shows the tapped image's picture, name and buttons and marks it as selected.
                val curBean = currentRole?.imageStyleListBeans!![position]
                applyRoleImage(curBean)
                imageAdapter?.selectedIndex = position
                imageAdapter?.notifyDataSetChanged()
            }

            override fun onAddClick() {
                // Adding is refused during preview or add mode. Once a blank image is added and
                // selected, addMode stays on until a picture is chosen (request 10001) or the
                // image is deleted, so only one unfinished image can exist.
                if (!isPreview && !addMode) {
                    // New images are built with 1 where a placeholder's first image gets 0, so
                    // they start as non-default.
                    val bean = RoleImageBean("", "", "", 1, CommonUtils.generateId())
                    currentRole?.imageStyleListBeans?.add(bean)
                    imageAdapter?.setRoleImageList(currentRole?.imageStyleListBeans!!)
                    imageAdapter?.selectedIndex = currentRole?.imageStyleListBeans?.lastIndex!!
                    imageAdapter?.setAddEnabled(false)
                    imageAdapter?.notifyDataSetChanged()
                    applyRoleImage(bean)
                    addMode = true
                }
            }
        }
        role_image_rv.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        role_image_rv.adapter = imageAdapter
    }

    private fun bindRoleHeader() {
        // imageCount holds the roleImageId of the selected image. An image with no id yet is
        // removed right away.
        val imageCount = currentRole?.imageStyleListBeans!![imageAdapter?.getSelectedIndex()!!].roleImageId
        // An image without a role image id is removed at once; otherwise the user is asked first
        if (imageCount == null || imageCount.isEmpty()) {
            // The first image is the fallback. The loop below replaces it with the image flagged
            // default, and that image is shown once the removal is done.
            var selectedRoleImageStyleBean = currentRole?.imageStyleListBeans!![0]
            // If the story points at the image being removed, the story's imageBeanId is cleared.
            if (currentRole?.roleStoryBean?.imageBeanId == currentRole?.imageStyleListBeans!![imageAdapter?.getSelectedIndex()!!].imageBeanId) {
                currentRole?.roleStoryBean?.imageBeanId = ""
            }
            currentRole?.imageStyleListBeans?.removeAt(imageAdapter?.getSelectedIndex()!!)
            imageAdapter?.setRoleImageList(currentRole?.imageStyleListBeans!!)
            for (index in currentRole?.imageStyleListBeans?.indices!!) {
                if (currentRole?.imageStyleListBeans!![index].isDefault)  {
                    imageAdapter?.setSelectedIndex(index)
                    selectedRoleImageStyleBean = currentRole?.imageStyleListBeans!![index]
                }
            }
            // Removing an image ends add mode and turns adding back on.
            addMode = false
            imageAdapter?.setAddEnabled(true)
            imageAdapter?.notifyDataSetChanged()
            applyRoleImage(selectedRoleImageStyleBean)
        } else {
            // chapterSequenceMap holds inner maps. The warning text changes if any inner value
            // equals the selected image's imageBeanId. Empty or null inner maps are skipped.
            var usedInChapter = false
            if (currentRole?.chapterSequenceMap != null && currentRole?.chapterSequenceMap!!.isNotEmpty()) {
                for (value in currentRole?.chapterSequenceMap!!.values) {
                    if (value.isNullOrEmpty()) {
                        continue
                    }
                    for (sequenceImageId in value.values) {
                        if (sequenceImageId == currentRole?.imageStyleListBeans?.get(imageAdapter?.getSelectedIndex()!!)!!.imageBeanId) {
                            usedInChapter = true
                            break
                        }
                    }
                }
            }
            val message =
                if (usedInChapter)
                    "删除该形象，故事中的该形象将替换为默认形象，确定删除该角色形象吗？"
                else
                    "确定删除该角色形象吗？"
            // The buttons are labelled 取消 and then 确定. The removal is wired to onCancelClick, and
            // the theme color is put on the cancel side.
            confirmDialog = MessageDialog(false, this, "删除角色形象", message, "取消",
                "确定", object : MessageDialog.MessageDialogListener {

                override fun onCanceled() {
                    confirmDialog?.dismiss()
                }

                // Removes the selected image, then selects and shows the default image in the same
                // way as the direct path above.
                override fun onCancelClick() {
                    var selectedRoleImageStyleBean = currentRole?.imageStyleListBeans!![0]
                    currentRole?.imageStyleListBeans?.removeAt(
                        imageAdapter?.getSelectedIndex()!!
                    )
                    imageAdapter?.setRoleImageList(currentRole?.imageStyleListBeans!!)
                    for (index in currentRole?.imageStyleListBeans?.indices!!) {
                        if (currentRole?.imageStyleListBeans!![index].isDefault) {
                            imageAdapter?.setSelectedIndex(index)
                            selectedRoleImageStyleBean = currentRole?.imageStyleListBeans!![index]
                        }
                    }
                    addMode = false
                    imageAdapter?.setAddEnabled(true)
                    imageAdapter?.notifyDataSetChanged()
                    applyRoleImage(selectedRoleImageStyleBean)
                }

                override fun onConfirmClick() {}
                override fun onTwoButtonClick() {}
                override fun onExtraAction() {}
            })
            confirmDialog?.setConfirmTextColor(resources.getColor(R.color.color_b1b1b1))
            confirmDialog?.setCancelTextColor(resources.getColor(R.color.color_theme))
            confirmDialog?.show()
        }
    }

    /**
     * 角色类型变更选择
     */
    private fun showRoleTypeDialog() {
        val typeDialog = RoleTypeSelectDialog(this, this, currentRole?.roleType)
        typeDialog.setListener(object : RoleTypeSelectDialog.RoleTypeListener {
            // Nothing changes when the picked type equals the current one. roleTypeId!! means a
            // confirm with a null type throws.
            override fun onConfirm(roleType: RoleTypeBean?) {
                //如果选择的类型不一致,则进行状态变更和全局数据变更
                if (currentRole?.roleType != roleType?.roleTypeId) {
                    //1.设置当前处理的数组中的roleType
                    currentRole?.roleType = roleType?.roleTypeId!!
                    //2.更新现有角色的roleType显示
                    findViewById<TextView>(R.id.role_type_name_tv).text = roleType?.roleTypeName
                    //3.设置整体的roleID和角色listItems数据更新
                    for (index in 0 until QcMakerConstant.sRoleListBean.roleBeans.size) {
                        if (QcMakerConstant.sRoleListBean.roleBeans[index].roleid == currentRole?.roleid) {
                            QcMakerConstant.sRoleListBean.roleBeans[index] = currentRole
                        }
                    }
                    //4.刷新所有列表
                    buildRoleListItems()
                    //5.根据roleType查找到对应的 position和childPosition,并进行重新设置
                    for (index in 0 until this@RoleLibraryActivity.roleListShowBeans.size) {
                        // The role is located again by type and id because regrouping can move it.
                        // Example: with types listed as [1, 3], moving a role from type 3 to type
                        // 1 makes selectedGroup 0.
                        if (this@RoleLibraryActivity.roleListShowBeans[index].type.roleTypeId == currentRole?.roleType) {
                            roleListAdapter?.setSelectedGroup(index)
                            for (i in 0 until roleListShowBeans[index].roleBeanList.size) {
                                if (roleListShowBeans[index].roleBeanList[i].roleid == currentRole?.roleid) {
                                    roleListAdapter?.setSelectedChild(i)
                                }
                            }
                        }
                    }
                    // notifyDataSetChanged redraws the list with the new selection.
                    roleListAdapter?.notifyDataSetChanged()
                }
            }

            // Saves the shared role and file data through the presenter and requests the role type
            // screen. Setting dirty to false makes returnResult take that branch instead of
            // returning roles.
            override fun onManage() {
                dirty = false
                addRoleRequested = true
                QcMakerConstant.sRoleListBean.projectId = projectId
                createPresenter().setData(QcMakerConstant.sRoleListBean)
                QcMakerConstant.sFileMapBean.projectId = projectId
                (createPresenter() as RoleManagerPresenter).saveRoles(QcMakerConstant.sFileMapBean)
                (createPresenter() as RoleManagerPresenter).saveRoleEdit(projectId, user.token, webConfig)
            }
        })
        typeDialog.showDialog()
    }

    /**
     * 角色故事编辑弹框
     */
    internal fun stepC() {
        // currentRole!! requires a selected role. The dialog edits that role and hands it back
        // through onRoleSaved.
        conditionHelper = RoleStoryDialog(this, this, currentRole!!)
        conditionHelper?.listener = object : RoleStoryDialog.RoleStoryListener {
            override fun onRoleSaved(role: RoleBean) {
                // 更新当前角色
                currentRole = role
            }

            // Each callback starts a picker for a result. Codes 22, 23 and 24 are matched in
            // onActivityResult, which writes the choice into the condition at the dialog's edit
            // position.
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
        }
        conditionHelper?.show()
    }

    /**
     * 角色变更的逻辑流程,目标为了派发到各个流程中
     */
    private fun showCopyPasteDialog() {
        // Copying needs a role with content. Deleting goes through checkRoleStory, which refuses
        // when a chapter lists the role.
        val copyPasteDialog = RoleEditDialog(this)
        copyPasteDialog.setListener(object : RoleEditDialog.RoleEditListener {
            override fun onCopy() {
                if (hasRoleContent()) {
                    hideRoleDialog()
                } else {
                    ToastUtils.show(this@RoleLibraryActivity, "未编辑角色无法复制")
                }
                // The menu closes in every case, after any follow-up dialog has been opened.
                copyPasteDialog.dismissDialog()
            }

            override fun onDelete() {
                checkRoleStory()
                copyPasteDialog.dismissDialog()
            }
        })
        copyPasteDialog.showDialog()
    }

    private fun hideRoleDialog() {
        // The AtomicReference holds the dialog so that both click listeners and
        // CopyRoleConfirmListener reach the same instance.
        val copyPasteDialog = AtomicReference<BottomDialog?>(BottomDialog(this, R.layout.qc_maker_role_copy_dialog, Gravity.CENTER, true))
        val dialog = copyPasteDialog.get()
        if (dialog != null) {
            // The copy's name defaults to the current name followed by (1), with the cursor placed
            // at the end.
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text =
                    Editable.Factory.getInstance().newEditable("${currentRole?.roleName}(1)")
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).setSelection(dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString().length)
            // The watcher gets the limit 30, a warning string, and a listener that shows or hides
            // the clear icon.
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).addTextChangedListener(
                    EditTextByteLimitWatcher(this,
                    dialog.findViewById(R.id.qc_maker_role_copy_et),
                    30,
                    CommonUtils.getAppString(R.string.qc_maker_role_name_fifteen),
                            ClearIconVisibilityListener(dialog)
                            ))
            dialog.findViewById<ImageView>(R.id.qc_maker_role_copy_clear_iv).setOnClickListener(ClearEditTextListener(dialog))
            // Labels are crossed over: confirm_tv reads cancel and only closes the dialog, while
            // cancel_tv reads confirm and runs CopyRoleConfirmListener.
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).text = CommonUtils.getAppString(R.string.cancel)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setTextColor(CommonUtils.getColorRes(R.color.color_b1b1b1))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).text = CommonUtils.getAppString(R.string.confirm)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    copyPasteDialog.get()!!.cancel()
                    // Reports the click to the Sensors Analytics auto-track helper.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setOnClickListener(CopyRoleConfirmListener(dialog, this, copyPasteDialog))
        }
        // Shows the dialog through the same reference that the listeners use.
        copyPasteDialog.get()!!.show()
    }

    // 页面上的点击与角色名输入
    private fun bindListeners() {
        // Both back controls run onBackPressed, which finalizes and saves.
        back_iv.setOnClickListener { onBackPressed() }
        back_tv.setOnClickListener { onBackPressed() }
        role_name_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every change goes straight into currentRole, including text set by
            // refreshRoleDetail.
            override fun afterTextChanged(s: Editable?) {
                currentRole?.roleName = s.toString()
            }
        })
        role_name_clear_iv.setOnClickListener { role_name_et.text.clear() }
        role_type_name_tv.setOnClickListener { showRoleTypeDialog() }
        role_story_tv.setOnClickListener { stepC() }
        role_edit_iv.setOnClickListener { showCopyPasteDialog() }
        role_image_edit__tv.setOnClickListener { openMaterialLibrary() }
        // The delete button removes the selected image through bindRoleHeader, and the default
        // button runs resetRoleState.
        role_image_delete_tv.setOnClickListener { bindRoleHeader() }
        role_image_setDefault_tv.setOnClickListener { resetRoleState() }
    }

    private fun showNameChangeDialog() {
        // Scrolls the role list to its last adapter position.
        findViewById<RecyclerView>(R.id.qc_maker_role_rv).smoothScrollToPosition(roleListAdapter?.itemCount!! - 1)
    }

    /**
     * 从素材库打开素材列表
     */
    private fun openMaterialLibrary() {
        val intent = Intent(this, MaterialLibraryActivity::class.java)
        val bundle = Bundle()
        bundle.putString("OPEN_TYPE", "roleImg")
        // USED_PARAM is the stored file entry for the selected image's roleImageId, as text. With
        // no stored entry, Kotlin's toString on null gives "null".
        bundle.putString("USED_PARAM", QcMakerConstant.sFileMapBean.fileList[this.currentRole?.imageStyleListBeans?.get(this.imageAdapter?.selectedIndex!!)?.roleImageId].toString())
        bundle.putString("projectId", projectId)
        intent.putExtras(bundle)
        // The pick comes back as request 10001 with a selectJson extra.
        startActivityForResult(intent, 10001)
    }

    /**
     * 根据剧情判断是否可以删除
     */
    private fun checkRoleStory() {

        // Runs at least once even with no chapters, so the delete confirmation is still offered.
        // Each pass first finds the current role's index in the shared list, which stays 0 if the
        // role is not found.
        for (i in 0 until maxOf(1, QcMakerConstant.sChapterListInfo.chapterInfoBeans.size)) {
            val bean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.getOrNull(i)
            var index = 0
            for (j in QcMakerConstant.sRoleListBean.roleBeans.indices) {
                if (QcMakerConstant.sRoleListBean.roleBeans[j].roleid == currentRole?.roleid) {
                    index = j
                }
            }

            // Any chapter whose roles list contains this role's id blocks deletion with a
            // one-button message and ends the check.
            for (k in (bean?.roles?.indices ?: IntRange.EMPTY)){
                if(QcMakerConstant.sRoleListBean.roleBeans[index].roleid == bean!!.roles[k]){
                    cannotDeleteDialog = MessageDialog(true, this, null, "该角色已创建剧情，无法删除", null,null, object : MessageDialog.MessageDialogListener{
                        override fun onConfirmClick() {
                            cannotDeleteDialog?.dismiss()
                        }
                        override fun onCancelClick() {}
                        override fun onExtraAction() {}
                        override fun onTwoButtonClick() {}
                        override fun onCanceled() {}
                    })
                    cannotDeleteDialog?.show()
                    return
                }
            }
            // The confirmation is built only on the last pass, after every chapter has been
            // checked. With 3 chapters that is i = 2. With no chapters, size - 1 is -1, so the
            // first pass qualifies.
            if(i >= QcMakerConstant.sChapterListInfo.chapterInfoBeans.size-1){
                deleteDialog = MessageDialog(false, this, null, "确定删除该角色吗？", resources.getString(R.string.cancel), resources.getString(R.string.confirm), object : MessageDialog.MessageDialogListener {
                    override fun onConfirmClick() {
                        deleteDialog?.dismiss()
                    }

                    // The deletion itself is wired to onCancelClick.
                    override fun onCancelClick() {
                        // Removes the role at the index found on the last pass.
                        QcMakerConstant.sRoleListBean.roleBeans.removeAt(index)
                        // After regrouping, the selection is adjusted. If the selected group is
                        // not the last and the child is not its last, the same indices now show
                        // the next role, for example [a,b,c] minus a gives b at child 0. Otherwise
                        // the child moves to the group's last role, or the selection moves to the
                        // last role of the last group.
                        if(QcMakerConstant.sRoleListBean.roleBeans.size>0) {
                            buildRoleListItems()
                            if (roleListAdapter?.getSelectedGroup()!! < roleListShowBeans.lastIndex) {
                                if (roleListAdapter?.getSelectedChild()!! < roleListShowBeans[roleListAdapter?.getSelectedGroup()!!].roleBeanList.lastIndex) {
                                    roleListAdapter?.notifyDataSetChanged()
                                    refreshRoleDetail(roleListShowBeans[roleListAdapter?.getSelectedGroup()!!], roleListShowBeans[roleListAdapter?.getSelectedGroup()!!].roleBeanList[roleListAdapter?.getSelectedChild()!!])
                                } else{
                                    roleListAdapter?.setSelectedChild(roleListShowBeans[roleListAdapter?.getSelectedGroup()!!].roleBeanList.lastIndex)
                                    roleListAdapter?.notifyDataSetChanged()
                                    refreshRoleDetail(roleListShowBeans[roleListAdapter?.getSelectedGroup()!!], roleListShowBeans[roleListAdapter?.getSelectedGroup()!!].roleBeanList[roleListAdapter?.getSelectedChild()!!])
                                }
                            }else{
                                roleListAdapter?.setSelectedGroup(roleListShowBeans.lastIndex)
                                roleListAdapter?.setSelectedChild(roleListShowBeans.get(roleListShowBeans.lastIndex).roleBeanList.lastIndex)
                                roleListAdapter?.notifyDataSetChanged()
                                refreshRoleDetail(roleListShowBeans.get(roleListAdapter?.getSelectedGroup()!!), roleListShowBeans.get(roleListAdapter?.getSelectedGroup()!!).roleBeanList.get(roleListAdapter?.getSelectedChild()!!))
                            }
                        }else{
                            //添加角色
                            isPreview = true
                            addMode = true
                            // With no roles left, a placeholder role and the id-1 type are
                            // recreated and selected, as in showData.
                            val role = RoleBean(CommonUtils.generateId(), "", projectId, 1, "" + System.currentTimeMillis(), "", ArrayList<RoleImageBean>(), LinkedHashMap<String, MutableMap<String, String>>())
                            role.imageStyleListBeans.add(RoleImageBean("", "", "", 0, CommonUtils.generateId()))
                            if (QcMakerConstant.sRoleListBean.roleTypeBeans != null && QcMakerConstant.sRoleListBean.roleTypeBeans.size > 0) {
                                if (QcMakerConstant.sRoleListBean.roleTypeBeans.last().roleTypeId != 1) {
                                    val defaultType = RoleTypeBean()
                                    defaultType.setRoleTypeName("未分类角色")
                                    defaultType.setRoleTypeId(1)
                                    QcMakerConstant.sRoleListBean.roleTypeBeans.add(defaultType)
                                }
                            }
                            QcMakerConstant.sRoleListBean.roleBeans.add(role)
                            buildRoleListItems()
                            roleListAdapter?.setSelectedGroup(roleListShowBeans.lastIndex)
                            roleListAdapter?.setSelectedChild(roleListShowBeans.get(roleListShowBeans.lastIndex).roleBeanList.lastIndex)
                            roleListAdapter?.notifyDataSetChanged()
                            refreshRoleDetail(roleListShowBeans.get(roleListAdapter?.getSelectedGroup()!!), role)
                        }
                        // After either branch, the shared role list goes to the presenter and
                        // syncRoles is called with the project id and the user's token.
                        createPresenter().setData(QcMakerConstant.sRoleListBean)
                        (createPresenter() as RoleManagerPresenter).syncRoles(projectId, user.token)

                    }

                    override fun onExtraAction() {}
                    override fun onTwoButtonClick() {}
                    override fun onCanceled() {}
                })
                deleteDialog?.setCancelTextColor(resources.getColor(R.color.color_b1b1b1))
                deleteDialog?.setConfirmTextColor(resources.getColor(R.color.color_theme))
                deleteDialog?.show()
                return
            }
        }

    }

    /**
     * 形象操作按钮：1 设为默认/编辑/删除，2 仅编辑，3 编辑/删除
     */
    fun updateImageButtons(type: Int) {
        // Any other type value leaves the three buttons as they were.
        if (type == 1) {
            findViewById<TextView>(R.id.role_image_setDefault_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_edit__tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_delete_tv).visibility = View.VISIBLE
        } else if (type == 2) {
            findViewById<TextView>(R.id.role_image_setDefault_tv).visibility = View.GONE
            findViewById<TextView>(R.id.role_image_edit__tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_delete_tv).visibility = View.GONE
        } else if (type == 3) {
            findViewById<TextView>(R.id.role_image_setDefault_tv).visibility = View.GONE
            findViewById<TextView>(R.id.role_image_edit__tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_delete_tv).visibility = View.VISIBLE
        }
    }

    fun setCurrentRoleImage(roleImageBean: RoleImageBean) {
        // The only place that sets currentImage. loadRoleTypes copies its image, icon and id into
        // blank images.
        this.currentImage = roleImageBean
    }

    /**
     * 重置角色形象状态
     */
    private fun resetRoleState() {
        // Makes the selected image the default by giving it roleImageType 0 and every other image
        // 1. Example: three images with index 1 selected become 1, 0, 1.
        if (currentRole?.imageStyleListBeans != null) {
            for (i in currentRole?.imageStyleListBeans?.indices!!) {
                if (i == imageAdapter?.getSelectedIndex()) {
                    currentRole?.imageStyleListBeans!![i].roleImageType = 0
                } else {
                    currentRole?.imageStyleListBeans!![i].roleImageType = 1
                }
            }
        }
        findViewById<ImageView>(R.id.role_image_default_iv).visibility = View.VISIBLE
        updateImageButtons(2)
        ToastUtils.show(this, "已设为默认形象")
        // Written back and regrouped so the list shows the new default image.
        for (i in QcMakerConstant.sRoleListBean.roleBeans.indices) {
            val roleid = QcMakerConstant.sRoleListBean.roleBeans.get(i).roleid
            if (roleid == currentRole?.roleid) {
                QcMakerConstant.sRoleListBean.roleBeans.set(i, currentRole)
            }
        }
        buildRoleListItems()
        roleListAdapter?.notifyDataSetChanged()
    }


    /**
     * 切换形象img与昵称tv/et
     */
    private fun applyRoleImage(bean: RoleImageBean) {
        //昵称
        if (TextUtils.isEmpty(bean.roleImageName)) {
            // With no image name, the placeholder label shows, the edit row is hidden and its text
            // is cleared.
            findViewById<TextView>(R.id.role_image_name_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_name_tv).text = "形象昵称"
            findViewById<RelativeLayout>(R.id.role_image_name_edit_rl).visibility = View.GONE
            findViewById<EditText>(R.id.role_image_name_et).text.clear()
        } else {
            findViewById<TextView>(R.id.role_image_name_tv).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.role_image_name_edit_rl).visibility = View.VISIBLE
            findViewById<EditText>(R.id.role_image_name_et).text = Editable.Factory.getInstance().newEditable(bean.roleImageName)
            findViewById<ImageView>(R.id.role_image_name_clear_iv).visibility = View.GONE
        }
        //图片
        if (!bean.roleImageId.isNullOrEmpty()) {
            //作品形象
            try {
                // The picture comes from the stored file entry for roleImageId, parsed as JSON.
                // The attachment's image_thumbnail_c path is appended to
                // webConfig.makerResourceHost. A missing entry or bad JSON is only logged, so the
                // image view keeps its earlier picture.
                val json = JSONObject(QcMakerConstant.sFileMapBean.fileList.get(bean.roleImageId).toString())
                val fileJson = json.getJSONObject("attachment")
                val path = fileJson.optString("image_thumbnail_c")
                ImageLoader.getInstance().displayImage(this, 1, webConfig.makerResourceHost + path, findViewById<ImageView>(R.id.role_image_iv))
            } catch (e : Exception){
                LogUtils.d("BaseActivity","数据解析异常:${e.message}")
                e.printStackTrace()
            }

        } else {
            findViewById<ImageView>(R.id.role_image_iv).setImageResource(R.mipmap.role_image_default_save)
        }
        //isDefalut?
        if (bean.isDefault()) {
            findViewById<ImageView>(R.id.role_image_default_iv).visibility = View.VISIBLE
            updateImageButtons(2)
        } else {
            findViewById<ImageView>(R.id.role_image_default_iv).visibility = View.GONE
            if (!bean.roleImageId.isNullOrEmpty()) {
                //设为默认/编辑/删除
                updateImageButtons(1)
            } else {
                //编辑/删除
                updateImageButtons(3)
            }
        }
    }

    /**
     * 更新出镜次数与出镜统计
     */
    fun updateWordSumText() {
        //聊天数据
        val chapterInfoBeanList = QcMakerConstant.sChapterListInfo.chapterInfoBeans
        // census counts lines and wordSum counts words for the current role, across all chapters.
        var census = 0 //出镜次数
        var wordSum = 0//角色台词单词总数
        // Example: two chapters whose roleTalkList entries for this role hold (word_num 10,
        // cmd_sequence_num 2) and (5, 1) give census 3 and wordSum 15. Chapters with no entry for
        // the role add nothing.
        for (i in chapterInfoBeanList.indices) {
            //找到所有章节中的当前角色出镜数据
            val roleTalkList = QcMakerConstant.sChapterListInfo.chapterInfoBeans[i].roleTalkList
            if (roleTalkList != null) {
                val talkInfo = roleTalkList[currentRole?.roleid]
                if (talkInfo != null) {
                    wordSum += talkInfo.word_num//言语数
                    census += talkInfo.cmd_sequence_num//台词句数
                }
            }
        }
        // With no lines, the text is cleared even if some words were counted.
        if (census > 0) {
            findViewById<TextView>(R.id.role_words_sum_tv).text = "Ta共说了" + census + "句话" + "，共" + wordSum + "个字"
        } else {
            findViewById<TextView>(R.id.role_words_sum_tv).text = ""
        }
    }

    fun showDialog() {
        TODO("not implemented")
    }

    fun dismissDialog() {
        TODO("not implemented")
    }

    fun errorMsg(msg: String?) {
        TODO("not implemented")
    }

    // 角色库没有加载失败与替换角色的回调
    override fun onLoadFailed() {
    }

    override fun onRoleReplaced() {
    }

    /**
     * Lazily builds and attaches a single RoleManagerPresenter. Every later call returns it, so
     * the casts to RoleManagerPresenter at the call sites hold.
     */
    public override fun createPresenter(): BaseMakePresenter {
        if (presenter == null) {
            presenter = RoleManagerPresenter()
            presenter?.attachView(this)
        }
        return presenter as RoleManagerPresenter
    }

    // Applies the results of the variable and operator pickers, the role manager and the image picker
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 22 comes from the story dialog's onImageSelected. Result 1 with a QcVariable applies it,
        // with section_index (-1 when absent), to the condition being edited.
        if (requestCode == 22) {
            if (resultCode == 1 && data != null) {
                val result = data.getSerializableExtra("qc_Variable")
                if (result != null) {
                    val bean = result as QcVariable
                    // Acts only while the story dialog is showing and the edit position falls
                    // inside its condition list.
                    if (conditionHelper != null && conditionHelper!!.dialog?.isShowing!!) {
                        val item = conditionHelper!!.conditions
                        val position = conditionHelper!!.conditionAdapter?.editPosition
                        if (position != null && position >= 0 && position < item!!.size) {
                            val compare = item[position]
                            ConditionValidator.applyVariable(compare, bean, data.getIntExtra("section_index", -1))
                            conditionHelper!!.conditionAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        } else if (requestCode == 23) {
            // 23 comes from determine_way and sets the operator type, which is -1 when the extra
            // is missing.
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
            // 24 stores the chosen variable as the condition's varOperated.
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
            // 10020 returns from the role type screen opened by returnResult, which may have
            // changed the shared roles. The list is regrouped and the selection restored before
            // any 30003 result is handled.
            buildRoleListItems()
            if (QcMakerConstant.sRoleListBean.roleBeans != null && QcMakerConstant.sRoleListBean.roleBeans.size > 0) {
                // When a role is current, its group and child are found by type and id, and
                // currentRole becomes the object held in the list.
                if (currentRole != null) {
                    for (i in roleListShowBeans.indices) {
                        if (currentRole != null &&
                                currentRole!!.roleType == roleListShowBeans[i].type.roleTypeId) {
                            roleListAdapter?.selectedGroup = i
                            for (j in 0 until roleListShowBeans[i].roleBeanList.size) {
                                if (currentRole?.roleid == roleListShowBeans[i].roleBeanList[j].roleid) {
                                    roleListAdapter?.selectedChild = j
                                    currentRole = roleListShowBeans[i].roleBeanList[j]
                                }
                            }
                        }
                    }
                    roleListAdapter?.notifyDataSetChanged()
                    refreshRoleDetail(roleListShowBeans[roleListAdapter!!.selectedGroup], currentRole!!)
                } else {
                    // With no current role, the selection is adjusted the same way as after a
                    // deletion in checkRoleStory.
                    if (roleListAdapter!!.selectedGroup < roleListShowBeans.size - 1) {
                        if (roleListAdapter!!.selectedChild < roleListShowBeans[roleListAdapter!!.selectedGroup].roleBeanList.size - 1) {
                            roleListAdapter?.notifyDataSetChanged()
                            refreshRoleDetail(roleListShowBeans[roleListAdapter!!.selectedGroup], roleListShowBeans[roleListAdapter!!.selectedGroup].roleBeanList[roleListAdapter!!.selectedChild])
                        } else {
                            roleListAdapter?.selectedChild = roleListShowBeans[roleListAdapter!!.selectedGroup].roleBeanList.size - 1
                            roleListAdapter?.notifyDataSetChanged()
                            refreshRoleDetail(roleListShowBeans[roleListAdapter!!.selectedGroup], roleListShowBeans[roleListAdapter!!.selectedGroup].roleBeanList[roleListAdapter!!.selectedChild])
                        }
                    } else {
                        roleListAdapter?.selectedGroup = roleListShowBeans.size - 1
                        roleListAdapter?.selectedChild = roleListShowBeans[roleListShowBeans.size - 1].roleBeanList.size - 1
                        roleListAdapter?.notifyDataSetChanged()
                        refreshRoleDetail(roleListShowBeans[roleListAdapter!!.selectedGroup], roleListShowBeans[roleListAdapter!!.selectedGroup].roleBeanList[roleListAdapter!!.selectedChild])
                    }
                }
            } else {
                // With no roles left, a new placeholder role is created and selected, as in
                // showData.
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
                roleListAdapter?.selectedGroup = roleListShowBeans.size - 1
                roleListAdapter?.selectedChild = roleListShowBeans[roleListShowBeans.size - 1].roleBeanList.size - 1
                roleListAdapter?.notifyDataSetChanged()
                refreshRoleDetail(roleListShowBeans[roleListAdapter!!.selectedGroup], role)
            }

            // A 30003 result that carries a different currentRole switches to it. The new
            // selection is set first, then loadRoleTypes finalizes the outgoing role before
            // regrouping and loading the detail pane.
            if (resultCode == 30003 && data != null) {
                val role = data.extras!!.getSerializable("currentRole") as RoleBean
                if (role.roleid != currentRole?.roleid) {
                    for (i in roleListShowBeans.indices) {
                        if (roleListShowBeans[i].type.roleTypeId == role.roleType) {
                            roleListAdapter?.selectedGroup = i
                            for (j in 0 until roleListShowBeans[i].roleBeanList.size) {
                                if (roleListShowBeans[i].roleBeanList[j].roleid == role.roleid) {
                                    roleListAdapter?.selectedChild = j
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
                    buildRoleListItems()
                    roleListAdapter?.refresh()
                    refreshRoleDetail(roleListShowBeans[roleListAdapter!!.selectedGroup], roleListShowBeans[roleListAdapter!!.selectedGroup].roleBeanList[roleListAdapter!!.selectedChild])
                }
            }
            // Every 10020 case ends by scrolling to the final selection.
            findViewById<RecyclerView>(R.id.qc_maker_role_rv).smoothScrollToPosition(
                    roleListAdapter?.getScrollPosition(roleListAdapter?.selectedGroup!!, roleListAdapter?.selectedChild!!)!!)
        } else if (requestCode == 10001 && data != null) {
            // 10001 carries the picked material as selectJson.
            if (data.extras == null) return
            LogUtils.d("----->", data.extras!!.getString("selectJson"))
            try {
                val file1 = JSONObject(data.extras!!.getString("selectJson"))
                LogUtils.d("----->", file1.toString())
                // The id is roleImg_ plus image_style_id, so 42 gives roleImg_42. The same key
                // stores the file entry below.
                val roleId = "roleImg_" + file1.optInt("image_style_id")
                val roleIcon = file1.optString("image_url")
                val attachment = file1.getJSONObject("attachment")
                val roleImage = attachment.optString("image_thumbnail_c")
                var currentStyle: RoleImageBean? = null

                if (currentRole?.imageStyleListBeans != null) {
                    // The selected image is filled in place. If the image list is null, the !!
                    // below throws and the exception is caught.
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
                roleListAdapter?.notifyDataSetChanged()

                if (currentStyle.isDefault) {
                    updateImageButtons(2)
                } else {
                    updateImageButtons(1)
                }
                ImageLoader.getInstance()
                        .displayImage(this@RoleLibraryActivity, 1, webConfig.makerResourceHost + roleImage, findViewById<ImageView>(R.id.role_image_iv))

                // A picture ends add mode, so adding is turned back on.
                imageAdapter?.setAddEnabled(true)
                imageAdapter?.setRoleImageList(currentRole?.imageStyleListBeans!!)
                imageAdapter?.notifyDataSetChanged()

                // update fileListBean
                isPreview = false
                addMode = false
                // Storing the whole selectJson under the new id lets applyRoleImage and
                // openMaterialLibrary look it up later.
                QcMakerConstant.sFileMapBean.fileList[roleId] = Gson().fromJson(data.extras!!.getString("selectJson"), JsonObject::class.java)

                // The session's resource count follows the size of the file map.
                BaseApplication.getMainApplication().makerSession.resourcesNum = QcMakerConstant.sFileMapBean.fileList.size
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Refreshes the chosen roles from the shared role list and hands them back to the caller,
    // or opens the role type picker when a new role was requested.
    fun returnResult() {
        if (dirty) {
            // Each appearing role is replaced by the shared object with the same roleid, so edits
            // made on this screen are returned. Ids no longer in the shared list keep their old
            // object.
            roleBeans?.let {
                for (i in it.indices) {
                    QcMakerConstant.sRoleListBean.roleBeans.firstOrNull {
                        it.roleid == roleBeans!![i].roleid
                    }?.let {
                        roleBeans!![i] = it
                    }
                }
            }
            // Result 200 carries APPEAR_ROLE when roles were passed in, and no data otherwise.
            // Either way the screen finishes.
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
            // The role type screen answers as request 10020 in onActivityResult.
            ARouter.getInstance().build("/qc_maker/qingcheng/maker/rolem/roletype")
                .withString("project_id", projectId)
                .navigation(this, 10020)
        }
    }

    /**
     * super.onBackPressed is never called, so the screen is not closed here. Finishing happens in
     * returnResult.
     */
    override fun onBackPressed() {
        findViewById<RelativeLayout>(R.id.role_library_rl).isFocusable = true
        findViewById<RelativeLayout>(R.id.role_library_rl).isFocusableInTouchMode = true
        findViewById<RelativeLayout>(R.id.role_library_rl).requestFocus()
        // dirty true and addRoleRequested false make returnResult hand the roles back.
        dirty = true
        addRoleRequested = false
        // Fills in or drops the current role before the shared data is saved.
        loadRoleTypes()
        QcMakerConstant.sRoleListBean.projectId = projectId
        createPresenter().setData(QcMakerConstant.sRoleListBean)
        QcMakerConstant.sFileMapBean.projectId = projectId
        (createPresenter() as RoleManagerPresenter).saveRoles(QcMakerConstant.sFileMapBean)
        (createPresenter() as RoleManagerPresenter).saveRoleEdit(projectId, user.token, webConfig)
    }
}
