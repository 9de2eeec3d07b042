/*
 * Shows the project's role types as a list of groups, each holding the roles whose roleType
 * matches that type's id. The user can create, rename, delete and reorder types, and can move,
 * copy, edit or delete roles. Every edit goes to the shared sRoleListBean first. After that,
 * reloadRoleList rebuilds roleListShows from it, the adapter is notified, and the presenter gets
 * the bean through setData and then syncRoles with projectId and the user token. currentRole is
 * set when a role image is tapped, and the role dialogs opened from that tap read it, so they
 * depend on that tap coming first.
 */
package com.renvafen.muxi.maker.rolemanager.roletype

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.Editable
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sChapterListInfo
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sFileMapBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sRoleListBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListShowBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.customview.drag.ItemMoveCallback
import com.renvafen.muxi.commonbase.customview.listener.LongPressDragListener
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter as BaseMakePresenter
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerPresenter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import com.renvafen.muxi.maker.rolemanager.roletype.adapter.RoleTypeAdapter
import com.renvafen.muxi.maker.rolemanager.roletype.dialog.RoleActionDialog
import com.renvafen.muxi.maker.rolemanager.roletype.dialog.RoleChapterDialog
import kotlinx.android.synthetic.main.qc_maker_role_type_activity.*
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * Registered with ARouter under this path, so other screens open it by route rather than by class.
 */
@Route(path = "/qc_maker/qingcheng/maker/rolem/roletype")
class RoleTypeActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {
    /**
     * Created on the first getPresenter call and only read through getPresenter, so attachView has
     * always run before it is used.
     */
    private var presenter: RoleManagerPresenter? = null
    /**
     * Holds one entry per element of sRoleListBean.roleTypeBeans, in the same order, so adapter
     * positions are also indices into roleTypeBeans. reloadRoleList clears and refills it in
     * place.
     */
    internal val roleListShows: MutableList<RoleListShowBean> = mutableListOf()
    var adapter: RoleTypeAdapter? = null
    @Autowired(name = "project_id")
    @JvmField
    var projectId: String = ""

    /**
     * The role last tapped in the list. onImageClick sets it, and the action, picker, copy and
     * delete dialogs that follow read it.
     */
    var currentRole: RoleBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qc_maker_role_type_activity)
        setStatusBarColor(-1)
        // The data comes from the shared sRoleListBean, not from the intent.
        showData(sRoleListBean)


    }

    /**
     * The bean argument is not read, because both steps work from sRoleListBean. The groups are
     * built before the adapter is created, so the adapter starts with filled data.
     */
    override fun showData(bean: IMakeBean?) {
        reloadRoleList()
        setupRecyclerView()

    }

    private fun setupRecyclerView() {
        qc_maker_role_type_rv.layoutManager = LinearLayoutManager(this)
        // roleListShows is handed over as the same object that reloadRoleList later clears and
        // refills, and each refill in this class is followed by notifyDataSetChanged.
        adapter = RoleTypeAdapter(roleListShows, sFileMapBean.fileList)
        qc_maker_role_type_rv.adapter = adapter
        adapter?.setListener(object : RoleTypeAdapter.RoleTypeListener {
            override fun onEdit(position: Int) {
                showEditRoleTypeDialog(position)
            }

            override fun onDelete(position: Int) {
                showDeleteRoleTypeDialog(position)
            }

            override fun onImageClick(groupPosition: Int, childPosition: Int) {
                // The group and child indices pick the role out of the roleListShows built by the
                // last reloadRoleList.
                currentRole = roleListShows[groupPosition].roleBeanList[childPosition]
                val dialog = RoleActionDialog(
                        this@RoleTypeActivity,
                        this@RoleTypeActivity,
                        currentRole!!
                )
                dialog.setListener(object : RoleActionDialog.RoleActionListener{
                    override fun onRemove() {

                        // Remove opens the type picker, which moves the role to another type
                        // rather than deleting it.
                        showRoleTypePicker()
                    }

                    override fun onEdit() {
                        val intent = Intent()
                        val bundle = Bundle()
                        // The chosen role goes back to the caller as a Serializable extra under
                        // result code 30003, and this screen then closes.
                        bundle.putSerializable("currentRole", currentRole)
                        intent.putExtras(bundle)
                        setResult(30003, intent)
                        finish()
                    }

                    override fun onCopy() {
                        // Copy opens the name dialog, prefilled from currentRole.
                        showRenameRoleDialog()
                    }

                    override fun onDelete() {
                        showDeleteRoleDialog()
                    }

                })
                dialog.show()
            }


        })
        qc_maker_create_role_type_tv.setOnClickListener { showCreateRoleTypeDialog() }
        common_back_rl.setOnClickListener {
            this.finish() }

        // Types 0 (reader role) and 1 (unclassified roles) keep their place while dragging
        val callback = object : ItemMoveCallback() {
            // Every target is accepted here, and the fixed types are guarded in onMove and onMoved
            // instead.
            override fun canDrop(viewHolder: RecyclerView.ViewHolder, endViewHolder: RecyclerView.ViewHolder): Boolean {
                return true
            }

            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {

            }

            override fun onDragFinished(viewHolder: RecyclerView.ViewHolder) {
                // onMove only swapped roleTypeBeans, so the groups are rebuilt from it once the
                // drag ends.
                reloadRoleList()
                adapter?.notifyDataSetChanged()
            }

            // Positions index roleTypeBeans directly, which works because roleListShows has one
            // entry per type in the same order. Example: with type ids [0, 3, 4, 1], dragging id 3
            // from position 1 to 2 gives [0, 4, 3, 1], while a move onto position 0 or 3 changes
            // nothing.
            override fun onMove(fromPosition: Int, toPosition: Int) {
                if(sRoleListBean.roleTypeBeans[fromPosition].roleTypeId != 1 &&
                        sRoleListBean.roleTypeBeans[fromPosition].roleTypeId != 0){
                    if(sRoleListBean.roleTypeBeans[toPosition].roleTypeId != 1 &&
                            sRoleListBean.roleTypeBeans[toPosition].roleTypeId != 0){
                        Collections.swap(sRoleListBean.roleTypeBeans, fromPosition, toPosition)
                    }
                }
            }

            // Repeats the same id checks, so the adapter animates only the swaps that onMove
            // actually made.
            override fun onMoved(fromPosition: Int, toPosition: Int) {
                if(sRoleListBean.roleTypeBeans[fromPosition].roleTypeId != 1 &&
                        sRoleListBean.roleTypeBeans[fromPosition].roleTypeId != 0){
                    if(sRoleListBean.roleTypeBeans[toPosition].roleTypeId != 1 &&
                            sRoleListBean.roleTypeBeans[toPosition].roleTypeId != 0){
                        adapter?.notifyItemMoved(fromPosition, toPosition)
                    }
                }

            }

        }
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(qc_maker_role_type_rv)
        // A drag starts only from a long press, and only on a RoleTypeViewHolder.
        qc_maker_role_type_rv.addOnItemTouchListener(object : LongPressDragListener(qc_maker_role_type_rv) {
            override fun onItemClick(vh: RecyclerView.ViewHolder) {

            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder) {
                if (vh is RoleTypeAdapter.RoleTypeViewHolder) {
                    itemTouchHelper?.startDrag(vh)
                }
            }
        })
    }

    /**
     * Looks for currentRole's id in each chapter's roles list. A hit shows a notice that the role
     * already has story content, and the method stops there. Confirmation is asked only after the
     * last chapter passes. With no chapters the loop still runs once: the null chapter gives an
     * empty range, and size - 1 = -1 <= 0, so the confirmation shows at once.
     */
    internal fun showDeleteRoleDialog() {
        for (chapterIndex in 0 until maxOf(1, sChapterListInfo.chapterInfoBeans.size)) {
            val chapterInfoBean = sChapterListInfo.chapterInfoBeans.getOrNull(chapterIndex)
            // roleIndex ends at the last roleBeans entry with currentRole's id, and stays 0 if no
            // entry matches.
            var roleIndex = 0
            for (index in 0 until sRoleListBean.roleBeans.size) {
                if (sRoleListBean.roleBeans[index].roleid == currentRole?.roleid){
                    roleIndex = index
                }
            }
            for (index in (chapterInfoBean?.roles?.indices ?: IntRange.EMPTY)) {
                if(sRoleListBean.roleBeans[roleIndex].roleid == chapterInfoBean!!.roles[index]){
                    // A single-button notice, whose confirm handler dismisses it through the
                    // stored field.
                    cannotDeleteDialog = MessageDialog(true, this@RoleTypeActivity, null, "该角色已创建剧情，无法删除", null, null, object: MessageDialog.MessageDialogListener {
                        override fun onCancelClick() {
                        }

                        override fun onConfirmClick() {
                            cannotDeleteDialog?.dismiss()
                        }

                        override fun onExtraAction() {
                        }

                        override fun onTwoButtonClick() {
                        }

                        override fun onCanceled() {
                        }

                    })
                    cannotDeleteDialog?.show()
                    return
                }
            }
            // This is true only on the last chapter, for example at chapterIndex 2 with 3
            // chapters, so the confirmation is built once, after every chapter has been checked.
            if (sChapterListInfo.chapterInfoBeans.size -1 <= chapterIndex){
                confirmDeleteDialog = MessageDialog(false, this@RoleTypeActivity, null, "确定删除该角色吗？", resources.getString(R.string.cancel), resources.getString(R.string.confirm), object: MessageDialog.MessageDialogListener {
                    // The removal runs in onCancelClick, while onConfirmClick only dismisses.
                    // Below, the cancel text is coloured with the theme colour and the confirm
                    // text grey.
                    override fun onCancelClick() {
                        // Removing by roleIndex, then rebuilding, notifying and syncing, keeps the
                        // groups, the adapter and the presenter in step with sRoleListBean.
                        sRoleListBean.roleBeans.removeAt(roleIndex)
                        reloadRoleList()
                        adapter?.notifyDataSetChanged()
                        getPresenter().setData(sRoleListBean)
                        (getPresenter() as RoleManagerPresenter).syncRoles(projectId, user.token)

                    }

                    override fun onConfirmClick() {
                        confirmDeleteDialog?.dismiss()
                    }

                    override fun onExtraAction() {
                    }

                    override fun onTwoButtonClick() {
                    }

                    override fun onCanceled() {
                    }

                })
                confirmDeleteDialog?.setConfirmTextColor(resources.getColor(R.color.color_b1b1b1))
                confirmDeleteDialog?.setCancelTextColor(resources.getColor(R.color.color_theme))
                confirmDeleteDialog?.show()
                return
            }

        }

    }


    /**
     * The AtomicReference is handed to the listeners so that they can reach the dialog after this
     * function returns.
     */
    internal fun showCreateRoleTypeDialog() {

        val dialogRef = AtomicReference<BottomDialog?>(BottomDialog(this, R.layout.qc_maker_role_copy_dialog, Gravity.CENTER, true))
        val dialog = dialogRef.get()
        if (dialog != null) {
            dialog.findViewById<TextView>(R.id.textView_dialog_title).text = "新建角色分类"
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).hint = Editable.Factory.getInstance().newEditable("请填写角色分类名称")
            // The watcher gets the limit 12, the qc_maker_role_type_name_six message, and a
            // listener bound to this dialog.
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).addTextChangedListener(EditTextByteLimitWatcher(this, dialog.findViewById(R.id.qc_maker_role_copy_et), 12, CommonUtils.getAppString(
                    R.string.qc_maker_role_type_name_six
            ), ClearIconVisibilityListener(dialog)))
            dialog.findViewById<ImageView>(R.id.qc_maker_role_copy_clear_iv).setOnClickListener(ClearTextClickListener(dialog))
            // The ids and labels are crossed. The view with id qc_maker_role_copy_confirm_tv shows
            // the cancel text in grey and cancels the dialog. The view with id
            // qc_maker_role_copy_cancel_tv shows the confirm text in the theme colour and adds the
            // type.
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).text = CommonUtils.getAppString(R.string.cancel)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setTextColor(CommonUtils.getColorRes(R.color.color_b1b1b1))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).text = CommonUtils.getAppString(R.string.confirm)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setOnClickListener { dialogRef.get()!!.cancel() }
            // AddRoleTypeClickListener receives the dialog, this activity and the reference, so on
            // confirm it can read the typed name and act on the activity.
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setOnClickListener(AddRoleTypeClickListener(dialog, this, dialogRef))
        }
        dialogRef.get()!!.show()
    }

    /**
     * Uses the same layout as the create dialog, prefilled with the name of the type at position.
     * typeRef carries that type to RenameRoleTypeClickListener together with position.
     */
    internal fun showEditRoleTypeDialog(position: Int) {
        val typeRef = AtomicReference<RoleTypeBean?>(roleListShows[position].type)
        val dialogRef = AtomicReference<BottomDialog?>(BottomDialog(this, R.layout.qc_maker_role_copy_dialog, Gravity.CENTER, true))
        val dialog = dialogRef.get()
        if (dialog != null) {
            dialog.findViewById<TextView>(R.id.textView_dialog_title).text = "编辑角色分类"
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text = Editable.Factory.getInstance().newEditable(typeRef.get()!!.roleTypeName)
            // Puts the cursor after the prefilled name so that typing continues from the end.
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).setSelection(dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString().length)
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).addTextChangedListener(EditTextByteLimitWatcher(this, dialog.findViewById(R.id.qc_maker_role_copy_et), 12, CommonUtils.getAppString(
                    R.string.qc_maker_role_type_name_six
            ), RenameRoleTypeClearIconVisibilityListener(dialog)))
            dialog.findViewById<ImageView>(R.id.qc_maker_role_copy_clear_iv).setOnClickListener(RenameRoleTypeClearTextClickListener(dialog))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).text = CommonUtils.getAppString(R.string.cancel)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setTextColor(CommonUtils.getColorRes(R.color.color_b1b1b1))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).text = CommonUtils.getAppString(R.string.confirm)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setOnClickListener { dialogRef.get()!!.cancel() }
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setOnClickListener(RenameRoleTypeClickListener(dialog, this, typeRef, dialogRef, position))
        }
        dialogRef.get()!!.show()
    }

    /**
     * Copy flow. It prefills the current role's name with (1) appended, so Guard becomes Guard(1).
     * It uses the limit 30 with the qc_maker_role_name_fifteen message, instead of the limit 12
     * used for type names.
     */
    internal fun showRenameRoleDialog() {
        val dialogRef = AtomicReference<BottomDialog?>(BottomDialog(this, R.layout.qc_maker_role_copy_dialog, Gravity.CENTER, true))
        val dialog = dialogRef.get()
        if (dialog != null) {
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text = Editable.Factory.getInstance().newEditable(currentRole?.roleName + "(1)")
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).setSelection(dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.toString().length)
            dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).addTextChangedListener(EditTextByteLimitWatcher(this, dialog.findViewById(R.id.qc_maker_role_copy_et), 30, CommonUtils.getAppString(
                    R.string.qc_maker_role_name_fifteen
            ), CopyRoleClearIconVisibilityListener(dialog)))
            dialog.findViewById<ImageView>(R.id.qc_maker_role_copy_clear_iv).setOnClickListener(CopyRoleClearTextClickListener(dialog))

            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).text = CommonUtils.getAppString(R.string.cancel)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setTextColor(CommonUtils.getColorRes(R.color.color_b1b1b1))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).text = CommonUtils.getAppString(R.string.confirm)
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_confirm_tv).setOnClickListener { dialogRef.get()!!.cancel() }
            dialog.findViewById<TextView>(R.id.qc_maker_role_copy_cancel_tv).setOnClickListener(AddRoleClickListener(dialog, this, dialogRef))
        }
        dialogRef.get()!!.show()
    }

    /**
     * Deleting a type moves its roles to type 1 instead of deleting them. roleListShow is captured
     * now, so the confirm handler works on the group that was at position when the dialog opened.
     */
    internal fun showDeleteRoleTypeDialog(position: Int) {
        val roleListShow = roleListShows[position]
        val dialog = BottomDialog(this, R.layout.common_two_line_text_dialog, Gravity.CENTER, true)
        dialog.findViewById<TextView>(R.id.content_tv).text = "确定删除该角色分类吗？"
        dialog.findViewById<TextView>(R.id.little_content_tv).text = "分类包含的角色将移动至 [未分类角色] 中"
        dialog.findViewById<TextView>(R.id.textView_dialog_cancel).setOnClickListener {
            if (dialog.isShowing){
                dialog.cancel()
            }
        }
        dialog.findViewById<TextView>(R.id.textView_dialog_confirm).setOnClickListener {
            // Roles are moved, and the unclassified type appended, only when the group has roles.
            if(!roleListShow.roleBeanList.isNullOrEmpty()){

                for (rolebean in roleListShow.roleBeanList){
                    for (index in 0 until sRoleListBean.roleBeans.size){
                        val roleBean = sRoleListBean.roleBeans[index]
                        if (roleBean.roleid == rolebean.roleid){
                            // Each moved role gets type 1 and is re-added at the end of roleBeans,
                            // so after reloadRoleList it appears last in the unclassified group.
                            roleBean.roleType = 1
                            sRoleListBean.roleBeans.removeAt(index)
                            sRoleListBean.roleBeans.add(roleBean)
                        }
                    }
                }

                // The check looks only at the last type. When that type's id is not 1, a type with
                // id 1 is appended so the moved roles have a group to show in.
                if (sRoleListBean.roleTypeBeans.last().roleTypeId != 1){
                    val un = RoleTypeBean()
                    un.roleTypeName = "未分类角色"
                    un.roleTypeId = 1
                    sRoleListBean.roleTypeBeans.add(un)
                }



            }
            // Removes the first type whose id matches the deleted group, and break stops the loop
            // right after the removal.
            for (index in 0 until sRoleListBean.roleTypeBeans.size){
                val type = sRoleListBean.roleTypeBeans[index]
                if (type.roleTypeId == roleListShow.type.roleTypeId){
                    sRoleListBean.roleTypeBeans.removeAt(index)
                    break
                }
            }
            // Same refresh order as the other edits: rebuild the groups, notify the adapter, hand
            // the bean to the presenter, then sync.
            reloadRoleList()
            adapter?.notifyDataSetChanged()
            getPresenter().setData(sRoleListBean)
            (getPresenter() as RoleManagerPresenter).syncRoles(projectId, user.token)
            if (dialog.isShowing){
                dialog.cancel()
            }
        }
        dialog.show()
    }

    /**
     * Moves currentRole to the type chosen in RoleChapterDialog. Id 0 is handled apart because
     * roleListShows[0], the group of the first type, is treated as the reader group. If that group
     * already holds a role, a confirmation swaps the two roles.
     */
    internal fun showRoleTypePicker() {
        RoleChapterDialog(this, currentRole, object : RoleChapterDialog.RoleChapterListener{
            override fun onTypeSelected(roleTypeBean: RoleTypeBean) {
                if (roleTypeBean.roleTypeId == 0){
                    if (!roleListShows[0].roleBeanList.isNullOrEmpty()){
                        val dialog = BottomDialog(this@RoleTypeActivity, R.layout.common_two_line_text_dialog, Gravity.CENTER, true)
                        dialog.findViewById<TextView>(R.id.content_tv).text = "确定将此角色设为[读者扮演角色]？"
                        dialog.findViewById<TextView>(R.id.little_content_tv).text = "原读者扮演角色将移动至[未分类角色]中"
                        dialog.findViewById<TextView>(R.id.textView_dialog_cancel).setOnClickListener {
                            if (dialog.isShowing){
                                dialog.cancel()
                            }
                        }
                        dialog.findViewById<TextView>(R.id.textView_dialog_confirm).setOnClickListener {
                            // Makes sure the demoted role has a type 1 group to show in, checking
                            // only the last type as showDeleteRoleTypeDialog does.
                            if (sRoleListBean.roleTypeBeans.last().roleTypeId != 1){
                                val un = RoleTypeBean()
                                un.roleTypeName = "未分类角色"
                                un.roleTypeId = 1
                                sRoleListBean.roleTypeBeans.add(un)
                            }

                            // The first role of group 0 moves to type 1, and currentRole moves to
                            // type 0.
                            roleListShows[0].roleBeanList[0].roleType = 1
                            currentRole?.roleType = 0

                            // Both roles are written back at their own index in roleBeans, so
                            // unlike the other moves their order does not change.
                            for (index in 0 until sRoleListBean.roleBeans.size){
                                val roleBean = sRoleListBean.roleBeans[index]
                                if (roleListShows[0].roleBeanList[0].roleid == roleBean.roleid){
                                    sRoleListBean.roleBeans[index] = roleListShows[0].roleBeanList[0]
                                }
                                if (currentRole?.roleid == roleBean.roleid){
                                    sRoleListBean.roleBeans[index] = currentRole
                                }

                            }



                            reloadRoleList()
                            adapter?.notifyDataSetChanged()
                            getPresenter().setData(sRoleListBean)
                            (getPresenter() as RoleManagerPresenter).syncRoles(projectId, user.token)
                            if (dialog.isShowing){
                                dialog.cancel()
                            }
                        }
                        dialog.show()
                    }else{
                        // Group 0 is empty, so currentRole takes type 0 without a confirmation.
                        currentRole?.roleType = roleTypeBean.roleTypeId
                        for (index in 0 until sRoleListBean.roleBeans.size){
                            val roleBean = sRoleListBean.roleBeans[index]
                            if (roleBean.roleid == currentRole?.roleid){
                                // The role is removed and re-added at the end of roleBeans, so it
                                // appears last in its new group.
                                sRoleListBean.roleBeans.removeAt(index)
                                sRoleListBean.roleBeans.add(currentRole)
                            }
                        }

                        reloadRoleList()
                        adapter?.notifyDataSetChanged()
                        getPresenter().setData(sRoleListBean)
                        (getPresenter() as RoleManagerPresenter).syncRoles(projectId, user.token)
                    }
                    return
                }
                // Any other id gets the same move: set the type, then put the role at the end of
                // roleBeans.
                currentRole?.roleType = roleTypeBean.roleTypeId
                for (index in 0 until sRoleListBean.roleBeans.size){
                    val roleBean = sRoleListBean.roleBeans[index]
                    if (roleBean.roleid == currentRole?.roleid){
                        sRoleListBean.roleBeans.removeAt(index)
                        sRoleListBean.roleBeans.add(currentRole)
                    }
                }

                reloadRoleList()
                adapter?.notifyDataSetChanged()
                getPresenter().setData(sRoleListBean)
                (getPresenter() as RoleManagerPresenter).syncRoles(projectId, user.token)
            }

        }).show()
    }


    /**
     * Rebuilds the groups in roleTypeBeans order, each listing its matching roles in roleBeans
     * order. Example: types [0, 1, 5] with roles A(5), B(1), C(5) give [0: [], 1: [B], 5: [A, C]].
     * A role whose type matches no type id appears in no group.
     */
    internal fun reloadRoleList() {
            roleListShows.clear()
            for (roleTypeItem in sRoleListBean.roleTypeBeans) {
                val roleListShow = RoleListShowBean(roleTypeItem, mutableListOf())
                for (roleItem in sRoleListBean.roleBeans) {
                    if (roleItem.roleType == roleListShow.type.roleTypeId){
                        roleListShow.roleBeanList.add(roleItem)
                    }
                }
                roleListShows.add(roleListShow)
            }

    }

    override fun showMessage(msg: String?) {
        TODO("not implemented")
    }

    override fun onLoadFailed() {
        TODO("not implemented")
    }

    /**
     * Creates the presenter and attaches this view on the first call, then returns the same
     * instance on every later call.
     */
    override fun getPresenter(): BaseMakePresenter {
        if (null == presenter) {
            presenter = RoleManagerPresenter()
            presenter?.attachView(this)
        }
        return presenter as RoleManagerPresenter
    }

    override fun onRoleReplaced() {
        TODO("not implemented")
    }

    /**
     * Kept in fields so that their own listeners can dismiss them.
     */
    internal var confirmDeleteDialog: MessageDialog? = null
    internal var cannotDeleteDialog: MessageDialog? = null
    /**
     * Stored so that the long-press listener can start drags on it.
     */
    internal var itemTouchHelper: ItemTouchHelper? = null
}
