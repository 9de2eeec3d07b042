package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import org.json.JSONObject

class AdditionEventDialog {
    interface EventActionListener {
        fun onEventSelected(event: BaseEvent?)
        fun onEventConfirmed(event: BaseEvent?, text: String?)
        fun onBgChanged(changeBg: ChangeBg?, json: JSONObject?)
    }

    var musicJson: JSONObject? = null
    var fgSlot: Int = 0
    var fgJson: JSONObject? = null
    private var bgEnabled: Boolean = false
    private var musicEnabled: Boolean = false
    var bgKey: String? = null
    val rootView: View

    // Wires the close buttons and the add/remove/fade options of each panel.
    private fun clicks() {
        val view = this.rootView
        view.findViewById<ImageView>(R.id.addition_close_iv).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.dialog.cancel()
        } })
        view.findViewById<FrameLayout>(R.id.container).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.dialog.cancel()
        } })
        view.findViewById<RecyclerView>(R.id.bubble_recycler).addOnItemTouchListener(ItemAnimatorCancelListener(view, view.findViewById(R.id.bubble_recycler), this))
        view.findViewById<ImageView>(R.id.close_music_iv).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            if (this@AdditionEventDialog.isAutoPlay) {
                this@AdditionEventDialog.dialog.cancel()
            } else {
                this@AdditionEventDialog.refreshState(false)
                this@AdditionEventDialog.bgEnabled = true
            }
        } })
        view.findViewById<ImageView>(R.id.change_bg_close__iv).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            if (this@AdditionEventDialog.isAutoPlay) {
                this@AdditionEventDialog.dialog.cancel()
            } else {
                this@AdditionEventDialog.refreshState(false)
                this@AdditionEventDialog.bgEnabled = true
                this@AdditionEventDialog.musicEnabled = true
                this@AdditionEventDialog.bubbleEnabled = true
            }
        } })
        view.findViewById<ImageView>(R.id.close_fg_iv).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            if (this@AdditionEventDialog.isAutoPlay) {
                this@AdditionEventDialog.dialog.cancel()
            } else {
                this@AdditionEventDialog.refreshState(false)
                this@AdditionEventDialog.bgEnabled = true
                this@AdditionEventDialog.musicEnabled = true
                this@AdditionEventDialog.bubbleEnabled = true
            }
        } })
        view.findViewById<RelativeLayout>(R.id.add_music_RRL).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgEnabled = true
            this@AdditionEventDialog.refreshPanel()
        } })
        view.findViewById<RelativeLayout>(R.id.remove_music_RRL).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgEnabled = false
            this@AdditionEventDialog.refreshPanel()
        } })
        view.findViewById<RelativeLayout>(R.id.add_fg_RRL).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgEnabled = true
            this@AdditionEventDialog.musicEnabled = true
            this@AdditionEventDialog.refreshEffects()
        } })
        view.findViewById<RelativeLayout>(R.id.remove_fg_RRL).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bgEnabled = false
            this@AdditionEventDialog.bubbleEnabled = true
            this@AdditionEventDialog.refreshEffects()
        } })
        view.findViewById<TextView>(R.id.fg_fade_in_1_second).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.musicEnabled = true
            this@AdditionEventDialog.bgEnabled = true
            this@AdditionEventDialog.refreshEffects()
        } })
        view.findViewById<TextView>(R.id.fg_fade_in_immediately).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.musicEnabled = false
            this@AdditionEventDialog.bgEnabled = true
            this@AdditionEventDialog.refreshEffects()
        } })
        view.findViewById<TextView>(R.id.fg_fade_out_1_second).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bubbleEnabled = true
            this@AdditionEventDialog.bgEnabled = false
            this@AdditionEventDialog.refreshEffects()
        } })
        view.findViewById<TextView>(R.id.fg_fade_out_immediately).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.bubbleEnabled = false
            this@AdditionEventDialog.bgEnabled = false
            this@AdditionEventDialog.refreshEffects()
        } })
        view.findViewById<RelativeLayout>(R.id.static_bg_add_rl).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.editMode = 1
            this@AdditionEventDialog.refreshMusic()
        } })
        view.findViewById<RelativeLayout>(R.id.dynamic_bg_add_rl).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.editMode = 2
            this@AdditionEventDialog.refreshMusic()
        } })
        view.findViewById<RelativeLayout>(R.id.bg_remove_rl).setOnClickListener(object : View.OnClickListener { override fun onClick(view: View) {
            this@AdditionEventDialog.editMode = 0
            this@AdditionEventDialog.refreshMusic()
        } })
    }

    // Highlights the chosen add/remove music option and updates the confirm button.
    private fun refreshMusicViews() {
        val view = this.rootView

        if (this.bgEnabled) {
            view.findViewById<RelativeLayout>(R.id.add_music_RRL).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape))
            view.findViewById<TextView>(R.id.music_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_D2D5DE))
            view.findViewById<TextView>(R.id.music_add_tv).setTextColor(CommonUtils.getColorRes(R.color.white))
            view.findViewById<RelativeLayout>(R.id.music_add_anim_select_ll).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape))
            view.findViewById<TextView>(R.id.music_add_anim_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))

            view.findViewById<RelativeLayout>(R.id.remove_music_RRL).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape))
            view.findViewById<TextView>(R.id.music_remove_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))

            view.findViewById<RelativeLayout>(R.id.music_remove_anim_select_ll).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape))
            view.findViewById<TextView>(R.id.music_remove_anim_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
        } else {
            view.findViewById<RelativeLayout>(R.id.add_music_RRL).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape))
            view.findViewById<TextView>(R.id.music_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            view.findViewById<TextView>(R.id.music_add_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))

            view.findViewById<RelativeLayout>(R.id.music_add_anim_select_ll).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_unselect_shape))
            view.findViewById<TextView>(R.id.music_add_anim_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

            view.findViewById<RelativeLayout>(R.id.remove_music_RRL).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_add_event_select_shape))
            view.findViewById<TextView>(R.id.music_remove_tv).setTextColor(CommonUtils.getColorRes(R.color.white))

            view.findViewById<RelativeLayout>(R.id.music_remove_anim_select_ll).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_bg_fade_ways_checked_shape))
            view.findViewById<TextView>(R.id.music_remove_anim_name_tv).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490))
        }

     if (this.bgEnabled) {
            view.findViewById<TextView>(R.id.sure_add_music_tv).setBackground(CommonUtils.getDrawableRes(if (view.findViewById<TextView>(R.id.music_name_tv).getText().length > 0) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap))
            view.findViewById<TextView>(R.id.sure_add_music_tv).isClickable = view.findViewById<TextView>(R.id.music_name_tv).getText().length > 0
        } else {
            view.findViewById<TextView>(R.id.sure_add_music_tv).setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_able_sure_bg_shap))
            view.findViewById<TextView>(R.id.sure_add_music_tv).isClickable =  true
        }
    }

}
