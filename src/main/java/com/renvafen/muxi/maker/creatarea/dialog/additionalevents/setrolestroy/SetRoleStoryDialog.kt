/*
 * Shows a bottom sheet dialog for editing a role-story event and reports the result through a
 * listener. The dialog is built and shown as soon as the object is constructed. The chosen role
 * and display mode are kept in roleId and showType and redrawn by updateRoleView and
 * updateShowTypeStyle. Only the confirm button writes them into a clone of the incoming
 * SetRoleStory, so cancelling leaves the caller's object untouched. Role names and images are
 * looked up in the global role list and file map held by QcMakerConstant.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter
import com.makeramen.roundedimageview.RoundedImageView

import org.json.JSONException
import org.json.JSONObject

/**
 * Constructing an instance shows the dialog immediately, so any listener set afterwards only takes
 * effect for later clicks.
 */
class SetRoleStoryDialog(
    private var mContext: Context,
    private var bubbleBean: BubbleBean,
    private val chapterExpression: ChartperExpressionBean,
    private var setRoleStory: SetRoleStory
) {
    var listener: OnRoleStoryListener? = null

    private val dialog: Dialog = Dialog(mContext, R.style.Theme_dialog)

    private val rootView = LayoutInflater.from(mContext).inflate(R.layout.muccy_set_role_story_dialog_layout, null)

    /**
     * All edits go to this clone and never to setRoleStory. The same clone is passed to
     * onStoryChanged on every confirm.
     */
    val roleStoryCopy: SetRoleStory = setRoleStory.clone() as SetRoleStory

    /**
     * This holds the pending role selection. It can only be changed from outside through
     * selectRole, which also redraws the view.
     */
    var roleId: String = ""
        private set

    /**
     * This is the pending display mode. updateShowTypeStyle only styles the values 0 and 1.
     */
    var showType: Int = 0

    init {
        dialog.addContentView(rootView, WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        ))

        // The bubble preview is always built when the bubble's showType is not 8. When it is 8,
        // the preview is built only if that bubble has at least one command.
        val bubbbleCmd = getBubbleCmds()
        if (bubbleBean.showType != 8) {
            setupBubbleList(rootView)
        } else {
            if (bubbbleCmd.size > 0) {
                setupBubbleList(rootView)
            }
        }
        // Listeners are bound before the confirm button is disabled, because setOnClickListener
        // makes a view clickable again. Reversing these steps would leave the button enabled
        // before any role is checked.
        bindClickListeners()

        // Both values are force-unwrapped, so a story with a null v, roleId or showType throws
        // here.
        roleId = roleStoryCopy.v?.roleId!!
        showType = roleStoryCopy.v?.showType!!
        rootView.findViewById<TextView>(R.id.sure_add_role_story_tv).isClickable = false
        rootView.findViewById<TextView>(R.id.sure_add_role_story_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_unable_sure_bg_shap)
        // This enables the confirm button only if roleId matches a known role.
        updateRoleView()

        val window = dialog.window
        if (window != null) {
            val windowLayoutParams = window.attributes
            if (windowLayoutParams != null) {
                // The window is stretched to the full screen width and anchored to the bottom,
                // which gives the dialog its sheet-style appearance.
                windowLayoutParams.width = ScreenUtils.getScreenWidth(dialog.context)
                windowLayoutParams.gravity = Gravity.BOTTOM
                window.attributes = windowLayoutParams
                window.setWindowAnimations(R.style.dialogWindowBottomAnim)
            }
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * This redraws the name, the image and the confirm button state for the current roleId. It
     * then restyles the show-type buttons and binds the tutorial prompt. The last two steps run
     * even when roleId is empty.
     */
    private fun updateRoleView() {
        if (!TextUtils.isEmpty(roleId)) {
            for (roleBean in QcMakerConstant.sRoleListBean.roleBeans) {
                if (roleBean.roleid == roleId) {
                    val rolestoryBean = roleBean.roleStoryBean
                    val imageBeanId = rolestoryBean.imageBeanId
                    // Safe calls are used on roleBean here, but defaultImageId is force-unwrapped
                    // below. A null value would therefore throw rather than skip the default
                    // image.
                    val defaultImageId = roleBean?.defaultImageId
                    val roleImageBeans = roleBean?.imageStyleListBeans

                    rootView.findViewById<TextView>(R.id.role_story_name_tv).text = roleBean.roleName
                    // The default image is loaded only when its index is within range. For
                    // example, index 2 with three image beans is loaded, while index 3 is skipped.
                    if (defaultImageId!! >= 0 && defaultImageId < roleImageBeans?.size!!) {
                        try {
                            val fileBeanObj = QcMakerConstant.sFileMapBean.fileList[roleImageBeans[defaultImageId].roleImageId]
                            if (fileBeanObj != null) {
                                // The file map entry is parsed as JSON, and its image_url is
                                // appended to the configured resource host. A JSONException in
                                // this block is only printed.
                                val fileBean = JSONObject(fileBeanObj.toString())
                                ImageLoader.getInstance().displayImage(mContext,
                                        2, (BaseApplication.getMainApplication().config).makerResourceHost + fileBean.optString("image_url"),
                                        rootView.findViewById(R.id.role_img_iv))
                                if (!TextUtils.isEmpty(roleImageBeans[defaultImageId].roleImageName)) {
                                    rootView.findViewById<TextView>(R.id.role_story_name_tv).text = roleImageBeans[defaultImageId].roleImageName
                                }
                            }
                        }catch (e:JSONException){
                            e.printStackTrace()
                        }
                    }
                    // An image whose imageBeanId matches the story's own imageBeanId runs after
                    // the default. It therefore replaces the default image and name. The name is
                    // first reset to the role name, so a blank image name does not keep the
                    // default image's name. A JSONException here is not caught.
                    for (roleImageBean in roleImageBeans!!) {
                        if (roleImageBean.imageBeanId == imageBeanId) {
                            rootView.findViewById<TextView>(R.id.role_story_name_tv).text = roleBean.roleName
                            val fileBeanObj = QcMakerConstant.sFileMapBean.fileList[roleImageBean.roleImageId]

                            if (fileBeanObj != null) {
                                val fileBean = JSONObject(fileBeanObj.toString())
                                ImageLoader.getInstance().displayImage(mContext,
                                        2, (BaseApplication.getMainApplication().config).makerResourceHost + fileBean.optString("image_url"),
                                        rootView.findViewById(R.id.role_img_iv))
                                if (!TextUtils.isEmpty(roleImageBean.roleImageName)) {
                                    rootView.findViewById<TextView>(R.id.role_story_name_tv).text = roleImageBean.roleImageName
                                }
                            }
                        }
                    }
                    // The button is enabled only inside a matching role. If no role matches a
                    // non-empty roleId, the button keeps whatever state it had before.
                    rootView.findViewById<TextView>(R.id.sure_add_role_story_tv).isClickable = true
                    rootView.findViewById<TextView>(R.id.sure_add_role_story_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap)
                }
            }
        } else {
            rootView.findViewById<TextView>(R.id.sure_add_role_story_tv).isClickable = false
            rootView.findViewById<TextView>(R.id.sure_add_role_story_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_unable_sure_bg_shap)
        }
        updateShowTypeStyle()
        val iv = rootView.findViewById<ImageView>(R.id.role_story_prompt_iv)
        ViewHelpersKt.bindTutorialPrompt(iv, 12)
    }

    /**
     * This replaces the pending role and redraws the dialog. The story clone is not changed until
     * confirm.
     */
    fun selectRole(newRoleId: String) {
        this.roleId = newRoleId
        updateRoleView()
    }

    private fun bindClickListeners() {

        rootView.findViewById<ImageView>(R.id.set_role_story_close_iv).setOnClickListener {
            dialog.cancel()
        }

        rootView.findViewById<FrameLayout>(R.id.container).setOnClickListener {
            dialog.cancel()
        }

        rootView.findViewById<ImageView>(R.id.close_set_role_story_iv).setOnClickListener {
            dialog.cancel()
        }

        // Tapping the image or the name only reports the current roleId, which may be empty.
        // Changing the role is left to whoever calls selectRole.
        rootView.findViewById<RoundedImageView>(R.id.role_img_iv).setOnClickListener {
            listener?.onRoleSelected(roleId)
        }
        rootView.findViewById<TextView>(R.id.role_story_name_tv).setOnClickListener {
            listener?.onRoleSelected(roleId)
        }
        rootView.findViewById<TextView>(R.id.role_story_show_type_short_tv).setOnClickListener{
            showType = 0
            updateShowTypeStyle()
        }
        rootView.findViewById<TextView>(R.id.role_story_show_type_card_tv).setOnClickListener {
            showType = 1
            updateShowTypeStyle()
        }

        // Confirm copies the pending values into the clone and hands it to the listener. It does
        // not close the dialog, so the caller must use dismiss if the dialog should close.
        rootView.findViewById<TextView>(R.id.sure_add_role_story_tv).setOnClickListener {
            roleStoryCopy.v?.roleId = roleId
            roleStoryCopy.v?.showType = showType
            listener?.onStoryChanged(roleStoryCopy)
        }
    }

    /**
     * The two mode buttons are styled as a pair: the selected one gets the highlight background
     * and white text, the other gets the unchecked style. Any other showType value leaves both
     * buttons as they were.
     */
    private fun updateShowTypeStyle() {
        if (showType == 0) {
            rootView.findViewById<TextView>(R.id.role_story_show_type_short_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            rootView.findViewById<TextView>(R.id.role_story_show_type_short_tv).setTextColor(CommonUtils.getColorRes(R.color.white))

            rootView.findViewById<TextView>(R.id.role_story_show_type_card_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.role_story_show_type_card_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
        } else if (showType == 1) {
            rootView.findViewById<TextView>(R.id.role_story_show_type_short_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.role_story_show_type_short_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            rootView.findViewById<TextView>(R.id.role_story_show_type_card_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            rootView.findViewById<TextView>(R.id.role_story_show_type_card_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
        }
    }

    /**
     * 设置气泡预览列表
     *
     * @param view 弹窗根布局
     */
    private fun setupBubbleList(view: View) {
        // The preview is a one-item list that holds only the bubble passed to the constructor.
        val bubbleBeans = ArrayList<BubbleBean>()
        bubbleBeans.add(bubbleBean)

        val recyclerView = view.findViewById<RecyclerView>(R.id.bubble_recycler)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        val adapter = BubbleAdapter(bubbleBeans)
        // Editing and dragging come from the chapter expression flags. The preview is always
        // locked.
        adapter.setEditable(chapterExpression.isNetTalk)
        adapter.isDraggable = chapterExpression.isPic
        adapter.isLocked = true
        recyclerView.adapter = adapter
    }

    /**
     * 获取气泡指令
     */
    private fun getBubbleCmds(): List<BaseEvent> {
        // Shows 0 and 8 read commands from bubbleMsg, show 2 from bubbleMiddle, and show 4 from
        // cg. Every other value yields an empty list.
        return when (bubbleBean.showType) {
            0, 8 -> bubbleBean.bubbleMsg.cmds
            2 -> bubbleBean.bubbleMiddle.cmds
            4 -> bubbleBean.cg.cmds
            else -> ArrayList()
        }
    }

    /**
     * cancel is called only while the dialog is showing, so calling dismiss again does nothing.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.cancel()
        }
    }

    /**
     * onStoryChanged receives the edited clone, not the original story. onRoleSelected receives
     * the roleId that is pending at the time of the tap.
     */
    interface OnRoleStoryListener {
        fun onStoryChanged(story: SetRoleStory)
        fun onRoleSelected(roleid: String)
    }
}
