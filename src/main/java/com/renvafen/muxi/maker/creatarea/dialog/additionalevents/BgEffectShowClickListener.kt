/*
 * Handles a click on the background appear tab of AdditionEventDialog. It mirrors the removal tab
 * but uses bgType 1 and the configured fade-in options. It assigns a new list to bgEffectAdapter
 * and turns highlighting on. If the current ChangeBg event's fade-in value matches none of the
 * options, it overwrites that value. So this click can change the event object held in eventRef,
 * not only the view.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.concurrent.atomic.AtomicReference

internal class BgEffectShowClickListener(private val rootView: View,
                                         private val dialog: AdditionEventDialog,
                                         private val eventRef: AtomicReference<BaseEvent?>,
                                         private val flag: Boolean) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        dialog.bgType = 1
        dialog.refreshBgTabs()
        val changeBgSetLl = rootView.findViewById(R.id.change_bg_set_ll) as LinearLayout
        changeBgSetLl.visibility = View.GONE
        val bgEffectSelectRl = rootView.findViewById(R.id.bg_effect_select_rl) as LinearLayout
        bgEffectSelectRl.visibility = View.VISIBLE
        // Replaces the adapter's list object instead of clearing and refilling it.
        dialog.bgEffectAdapter.items = CommonUtils.deepCopyList(QcMakerConstant.createAreaEventConfig.changeBg.animationFadein)
        dialog.bgEffectAdapter.isHighlightEnabled = true
        // Keep the event's saved fade-in; fall back to the last confirmed position only when it matches no item
        if (dialog.bgEffectAdapter.items.none { it.value == (eventRef.get() as ChangeBg).v.animationFadein }) {
            (eventRef.get() as ChangeBg).v.animationFadein = dialog.bgEffectAdapter.items[dialog.duration].value
        }
        // If the saved fade-in matched nothing, the fallback above reads items[dialog.duration].
        // In that case the list must be non-empty and duration must be a valid index. After that
        // step at least one item matches. For example, with values a, b and c and an event holding
        // b, position 1 is selected.
        for (i in 0 until dialog.bgEffectAdapter.items.size) {
            if (dialog.bgEffectAdapter.items[i].value == (eventRef.get() as ChangeBg).v.animationFadein) {
                // The appear tab uses the main selection, and the removal tab uses the alternate
                // one.
                dialog.bgEffectAdapter.setSelectedPosition(i)
            }
        }
        val bgEffectTitleTv = rootView.findViewById(R.id.bg_effect__title_tv) as TextView
        bgEffectTitleTv.text = "背景出现效果"
        // Redraws once, after the list, the highlight flag and the selection are all updated.
        dialog.bgEffectAdapter.notifyDataSetChanged()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
