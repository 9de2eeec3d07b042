/*
 * Click handler that leaves the background-effect picker. It shows the background settings layout,
 * hides the effect-selection layout, then reports the click to the Sensors analytics helper.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.view.View
import android.widget.LinearLayout
import com.renvafen.muxi.maker.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class BgChangeBackClickListener(private val rootView: View) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Both layouts are looked up under rootView on every click rather than cached; each cast
        // throws if the id is missing or is not a LinearLayout.
        val changeBgSetLl = rootView.findViewById(R.id.change_bg_set_ll) as LinearLayout
        changeBgSetLl.visibility = View.VISIBLE
        val bgEffectSelectRl = rootView.findViewById(R.id.bg_effect_select_rl) as LinearLayout
        bgEffectSelectRl.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
