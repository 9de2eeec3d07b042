/*
 * Cancels the bottom dialog held in a shared atomic reference when one is set and showing, then
 * reports the click to Sensors analytics.
 */
package com.renvafen.muxi.detail.storyline

import android.view.View
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.concurrent.atomic.AtomicReference

internal class DismissDialogOnClickListener(
        val ref: AtomicReference<BottomDialog?>
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        ref.get()?.let {
            if (it.isShowing) {
                ref.get()!!.cancel()
            }
        }
        // Tracking runs on every click, even when the reference is empty or the dialog was already
        // hidden.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
