/*
 * Forwards clicks on the back icon to ServiceWeb.onBackClick, which finishes the activity. The
 * click is reported to the analytics auto-track helper only after the activity has handled it.
 */
package com.renvafen.muxi.commonbase.webview;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class BackClickListener implements View.OnClickListener {

    private final ServiceWeb activity;

    BackClickListener(ServiceWeb activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onBackClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
