/*
 * Click listener that binds one activity to a fixed tag string. Each click passes that tag and the
 * clicked view to startInnerUpdate, then records the click with the Sensors Data auto-track
 * helper.
 */
package com.renvafen.muxi.maker.creatarea;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class TaggedClickListener implements View.OnClickListener {

    private final CreateAreaActivity activity;
    private final String tag;

    TaggedClickListener(CreateAreaActivity createAreaActivity, String string) {
        super();
        this.activity = createAreaActivity;
        this.tag = string;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.startInnerUpdate(this.tag, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
