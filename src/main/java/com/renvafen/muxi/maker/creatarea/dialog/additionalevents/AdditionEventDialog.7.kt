package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import org.json.JSONObject

class AdditionEventDialog {

    private var bgEnabled = false

    // Shows the "often" music tab and hides the "custom" one when isMusic is true, otherwise the reverse.
    private fun updateTabVisibility(contentView: View, isMusic: Boolean) {

        if (isMusic) {
            contentView.findViewById<RelativeLayout>(R.id.change_music_often_rl).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.music_effect_often_select_view).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.music_effect_often_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
            contentView.findViewById<LinearLayout>(R.id.change_music_custom_rl).visibility = View.GONE
            contentView.findViewById<View>(R.id.music_effect_custom_select_view).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.music_effect_custom_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))

        } else {
            contentView.findViewById<RelativeLayout>(R.id.change_music_often_rl).visibility = View.GONE
            contentView.findViewById<View>(R.id.music_effect_often_select_view).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.music_effect_often_tv).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0))
            contentView.findViewById<LinearLayout>(R.id.change_music_custom_rl).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.music_effect_custom_select_view).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.music_effect_custom_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
        }
    }

    interface EventActionListener {
        fun onEventSelected(event: BaseEvent)
        fun onEventConfirmed(event: BaseEvent, content: String)
        fun onBgChanged(event: ChangeBg, data: JSONObject)
    }
}
