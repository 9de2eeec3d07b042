package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter.ChangeBgAnimationAdapter
import org.json.JSONObject

class AdditionEventDialog private constructor(builder: Builder) {
    private var dynamicBgResId = ""//动态背景resId
    private var bgStatus = 0 // 0:删除背景, 1静态背景, 2动态背景

    private var fgResId: String = ""
    private val rootView: View = builder.mRootView

    private fun refreshBgTabs() {
        if (bgStatus == 1) {
            //展示静态背景WAYS
            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.white)
            )
            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )

            rootView.findViewById<RelativeLayout>(R.id.dynamic_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<ConstraintLayout>(R.id.dynamic_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            rootView.findViewById<RelativeLayout>(R.id.bg_remove_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<RelativeLayout>(R.id.bg_remove_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).background = CommonUtils.getDrawableRes(if (bgKey.isNotEmpty()) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).isClickable = bgKey.isNotEmpty()

        } else if (bgStatus == 2) {
            //展示动态背景WAYS
            rootView.findViewById<RelativeLayout>(R.id.dynamic_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.white)
            )
            rootView.findViewById<ConstraintLayout>(R.id.dynamic_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )

            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            rootView.findViewById<RelativeLayout>(R.id.bg_remove_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<RelativeLayout>(R.id.bg_remove_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).background = CommonUtils.getDrawableRes(if (dynamicBgResId.isNotEmpty()) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).isClickable = dynamicBgResId.isNotEmpty()

        } else if (bgStatus == 0) {
            //展示删除背景
            rootView.findViewById<RelativeLayout>(R.id.bg_remove_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_tv).setTextColor(
                CommonUtils.getColorRes(R.color.white)
            )
            rootView.findViewById<RelativeLayout>(R.id.bg_remove_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape)
            rootView.findViewById<TextView>(R.id.bg_remove_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )

            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<RelativeLayout>(R.id.static_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )

            rootView.findViewById<RelativeLayout>(R.id.dynamic_bg_add_rl).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_6B7490)
            )
            rootView.findViewById<ConstraintLayout>(R.id.dynamic_bg_add_anim_select_ll).background =
                CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape)
            rootView.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).setTextColor(
                CommonUtils.getColorRes(R.color.color_919BB0)
            )
            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_bg_tv).isClickable = true
        }
    }

    private fun refreshFgTabs() {
        rootView.findViewById<RelativeLayout>(R.id.add_fg_RRL).background =
            CommonUtils.getDrawableRes(if (bgEnabled) R.drawable.muccy_add_event_select_shape else R.drawable.muccy_add_event_unselect_shape)
        rootView.findViewById<RelativeLayout>(R.id.remove_fg_RRL).background =
            CommonUtils.getDrawableRes(if (bgEnabled) R.drawable.muccy_add_event_unselect_shape else R.drawable.muccy_add_event_select_shape)

        if (bgEnabled) {
            rootView.findViewById<TextView>(R.id.fg_add_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
        } else {
            rootView.findViewById<TextView>(R.id.fg_add_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
        }
        if (!bgEnabled) {
            rootView.findViewById<TextView>(R.id.fg_remove_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
        } else {
            rootView.findViewById<TextView>(R.id.fg_remove_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
        }
        if (bgEnabled) {
            rootView.findViewById<TextView>(R.id.fg_fade_in_1_second).background = CommonUtils.getDrawableRes(if (fadeInOneSecond) R.drawable.muccy_bg_fade_ways_checked_shape else R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_in_1_second).setTextColor(CommonUtils.getColorRes(if (fadeInOneSecond) R.color.color_697492 else R.color.white))

            rootView.findViewById<TextView>(R.id.fg_fade_in_immediately).background = CommonUtils.getDrawableRes(if (!fadeInOneSecond) R.drawable.muccy_bg_fade_ways_checked_shape else R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_in_immediately).setTextColor(CommonUtils.getColorRes(if (!fadeInOneSecond) R.color.color_697492 else R.color.white))

            rootView.findViewById<TextView>(R.id.fg_fade_out_1_second).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_out_1_second).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            rootView.findViewById<TextView>(R.id.fg_fade_out_immediately).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_out_immediately).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            rootView.findViewById<TextView>(R.id.sure_add_fg_tv).background = CommonUtils.getDrawableRes(if (fgResId.isNotEmpty()) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_fg_tv).isClickable = fgResId.isNotEmpty()

        } else {
            rootView.findViewById<TextView>(R.id.fg_fade_in_1_second).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_in_1_second).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            rootView.findViewById<TextView>(R.id.fg_fade_in_immediately).background = CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_in_immediately).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            rootView.findViewById<TextView>(R.id.fg_fade_out_1_second).background = CommonUtils.getDrawableRes(if (bubbleEnabled) R.drawable.muccy_bg_fade_ways_checked_shape else R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_out_1_second).setTextColor(CommonUtils.getColorRes(if (bubbleEnabled) R.color.color_697492 else R.color.white))

            rootView.findViewById<TextView>(R.id.fg_fade_out_immediately).background = CommonUtils.getDrawableRes(if (!bubbleEnabled) R.drawable.muccy_bg_fade_ways_checked_shape else R.drawable.muccy_bg_fade_ways_unchecked_shape)
            rootView.findViewById<TextView>(R.id.fg_fade_out_immediately).setTextColor(CommonUtils.getColorRes(if (!bubbleEnabled) R.color.color_697492 else R.color.white))

            rootView.findViewById<TextView>(R.id.sure_add_fg_tv).background = CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap)
            rootView.findViewById<TextView>(R.id.sure_add_fg_tv).isClickable = true
        }
    }

    private var bgEnabled = true //前景控制
    private var bgKey = ""//模板背景key
    private var fadeInOneSecond: Boolean = false
    private var bubbleEnabled: Boolean = false
    private var animationListHolder: ChangeBgAnimationAdapter? = null

    interface EventActionListener {
        fun onEventSelected(event: BaseEvent)
        fun onEventConfirmed(event: BaseEvent, status: String)
        fun onBgChanged(bgEvent: ChangeBg, json: JSONObject)
    }
}
