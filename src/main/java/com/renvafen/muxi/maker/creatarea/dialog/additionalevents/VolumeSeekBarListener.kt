/*
 * Seek bar listener that keeps the volume number TextView in step with the bar. It writes the raw
 * progress integer on every change, whether from the user or from code, and reports the end of
 * each drag to analytics.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.renvafen.muxi.maker.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VolumeSeekBarListener(private val view: View) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val volumeNumTv = view.findViewById<TextView>(R.id.volume_num_tv)
        volumeNumTv.text = progress.toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The seek bar is tracked as a view click once per drag, when the touch is released.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

}
