/*
 * Click listener that passes each click to the activity's onCloseClick and then reports the same
 * view to the Sensors Data auto-track helper, so tracking follows the handler.
 */
package com.renvafen.muxi.maker.creatarea;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class CreateAreaClickListener  implements View.OnClickListener{


    private final CreateAreaActivity activity;

    CreateAreaClickListener(CreateAreaActivity createAreaActivity) {
        super();
        this.activity = createAreaActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.onCloseClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
