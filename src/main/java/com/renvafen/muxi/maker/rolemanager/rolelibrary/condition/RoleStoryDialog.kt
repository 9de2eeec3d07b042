/*
 * Builds and runs a bottom sheet that edits one role's story: the title, the content, a chapter, a
 * chosen image style and a list of at most three condition rows. The init block fills the views
 * from the RoleBean and the shared QcMakerConstant lookups, then wires the nested listener
 * classes, which call back into the outer instance. Condition rows are edited in a separate
 * `conditions` list, one row at a time: the adapter's editPosition marks the row being edited and
 * is -1 otherwise. Nothing in that list reaches roleBean until saveStory runs from the close icon
 * or the back key. Chapter picks and the clear-all action write into roleBean.roleStoryBean at
 * once.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.condition

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension
import com.makeramen.roundedimageview.RoundedImageView
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.log.LogUtils
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.adapter.ConditionDiffAdapter
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.ByteLengthInputFilter
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter
import com.renvafen.muxi.maker.determinecondition.ConditionValidator
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import org.json.JSONObject

/**
 * Owns the BottomDialog and every piece of edit state; the nested listeners each take this
 * instance and the dialog and reach back into its fields and internal methods.
 */
class RoleStoryDialog(val activity: Activity,private val context: Context, val roleBean: RoleBean){
    /**
     * Created in init and never replaced, so the later `dialog?` checks only guard the type.
     */
    var dialog: BottomDialog? = null
    /**
     * Held so the clear-all confirmation stays referenced while it is shown; a new one is built on
     * each request.
     */
    private var confirmDialog: MessageDialog? = null
    /**
     * Rebuilt on every showChapterPicker call.
     */
    private var chapterPicker: ChapterSelectDialog? = null
    /**
     * The chapter id chosen in this session; starts empty and is set in init only when the stored
     * chapterId matches an entry in QcMakerConstant.sChapterListInfo.
     */
    var chapterId: String? = ""
    /**
     * Rebuilt on every showImageSelector call.
     */
    private var imageSelector: RoleImageSelectDialog? = null
    /**
     * Only the image styles that have a non-empty roleImageId; this list, not the full
     * imageStyleListBeans, is what the selector shows and what gates the icon tap.
     */
    val imageBeans = mutableListOf<RoleImageBean>()
    /**
     * imageBeanId of the style now shown on the icon; saveStory copies it into
     * roleStoryBean.imageBeanId.
     */
    var selectedImageId = ""
    /**
     * Set in init after the condition list is filled; its editPosition is read everywhere to tell
     * whether a row is being edited.
     */
    var conditionAdapter: ConditionDiffAdapter? = null

    // 条件列表
    val conditions = mutableListOf<VarCompare>()
    /**
     * Snapshot, made with clone(), of the row as it was when editing began; onEditCancel writes it
     * back or, when it fails validation, drops the row.
     */
    var selectedCondition = VarCompare()
    // 监听器
    var listener: RoleStoryListener? = null

    /**
     * 监听器接口
     */
    interface RoleStoryListener {
        /**
         * Only onRoleSaved is fired from saveStory; the other three are fired by
         * ConditionItemListener's operation, result and decision clicks with the value the adapter
         * passes.
         */
        fun onImageSelected(position: Int)
        fun onRoleSaved(roleBean: RoleBean)
        fun onConditionAdded(position: Int)
        fun onConditionRemoved(position: Int)

    }

    /**
     * Setup runs in this order: image list, close and back handlers, type and name labels, icon,
     * text fields, chapter, conditions, then the clear button state. The clear button state is set
     * last so it sees every filled field.
     */
    init {
        // The trailing three flags are passed to BottomDialog as they stand; their meaning lies in
        // that class.
        dialog = BottomDialog(activity, R.layout.role_story_dialog, Gravity.BOTTOM, true, true,true)
        dialog?.let { bottomDialog ->
            if (roleBean.imageStyleListBeans != null && roleBean.imageStyleListBeans.size > 0){
                // Styles without a roleImageId have no file entry to load, so they are kept out of
                // the selector list.
                for (roleImageBean in roleBean.imageStyleListBeans){
                    if (!TextUtils.isEmpty(roleImageBean.roleImageId)){
                        imageBeans.add(roleImageBean)
                    }
                }
            }
            // Back press and the close icon both go through saveStory, so leaving the sheet either
            // way saves the edits.
            dialog?.setBackPressListener(ConfirmSaveCallback(bottomDialog, this))
            bottomDialog.findViewById<ImageView>(R.id.role_story_close_iv)
                .setOnClickListener(ConfirmClickListener(bottomDialog, this))
            //判断类型id
            for (roleTypeBean in QcMakerConstant.sRoleListBean.roleTypeBeans){
                // No break: if several type entries matched, the last one's name would be shown.
                if (roleBean.roleType == roleTypeBean.roleTypeId){
                    bottomDialog.findViewById<TextView>(R.id.role_type_tv).run {
                        text = roleTypeBean.roleTypeName
                    }
                }
            }
            // Empty role names show the placeholder label.
            if (!roleBean.roleName.isNullOrEmpty()){
                bottomDialog.findViewById<TextView>(R.id.role_name_tv).run {
                    text = roleBean.roleName
                }
            } else {
                bottomDialog.findViewById<TextView>(R.id.role_name_tv).run {
                    text = "未命名"
                }
            }
            // First pass: the style flagged isDefault is shown. The stored story image, handled
            // after this, overrides it.
            if (roleBean.imageStyleListBeans != null && roleBean.imageStyleListBeans.size > 0){
                for (roleImageBean in roleBean.imageStyleListBeans){
                    if (roleImageBean.isDefault){
                        selectedImageId = roleImageBean.imageBeanId
                        bottomDialog.findViewById<TextView>(R.id.role_image_no_edit_tv).run {
                            visibility = View.GONE
                        }
                        try {
                            // The roleImageId keys into the shared file map; its entry is parsed
                            // as JSON and image_url is appended to the resource host. A missing
                            // entry or bad JSON is caught below and only logged, so the icon keeps
                            // its layout default.
                            val imageJson = JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleImageBean.roleImageId).toString())
                            val result = BaseApplication.getMainApplication().config.makerResourceHost+ imageJson.optString("image_url")

                            ImageLoader.getInstance().displayImage(
                                BaseApplication.getMainApplication().applicationContext,
                                1,
                                result,
                                bottomDialog.findViewById<RoundedImageView>(R.id.role_story_icon_iv)
                            )
                            // A style's own name, when set, replaces the role name on the label.
                            if (!roleImageBean.roleImageName.isNullOrEmpty()){
                                bottomDialog.findViewById<TextView>(R.id.role_name_tv).run {
                                    text = roleImageBean.roleImageName
                                }
                            }
                        }catch (e : Exception) {
                            LogUtils.d("BaseActivity","数据解析异常:${e.message}" )
                            ThrowableExtension.printStackTrace(e)
                        }
                    }
                }
            }
            // Second pass: the image saved with the story wins over the default. Example: default
            // style A and a story imageBeanId of B leave selectedImageId at B, with B's picture
            // and name shown.
            if (!roleBean.roleStoryBean.imageBeanId.isNullOrEmpty()){
                for (roleImageBean in roleBean.imageStyleListBeans){
                    if (roleImageBean.imageBeanId == roleBean.roleStoryBean.imageBeanId){
                        // The name is reset to the role name first, so a name from the default
                        // style does not stay when this style has none.
                        if (!roleBean.roleName.isNullOrEmpty()){
                            bottomDialog.findViewById<TextView>(R.id.role_name_tv).run {
                                text = roleBean.roleName
                            }
                        } else {
                            bottomDialog.findViewById<TextView>(R.id.role_name_tv).run {
                                text = "未命名"
                            }
                        }
                        selectedImageId = roleImageBean.imageBeanId
                        bottomDialog.findViewById<TextView>(R.id.role_image_no_edit_tv).run {
                            visibility = View.GONE
                        }
                        try {
                            val imageJson = JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleImageBean.roleImageId).toString())
                            val result = BaseApplication.getMainApplication().config.makerResourceHost+ imageJson.optString("image_url")

                            ImageLoader.getInstance().displayImage(
                                BaseApplication.getMainApplication().applicationContext,
                                1,
                                result,
                                bottomDialog.findViewById<RoundedImageView>(R.id.role_story_icon_iv)
                            )
                            if (!roleImageBean.roleImageName.isNullOrEmpty()){
                                bottomDialog.findViewById<TextView>(R.id.role_name_tv).run {
                                    text = roleImageBean.roleImageName
                                }
                            }
                        }catch (e : Exception) {
                            LogUtils.d("BaseActivity","数据解析异常:${e.message}" )
                            ThrowableExtension.printStackTrace(e)
                        }
                    }
                }
            }
            // The hint counts all styles, including ones without a roleImageId. The icon tap below
            // counts only imageBeans, so with two styles of which one lacks an id, the hint shows
            // but tapping does nothing.
            if (roleBean.imageStyleListBeans != null && roleBean.imageStyleListBeans.size > 1){//设置图片样式
                bottomDialog.findViewById<TextView>(R.id.role_story_image_select).run {
                    visibility = View.VISIBLE
                }
            } else {
                bottomDialog.findViewById<TextView>(R.id.role_story_image_select).run {
                    visibility = View.GONE
                }
            }
            bottomDialog.findViewById<RoundedImageView>(R.id.role_story_icon_iv).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // With one usable style or none there is nothing to switch to.
                    if (imageBeans.size > 1){
                        showImageSelector()
                    }
                }

            })
            // Tapping the sheet background hides the keyboard and ends any row edit.
            bottomDialog.findViewById<RelativeLayout>(R.id.role_story_main_rl)
                .setOnTouchListener(ConditionTouchListener(bottomDialog, this))
            // Focusing the title ends any open row edit first.
            bottomDialog.findViewById<EditText>(R.id.role_story_title_et)
                .setOnFocusChangeListener(ConditionInputFocusListener(bottomDialog, this))
            // Emoji input is filtered out of the title.
            val emojiFilter = EmojiInputFilter()
            bottomDialog.findViewById<EditText>(R.id.role_story_title_et).run {
                setFilters(arrayOf(emojiFilter))
            }
            // The watcher caps the title at 60 in its own length units and shows the given
            // message. Its empty-state callback keeps the clear button in step as the title
            // empties or fills.
            val limitWatcher = EditTextByteLimitWatcher(BaseApplication.getMainApplication().applicationContext, bottomDialog.findViewById<EditText>(R.id.role_story_title_et), 60, "故事简介不超过30个字", object : EditTextByteLimitWatcher.EmptyStateListener{
                override fun onEmptyStateChanged(isEmpty: Boolean) {
                    updateClearButton()
                }

            })
            // The watcher is attached before the stored title is set, so filling it also passes
            // through the watcher.
            bottomDialog.findViewById<EditText>(R.id.role_story_title_et).addTextChangedListener(limitWatcher)
            // Filled after the watchers are wired, so updateClearButton at the end of init sees
            // the text.
            if (roleBean.roleStoryBean != null && !roleBean.roleStoryBean.title.isNullOrEmpty()) {
                bottomDialog.findViewById<EditText>(R.id.role_story_title_et).run {
                    setText(Editable.Factory.getInstance().newEditable(roleBean.roleStoryBean.title))
                }
            }
            // Focusing the content ends any open row edit, the same as the title.
            bottomDialog.findViewById<EditText>(R.id.role_story_content_et)
                .setOnFocusChangeListener(ConditionValueFocusListener(bottomDialog, this))
            // Lets the multi-line content scroll inside the scrolling sheet.
            bottomDialog.findViewById<EditText>(R.id.role_story_content_et)
                .setOnTouchListener(ParentTouchInterceptListener())
            bottomDialog.findViewById<EditText>(R.id.role_story_content_et).run {
                // Content takes emoji filtering plus a length filter of 4000, with a message
                // stating 2000 characters.
                setFilters(arrayOf(EmojiInputFilter(), ByteLengthInputFilter(4000,"故事内容不超过2000个字")))
            }
            if (roleBean.roleStoryBean != null && !roleBean.roleStoryBean.content.isNullOrEmpty()) {
                bottomDialog.findViewById<EditText>(R.id.role_story_content_et).run {
                    setText(Editable.Factory.getInstance().newEditable(roleBean.roleStoryBean.content))
                }
            }
            //故事目录
            bottomDialog.findViewById<RelativeLayout>(R.id.role_chapter_rl)
                .setOnClickListener(ConditionCloseClickListener(bottomDialog, this))

            // A stored chapterId that matches no known chapter leaves both chapterId and the label
            // empty.
            if (!roleBean.roleStoryBean.chapterId.isNullOrEmpty()) {
                for (chapterInfoBean in QcMakerConstant.sChapterListInfo.chapterInfoBeans) {
                    if (chapterInfoBean.chapterId == roleBean.roleStoryBean.chapterId){
                        chapterId = chapterInfoBean.chapterId
                        bottomDialog.findViewById<TextView>(R.id.role_chapter_tv).run {
                            text = chapterInfoBean.chapterName
                        }
                    }
                }
            }
            if (!roleBean.roleStoryBean.conditions.isNullOrEmpty()) {
                // Copied into a separate list, so adding or removing rows does not change the
                // bean's list until saveStory.
                conditions.addAll(roleBean.roleStoryBean.conditions)
            }
            // At most three conditions: the add row shows for 0 to 2 and hides at 3.
            if (conditions.size < 3){
                bottomDialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).run {
                    visibility = View.VISIBLE
                }
            } else {
                bottomDialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).run {
                    visibility = View.GONE
                }
            }
            bottomDialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll)
                .setOnClickListener(AddVarCompareClickListener(bottomDialog, this))
            val linearLayoutManager = LinearLayoutManager(bottomDialog.context)
            // The adapter gets the same `conditions` reference, which the listeners reassign after
            // each change.
            conditionAdapter = ConditionDiffAdapter()
            conditionAdapter?.items = conditions
            // The swipe creator and item-click listener both consult editPosition, so a row in
            // edit gets no menu.
            val mSwipeMenuCreator: SwipeMenuCreator = ConditionSwipeMenuCreator(bottomDialog, this)
            val mMenuItemClickListener: SwipeMenuItemClickListener = ConditionMenuItemClickListener(bottomDialog, this)
            conditionAdapter?.listener = ConditionItemListener(bottomDialog, this)

            // The adapter is detached before the swipe creator is set, and set again once the
            // creator, layout manager and click listener are in place.
            bottomDialog.findViewById<SwipeMenuRecyclerView>(R.id.role_story_condition_list_rv).adapter = null
            bottomDialog.findViewById<SwipeMenuRecyclerView>(R.id.role_story_condition_list_rv)
                .setSwipeMenuCreator(mSwipeMenuCreator)
            bottomDialog.findViewById<SwipeMenuRecyclerView>(R.id.role_story_condition_list_rv)
                .layoutManager = linearLayoutManager
            bottomDialog.findViewById<SwipeMenuRecyclerView>(R.id.role_story_condition_list_rv)
                .setSwipeMenuItemClickListener(mMenuItemClickListener)
            bottomDialog.findViewById<SwipeMenuRecyclerView>(R.id.role_story_condition_list_rv)
                .adapter = conditionAdapter

            // The lambda captures the constructor's activity and roleBean.
            bottomDialog.findViewById<TextView>(R.id.role_story_clear_all_tv)
                .setOnClickListener { v -> showClearConfirm(activity,  roleBean)}

            // Sets the clear button state once all stored values are in the views.
            updateClearButton()
        }
    }

    /**
     * Shows the sheet only when it is not already showing, so repeated calls do nothing.
     */
    fun show(){
        if (dialog != null && !dialog!!.isShowing){
            dialog!!.show()
        }
    }

    /**
     * Uses cancel(), so any cancel handling on BottomDialog also runs; saveStory calls this after
     * notifying the listener.
     */
    fun hide(){
        if (dialog != null && dialog!!.isShowing){
            dialog!!.cancel()
        }
    }

    /**
     * Returns true after showing a toast for the first missing part: variable, then operator (-1
     * means unset), then compared value. Returns false when all three are set. Callers stop on
     * true.
     */
    fun validateCondition(varCompare: VarCompare, context: Context): Boolean {
        if (varCompare.varOperate == null) {
            ToastUtils.show(context, CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition))
        } else if (varCompare.operators == -1) {
            ToastUtils.show(context, CommonUtils.getAppString(R.string.qc_maker_choice_determine_way))
        } else if (varCompare.varOperated == null) {
            ToastUtils.show(context, CommonUtils.getAppString(R.string.qc_maker_choice_determine_result))
        } else {
            return false;
        }
        return true
    }

    /**
     * Opens a new chapter picker each time. The callback updates the label, chapterId and the
     * bean's chapterId at once, then refreshes the clear button.
     */
    internal fun showChapterPicker(
        context: Context,
        roleBean: RoleBean
    ) {
        chapterPicker = ChapterSelectDialog(context, roleBean, ChapterSelectDialog.ChapterSelectListener { chapterInfoBean ->
            if (chapterInfoBean.chapterType != 1000){
                dialog?.findViewById<TextView>(R.id.role_chapter_tv)?.run {
                    text = chapterInfoBean?.chapterName
                }
                chapterId = chapterInfoBean?.chapterId
                roleBean.roleStoryBean.chapterId = chapterId
            }
            else {
                dialog?.findViewById<TextView>(R.id.role_chapter_tv)?.run {
                    text = ""
                }
                chapterId = ""
                roleBean.roleStoryBean.chapterId = ""
            }
            updateClearButton()
        }
        )
        // Shown right after being built; the selection arrives only through the listener above.
        chapterPicker?.showDialog()
    }

    /**
     * Asks before wiping the story. The wipe runs in onCancelClick; every other callback does
     * nothing.
     */
    internal fun showClearConfirm(activity: Activity, roleBean: RoleBean) {
        confirmDialog = MessageDialog(false,
            activity,
            null,
            "确定清空该角色的角色故事吗？",
            CommonUtils.getAppString(R.string.cancel),
            CommonUtils.getAppString(R.string.confirm),
            object : MessageDialog.MessageDialogListener {
                // Clears the views and the bean in one go: title, content, chapter label, every
                // condition row, chapterId, content, title and the bean's condition list. The
                // chosen image and selectedImageId are left as they are.
                override fun onCancelClick() {
                    dialog?.findViewById<EditText>(R.id.role_story_title_et)?.text?.clear()
                    dialog?.findViewById<EditText>(R.id.role_story_content_et)?.text?.clear()
                    dialog?.findViewById<TextView>(R.id.role_chapter_tv)?.text = ""
                    // The local list and the adapter's items are both cleared, so the order does
                    // not matter here.
                    conditions.clear()
                    conditionAdapter?.items?.clear()
                    conditionAdapter?.notifyDataSetChanged()
                    dialog?.findViewById<LinearLayout>(R.id.role_story_condition_add_ll)?.run {
                        visibility = View.VISIBLE
                    }
                    // Cleared in the bean now, since saveStory only writes chapterId when it is
                    // non-empty and would not erase the stored one.
                    chapterId = ""
                    roleBean.roleStoryBean.chapterId = ""
                    roleBean.roleStoryBean.content = ""
                    roleBean.roleStoryBean.title = ""
                    // Empties the bean's list in place when it has items, otherwise sets a fresh
                    // empty list, so the field ends up empty either way.
                    if (!roleBean.roleStoryBean.conditions.isNullOrEmpty()) {
                        roleBean.roleStoryBean.conditions.clear()
                    } else {
                        roleBean.roleStoryBean.conditions = mutableListOf<VarCompare>()
                    }
                    // Everything is empty now, so the button turns grey and stops taking clicks.
                    updateClearButton()
                }

                override fun onConfirmClick() {
                }

                override fun onTwoButtonClick() {
                }

                override fun onExtraAction() {
                }

                override fun onCanceled() {
                }

            })
        // The text colours are set after construction and before show.
        confirmDialog?.setConfirmTextColor(CommonUtils.getColorRes(R.color.color_b1b1b1))
        confirmDialog?.setCancelTextColor(CommonUtils.getColorRes(R.color.color_theme))
        confirmDialog?.show()
    }

    /**
     * Offers only imageBeans, the styles that have a roleImageId, with the current choice passed
     * in as selectedImageId.
     */
    internal fun showImageSelector() {
        imageSelector = RoleImageSelectDialog(activity, context,roleBean,selectedImageId,imageBeans)
        imageSelector?.setListener(object : RoleImageSelectDialog.ImageSelectListener {
            override fun onImageSelected(newImageBeanId: String) {
                // The id from the selector is matched against the full style list, and its name
                // and image are shown the same way as in init.
                for (roleImageBean in roleBean.imageStyleListBeans){
                    if (newImageBeanId == roleImageBean.imageBeanId){
                        if (!roleBean.roleName.isNullOrEmpty()){
                            dialog?.findViewById<TextView>(R.id.role_name_tv)?.run {
                                text = roleBean.roleName
                            }
                        } else {
                            dialog?.findViewById<TextView>(R.id.role_name_tv)?.run {
                                text = "未命名"
                            }
                        }
                        // Set before the image load, so a failed load still keeps the new choice
                        // for saveStory.
                        selectedImageId = newImageBeanId
                        try {
                            val imageJson = JSONObject(QcMakerConstant.sFileMapBean.fileList.get(roleImageBean.roleImageId).toString())
                            val result = BaseApplication.getMainApplication().config.makerResourceHost+ imageJson.optString("image_url")

                            ImageLoader.getInstance().displayImage(
                                BaseApplication.getMainApplication().applicationContext,
                                1,
                                result,
                                dialog?.findViewById<RoundedImageView>(R.id.role_story_icon_iv)
                            )
                            if (!roleImageBean.roleImageName.isNullOrEmpty()){
                                dialog?.findViewById<TextView>(R.id.role_name_tv)?.run {
                                    text = roleImageBean.roleImageName
                                }
                            }
                        }catch (e : Exception) {
                            LogUtils.d("BaseActivity","数据解析异常:${e.message}" )
                            ThrowableExtension.printStackTrace(e)
                        }
                    }
                }
            }
        })
        imageSelector?.showDialog()
    }

    /**
     * Greys out the clear button and stops it taking clicks only when the title, content, chapter
     * label and adapter items are all empty. Any one of them being filled turns it back to the
     * theme colour and clickable.
     */
    internal fun updateClearButton(){
        var title: Editable? = dialog?.findViewById<EditText>(R.id.role_story_title_et)?.text
        var content: Editable? = dialog?.findViewById<EditText>(R.id.role_story_content_et)?.text
        var chapter: CharSequence? = dialog?.findViewById<TextView>(R.id.role_chapter_tv)?.text

        if ((title==null ||title.isNullOrEmpty()) && (content == null ||content.isNullOrEmpty())&&(chapter == null ||chapter.isNullOrEmpty()) &&(conditionAdapter?.items == null ||conditionAdapter?.items.isNullOrEmpty())){
            dialog?.findViewById<TextView>(R.id.role_story_clear_all_tv)?.run {
                setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
                background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_2_stroke)
                isClickable = false
            }
        } else {
            dialog?.findViewById<TextView>(R.id.role_story_clear_all_tv)?.run {
                setTextColor(CommonUtils.getColorRes(R.color.color_theme))
                background = CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_cfd6dd_2_stroke_white)
                isClickable = true
            }
        }
    }

    /**
     * Copies the edited values into roleBean.roleStoryBean, notifies the listener, then hides the
     * sheet. Runs from both the close icon and the back key.
     */
    internal fun saveStory(bottomDialog: BottomDialog, roleBean: RoleBean) {
        roleBean.roleStoryBean.title = bottomDialog.findViewById<EditText>(R.id.role_story_title_et).run {
            text.toString()
        }
        roleBean.roleStoryBean.content = bottomDialog.findViewById<EditText>(R.id.role_story_content_et).run {
            text.toString()
        }
        // An empty chapterId is not written, so a chapter cleared through the picker or clear-all
        // stays cleared only because those paths already wrote to the bean.
        if (!chapterId.isNullOrEmpty()){
            roleBean.roleStoryBean.chapterId = chapterId
        }
        roleBean.roleStoryBean.imageBeanId = selectedImageId
        // Both branches leave the bean's list empty first; only the non-empty branch then refills
        // it.
        if (conditions.isNullOrEmpty()){
            if (!roleBean.roleStoryBean.conditions.isNullOrEmpty()) {
                roleBean.roleStoryBean.conditions.clear()
            } else {
                roleBean.roleStoryBean.conditions = mutableListOf<VarCompare>()
            }
        } else {
            if (!roleBean.roleStoryBean.conditions.isNullOrEmpty()) {
                roleBean.roleStoryBean.conditions.clear()
            } else {
                roleBean.roleStoryBean.conditions = mutableListOf<VarCompare>()
            }
            //当结束点击保存时，判断conditions 是否需要移除没有保存的ConditionItemView。
            if (conditionAdapter?.editPosition != -1 && !ConditionValidator.isValid(conditions[conditionAdapter?.editPosition!!])) {
                conditions.removeAt(conditionAdapter?.editPosition!!)
            }
            // Example: conditions [A, B, blank] with editPosition 2 and the blank row invalid
            // drops the blank row, so the bean gets [A, B]. If B were being edited and still
            // valid, it would be kept as edited.
            roleBean.roleStoryBean.conditions.addAll(conditions)
        }
        // The listener sees the bean after every field is written and before the sheet closes.
        listener?.onRoleSaved(roleBean)
        hide()
    }



    //隐藏键盘
    internal fun hideKeyboard(bottomDialog: BottomDialog,context: Context) {
        // The root layout is made focusable and takes focus, so the text fields lose it before the
        // keyboard is hidden against whatever holds focus now.
        bottomDialog.findViewById<RelativeLayout>(R.id.role_story_main_rl).run {
            setFocusable(true)
            setFocusableInTouchMode(true)
        }
        bottomDialog.findViewById<RelativeLayout>(R.id.role_story_main_rl).requestFocus()
        KeyboardUtils.hideKeyboard(context, bottomDialog.currentFocus)
    }

    /**
     * Ends row editing. The edited row is removed only when it fails ConditionValidator.
     * editPosition is then reset to -1 and the add row's visibility follows the three-row limit.
     * Callers check that editPosition is not -1 first.
     */
    internal fun deleteCondition(bottomDialog: BottomDialog) {
        // Reads the row at editPosition, so an index of -1 must not reach here.
        if (!ConditionValidator.isValid(conditions[conditionAdapter?.editPosition!!])) {
            conditions.removeAt(conditionAdapter?.editPosition!!)
            conditionAdapter?.items = conditions
        }
        // Reset after any removal so the list redraws with no row in edit.
        conditionAdapter?.editPosition = -1
        conditionAdapter?.notifyDataSetChanged()
        updateClearButton()
        // Example: removing an invalid new fourth attempt leaves 2 rows, so the add row shows
        // again.
        if (conditions.size < 3){
            bottomDialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).run {
                visibility = View.VISIBLE
            }
        } else {
            bottomDialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Touching the sheet background ends the keyboard and any row edit.
     */
    internal class ConditionTouchListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnTouchListener {

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            roleStoryDialog.hideKeyboard(dialog, dialog.context)
            if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                roleStoryDialog.deleteCondition(dialog)
            }
            // False lets the touch go on to the layout's normal handling.
            return false
        }

    }

    /**
     * Shared by the title field: gaining focus ends any row edit.
     */
    internal class ConditionInputFocusListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                    roleStoryDialog.deleteCondition(dialog)
                }
            }
        }
    }

    /**
     * Same behaviour as the title listener, attached to the content field.
     */
    internal class ConditionValueFocusListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                    roleStoryDialog.deleteCondition(dialog)
                }
            }
        }
    }

    /**
     * Handles the swipe buttons: index 0 deletes the row, index 1 starts editing it. While another
     * row is in edit, either button only ends that edit.
     */
    internal class ConditionMenuItemClickListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : SwipeMenuItemClickListener {
        override fun onItemClick(bridge: SwipeMenuBridge) {
            val adapterPosition = bridge.adapterPosition
            // The menu is closed before the list changes.
            bridge.closeMenu()

            if (roleStoryDialog.conditionAdapter?.editPosition == -1) {
                if (bridge.position == 0) {
                    // Deletion is final at once; the add row and clear button are updated to the
                    // new count.
                    roleStoryDialog.conditions.removeAt(adapterPosition)
                    roleStoryDialog.conditionAdapter?.items = roleStoryDialog.conditions
                    roleStoryDialog.conditionAdapter?.notifyDataSetChanged()
                    if (roleStoryDialog.conditions.size >= 3) {
                        dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                            View.GONE
                    } else {
                        dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                            View.VISIBLE
                    }
                    roleStoryDialog.updateClearButton()
                } else if (bridge.position == 1) {
                    // Stores a clone as the undo snapshot for onEditCancel, then marks this row as
                    // the one in edit.
                    roleStoryDialog.selectedCondition =
                        roleStoryDialog.conditions[adapterPosition].clone() as VarCompare
                    roleStoryDialog.conditionAdapter?.editPosition = adapterPosition
                    roleStoryDialog.conditionAdapter?.notifyDataSetChanged()
                    roleStoryDialog.updateClearButton()
                }
            } else {
                roleStoryDialog.deleteCondition(dialog)
            }
        }

    }

    /**
     * Builds the right-side swipe menu per row: delete first (index 0), then edit (index 1), each
     * 60dp wide and full height.
     */
    internal class ConditionSwipeMenuCreator(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : SwipeMenuCreator {
        override fun onCreateMenu(
            leftMenu: SwipeMenu,
            rightMenu: SwipeMenu,
            adapterPosition: Int
        ) {
            val width = CommonUtils.dp2px(60f)

            val swipeRightMenu = SwipeMenuItem(dialog.context)
            swipeRightMenu.setBackgroundColor(CommonUtils.getColorRes(R.color.color_f5676a))
                .setText("删除")
                .setTextSize(14)
                .setTextColor(CommonUtils.getColorRes(R.color.white))
                .setWidth(width)
            swipeRightMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

            val swipeRightMenu2 = SwipeMenuItem(dialog.context)
            swipeRightMenu2.setBackgroundColor(CommonUtils.getColorRes(R.color.color_80000000))
                .setText("编辑")
                .setTextSize(14)
                .setTextColor(CommonUtils.getColorRes(R.color.white))
                .setWidth(width)
            swipeRightMenu2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

            // Rows drawn with the edit layout, or the row at editPosition, get no menu items.
            if (roleStoryDialog.conditionAdapter?.getItemViewType(adapterPosition) == R.layout.qc_maker_create_area_condition_edit_item || roleStoryDialog.conditionAdapter?.editPosition == adapterPosition) {
                rightMenu.removeMenuItem(swipeRightMenu)
                rightMenu.removeMenuItem(swipeRightMenu2)
            } else {
                rightMenu.addMenuItem(swipeRightMenu)
                rightMenu.addMenuItem(swipeRightMenu2)
            }
        }

    }

    /**
     * Receives the adapter's row callbacks: cancel and confirm of an edit, menu open, and three
     * clicks forwarded to RoleStoryListener.
     */
    class ConditionItemListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : ConditionDiffAdapter.ConditionListener {

        /**
         * Row taps need no handling here.
         */
        override fun onItemClick() {
        }

        /**
         * Undoes the edit at position. A snapshot that fails validation, such as the blank clone
         * made when a row is added, removes the row; otherwise the snapshot replaces the row.
         */
        override fun onEditCancel(position: Int) {
            if (!ConditionValidator.isValid(roleStoryDialog.selectedCondition)) {
                roleStoryDialog.conditions.removeAt(position)
                roleStoryDialog.conditionAdapter?.items = roleStoryDialog.conditions
            } else {
                roleStoryDialog.conditions[position] = roleStoryDialog.selectedCondition!!
                roleStoryDialog.conditionAdapter?.items = roleStoryDialog.conditions
            }
            // The edit ends either way, and the add row follows the three-row limit.
            roleStoryDialog.conditionAdapter?.editPosition = -1
            roleStoryDialog.conditionAdapter?.notifyDataSetChanged()

            if (roleStoryDialog.conditions.size >= 3) {
                dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                    View.GONE
            } else {
                dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                    View.VISIBLE
            }
            roleStoryDialog.updateClearButton()
        }

        /**
         * Reads the row from the adapter. If it fails ConditionValidator, validateCondition shows
         * a toast and returns true, and the method returns with the row still in edit. A valid row
         * is written back, editing ends and the add row follows the limit.
         */
        override fun onEditConfirm(position: Int) {
            if (null != roleStoryDialog.conditionAdapter) {
                val newCondition = roleStoryDialog.conditionAdapter?.items?.get(position)

                newCondition?.let {
                    if (!ConditionValidator.isValid(it)) {
                        if (roleStoryDialog.validateCondition(
                                newCondition,
                                dialog.context
                            )
                        ) {
                            // Leaving here skips updateClearButton, and the user stays in the row
                            // to finish it.
                            return
                        }
                    } else {
                        roleStoryDialog.conditions[position] =
                            roleStoryDialog.conditionAdapter?.items?.get(position)!!
                        roleStoryDialog.conditionAdapter?.editPosition = -1
                        roleStoryDialog.conditionAdapter?.notifyDataSetChanged()

                        if (roleStoryDialog.conditions.size >= 3) {
                            dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                                View.GONE
                        } else {
                            dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                                View.VISIBLE
                        }
                    }
                }

                // Also reached when the row fails ConditionValidator but all three parts are set:
                // the row then stays in edit with no toast.
                roleStoryDialog.updateClearButton()
            }
        }

        /**
         * Operation, result and decision clicks are passed straight to the outer listener as
         * onConditionRemoved, onConditionAdded and onImageSelected.
         */
        override fun onOperationClick(which: Int) {
            roleStoryDialog.listener?.onConditionRemoved(which)
        }

        override fun onResultClick(which: Int) {
            roleStoryDialog.listener?.onConditionAdded(which)
        }

        override fun onDecisionClick(which: Int) {
            roleStoryDialog.listener?.onImageSelected(which)
        }

        /**
         * Ends any other edit and hides the keyboard before opening this row's swipe menu through
         * the recycler view.
         */
        override fun onMenuClick(position: Int) {
            if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                roleStoryDialog.deleteCondition(dialog)
            }

            roleStoryDialog.hideKeyboard(dialog, dialog.context)
            dialog.findViewById<SwipeMenuRecyclerView>(R.id.role_story_condition_list_rv)
                .smoothOpenRightMenu(position)
        }

    }

    /**
     * Attached to the close icon: closing saves the edits through saveStory.
     */
    internal class ConfirmClickListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            roleStoryDialog.saveStory(dialog, roleStoryDialog.roleBean)
        }

    }

    /**
     * Attached to the chapter row: it ends typing and any row edit before the picker opens, so an
     * open edit does not stay behind the picker.
     */
    internal class ConditionCloseClickListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            roleStoryDialog.hideKeyboard(dialog, dialog.context)

            if (roleStoryDialog.conditionAdapter?.editPosition != -1) {
                roleStoryDialog.deleteCondition(dialog)
            }

            roleStoryDialog.showChapterPicker(dialog.context, roleStoryDialog.roleBean)
        }

    }

    /**
     * Appends a blank condition and opens it in edit right away. The add row hides until the edit
     * ends, when the three-row check runs again.
     */
    internal class AddVarCompareClickListener(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            roleStoryDialog.hideKeyboard(dialog, dialog.context)

            val varCompare = VarCompare()
            roleStoryDialog.conditions.add(varCompare)
            // The snapshot is a clone of the blank row, so cancelling an untouched new row fails
            // validation and removes it.
            roleStoryDialog.selectedCondition = varCompare.clone() as VarCompare
            // The new row is last, so its index is size - 1. Example: 2 rows before the add gives
            // editPosition 2.
            roleStoryDialog.conditionAdapter?.editPosition =
                roleStoryDialog.conditions.size - 1
            roleStoryDialog.conditionAdapter?.items = roleStoryDialog.conditions
            roleStoryDialog.conditionAdapter?.notifyDataSetChanged()
            dialog.findViewById<LinearLayout>(R.id.role_story_condition_add_ll).visibility =
                View.GONE
        }

    }

    /**
     * Back key handler: saves and closes through saveStory in the same way as the close icon.
     */
    internal class ConfirmSaveCallback(
        private val dialog: BottomDialog,
        private val roleStoryDialog: RoleStoryDialog
    ) : BottomDialog.BackPressListener {

        override fun onBack() {
            roleStoryDialog.saveStory(dialog, roleStoryDialog.roleBean)
        }

    }

    //解决滑动冲突
    class ParentTouchInterceptListener : View.OnTouchListener {
        /**
         * Down and move stop the parent from taking the gesture, so the content field can scroll
         * its own text. Up hands control back to the parent.
         */
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                view?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            if (event?.action == MotionEvent.ACTION_MOVE) {
                view?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            if (event?.action == MotionEvent.ACTION_UP) {
                view?.parent?.requestDisallowInterceptTouchEvent(false)
            }
            // False keeps the EditText's own touch handling, such as cursor placement, working.
            return false
        }
    }
}
