/*
 * Clears the role-name field of the copy-role dialog on click and reports the click to Sensors
 * analytics.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.view.View
import android.widget.EditText
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.maker.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ClearEditTextListener(private val dialog: BottomDialog)
    : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The field is looked up in the dialog on every click, so it must already be inflated by
        // then.
        dialog.findViewById<EditText>(R.id.qc_maker_role_copy_et).text.clear()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
