/*
 * Cancels its AnimationPickerDialog when the close icon is tapped, then records the click through
 * the Sensors Data auto-track helper.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation;

import android.content.Context;
import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SimplePerformanceBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class CloseClickListener implements View.OnClickListener {
    CloseClickListener(View view, AnimationPickerDialog dialog, SimplePerformanceBean bean, int expressionId, Context context) {
        this.view = view;
        this.dialog = dialog;
        this.bean = bean;
        this.expressionId = expressionId;
        this.context = context;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        // Cancelling here does not touch the dialog's callback, so closing reports no selection;
        // cancel listeners on the dialog still fire.
        this.dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    final View view;
    final AnimationPickerDialog dialog;
    final SimplePerformanceBean bean;
    final int expressionId;
    final Context context;
}
