/*
 * Shows a bottom-anchored dialog in which the user switches a ShowShake event between on and off,
 * picks a preset and confirms the result. The constructor inflates the layout, works on a clone()
 * of the given ShowShake, chooses the starting state, wires the clicks and shows the dialog at
 * once. Two mutable fields, isOpen and currentShake, hold the choice: applyToggleStyle repaints
 * the views from isOpen, and confirm reports either currentShake or a zeroed ShowShake to the
 * listener. setCurrentShake lets a caller push back a new choice, for example after onJumpSelect.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.maker.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ShowShakeDialog {
    private val context: Context
    private val showShake: ShowShake
    private val dialog: Dialog
    private val rootView: View

    /**
     * Decides both which option is highlighted and what onConfirm receives.
     */
    var isOpen: Boolean = true

    /**
     * Can be replaced by the first often item's cmd, not just by setCurrentShake, whenever the
     * time is unset or "0".
     */
    lateinit var currentShake: ShowShake
        private set
    var listener: ShowShakeListener? = null

    constructor(context: Context, showShake: ShowShake) {
        this.context = context
        dialog = Dialog(context, R.style.Theme_dialog)
        val layoutId = R.layout.muccy_show_shake_dialog_layout
        rootView = LayoutInflater.from(context).inflate(layoutId, null)

        this.showShake = showShake
        this.isOpen = true
        this.currentShake = showShake.clone() as ShowShake

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the width and wraps
        // its height.
        dialog.addContentView(rootView, WindowManager.LayoutParams(-1, -2))

        // A null v or a null or empty time counts as never set, so the dialog starts on "on" with
        // the first common preset, without calling updateShakeName.
        if (currentShake.v?.time.isNullOrEmpty()) {
            // 没有设置时默认选中打开并使用第一个常用项
            isOpen = true
            applyToggleStyle()
            rootView.findViewById<TextView>(R.id.shake_name_tv)
                    .text = QcMakerConstant.createAreaEventConfig.showShake.often[0].title
            currentShake = QcMakerConstant.createAreaEventConfig.showShake.often[0].cmd

        } else {
            updateShakeName()
        }

        // Closes without calling the listener, so the edit is dropped.
        rootView.findViewById<ImageView>(R.id.shake_close_iv).setOnClickListener { view ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        rootView.findViewById<RelativeLayout>(R.id.shake_open_rl).setOnClickListener { view ->
            isOpen = true
            applyToggleStyle()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        rootView.findViewById<RelativeLayout>(R.id.shake_stop_rl).setOnClickListener { view ->
            isOpen = false
            applyToggleStyle()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        rootView.findViewById<RelativeLayout>(R.id.shake_jump_select_ll).setOnClickListener { view ->
            listener?.onJumpSelect(currentShake)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        rootView.findViewById<TextView>(R.id.confirm_shake_tv).setOnClickListener { view ->
            if (isOpen) {
                listener?.onConfirm(currentShake)
            } else {
                //选择关闭
                val shake = ShowShake().apply {
                    v.index = 0
                    v.rate = 0
                    v.maxDis = 0
                    v.time = "0"
                    v.waitTimeout = 0
                    v.timeIndex = 0
                }
                listener?.onConfirm(shake)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // If the window or its attributes are null, the dialog keeps its default width, position
        // and animation.
        val window = dialog.window
        if (window != null) {
            val p = window.attributes
            if (p != null) {
                p.width = ScreenUtils.getScreenWidth(dialog.context)
                p.gravity = Gravity.BOTTOM
                dialog.window!!.attributes = p
                dialog.window!!.setWindowAnimations(R.style.dialogWindowBottomAnim)
            }
        }
        //设置取消按钮是否可以取消
        dialog.setCancelable(true)
        //设置点击外部是否可以取消
        dialog.setCanceledOnTouchOutside(true)
        // The dialog is shown during construction, so the caller never calls a separate show
        // method.
        dialog.show()
    }

    /**
     * Also re-runs updateShakeName, which may flip isOpen, restyle the toggle and replace
     * currentShake again.
     */
    fun setCurrentShake(showShake: ShowShake) {
        currentShake = showShake
        updateShakeName()
    }

    /**
     * A time of "0" means off. In that case the label and currentShake are reset to the first
     * common preset, so switching back to on and confirming sends that preset. Otherwise index -1
     * is shown as custom. Any other index is looked up in the often list. The loop has no break,
     * so the last match wins. If nothing matches, the label keeps its previous text. For example,
     * index 2 picks the title of the item whose cmd.v.index is 2.
     */
    private fun updateShakeName() {
        if (currentShake.v.time == "0") {
            // 0秒
            isOpen = false
            applyToggleStyle()
            rootView.findViewById<TextView>(R.id.shake_name_tv)
                    .text = QcMakerConstant.createAreaEventConfig.showShake.often[0].title
            currentShake = QcMakerConstant.createAreaEventConfig.showShake.often[0].cmd

        } else {
            isOpen = true
            applyToggleStyle()
            if (currentShake.v.index == -1) {
                //自定义
                rootView.findViewById<TextView>(R.id.shake_name_tv).text = "自定义"
            } else {
                //查找相应操作名称
                for (i in QcMakerConstant.createAreaEventConfig.showShake.often.indices) {
                    if (QcMakerConstant.createAreaEventConfig.showShake.often[i].cmd.v.index == currentShake.v.index) {
                        rootView.findViewById<TextView>(R.id.shake_name_tv)
                                .text = QcMakerConstant.createAreaEventConfig.showShake.often[i].title
                    }
                }
            }
        }
    }

    /**
     * Repaints all six views on each call. The selected side gets the select shape and white text.
     * When off, the preset row also turns grey so it reads as inactive.
     */
    private fun applyToggleStyle() {
        if (this.isOpen) {
            //选中打开
            this.rootView.findViewById<RelativeLayout>(R.id.shake_open_rl).background = CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            this.rootView.findViewById<TextView>(R.id.shake_open_tv).setTextColor(CommonUtils.getColorRes(R.color.white))

            this.rootView.findViewById<RelativeLayout>(R.id.shake_jump_select_ll).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape)
            this.rootView.findViewById<TextView>(R.id.shake_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))

            this.rootView.findViewById<RelativeLayout>(R.id.shake_stop_rl).background = CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            this.rootView.findViewById<TextView>(R.id.shake_stop_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
        } else {
            //选中关闭
            this.rootView.findViewById<RelativeLayout>(R.id.shake_open_rl).background = CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            this.rootView.findViewById<TextView>(R.id.shake_open_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))

            this.rootView.findViewById<RelativeLayout>(R.id.shake_jump_select_ll).background = CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            this.rootView.findViewById<TextView>(R.id.shake_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            this.rootView.findViewById<RelativeLayout>(R.id.shake_stop_rl).background = CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            this.rootView.findViewById<TextView>(R.id.shake_stop_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
        }
    }

    /**
     * Checks isShowing first, so calling this more than once does nothing further.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.cancel()
        }
    }

    /**
     * Receives the dialog's results: onJumpSelect when the preset row is tapped, onConfirm with
     * the final ShowShake.
     */
    interface ShowShakeListener {
        fun onJumpSelect(showShake: ShowShake)

        fun onConfirm(showShake: ShowShake)
    }
}
