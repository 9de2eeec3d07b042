/*
 * Click handler that applies the chosen background effect and returns from the effect picker to
 * the background settings panel. The dialog's bgType picks which animation field of the ChangeBg
 * held in eventRef gets the adapter item's value. The same branch picks which label shows that
 * item's title. The listener shares eventRef, the adapter's selection and the dialog's duration
 * with the rest of the dialog. The adapter's selection must therefore be set, and eventRef must
 * hold a ChangeBg, before the click.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.maker.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.concurrent.atomic.AtomicReference

internal class BgEffectConfirmClickListener(private val rootView: View,
                                            private val dialog: AdditionEventDialog,
                                            private val eventRef: AtomicReference<BaseEvent?>,
                                            private val flag: Boolean) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val changeBgSetLl = rootView.findViewById(R.id.change_bg_set_ll) as LinearLayout
        changeBgSetLl.visibility = View.VISIBLE
        val bgEffectSelectRl = rootView.findViewById(R.id.bg_effect_select_rl) as LinearLayout
        bgEffectSelectRl.visibility = View.GONE
        // For bgType 0, the fade-out reads the item at altSelectedPosition, not selectedPosition.
        // A bgType other than 0 or 1 only switches the panels.
        if (dialog.bgType == 0) {
            (eventRef.get() as ChangeBg).v.animationFadeout = dialog.bgEffectAdapter.items[dialog.bgEffectAdapter.altSelectedPosition].value
            val backgroundRemoveEffectName = rootView.findViewById(R.id.bg_remove_anim_name_tv) as TextView
            backgroundRemoveEffectName.text = dialog.bgEffectAdapter.items[dialog.bgEffectAdapter.altSelectedPosition].title
        } else if (dialog.bgType == 1) {
            // The selected index itself, not the item's value, becomes the dialog's duration; for
            // example, picking the third item stores 2.
            dialog.duration = dialog.bgEffectAdapter.selectedPosition
            (eventRef.get() as ChangeBg).v.animationFadein = dialog.bgEffectAdapter.items[dialog.bgEffectAdapter.selectedPosition].value
            val backgroundAddEffect = rootView.findViewById(R.id.static_bg_add_anim_name_tv) as TextView
            backgroundAddEffect.text = dialog.bgEffectAdapter.items[dialog.bgEffectAdapter.selectedPosition].title
        }
        // Tracking runs after the event and labels are updated, so it is skipped if a cast or
        // index above throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
