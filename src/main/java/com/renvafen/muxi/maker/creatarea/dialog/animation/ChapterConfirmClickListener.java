/*
 * Forwards a tap on the wheel dialog's confirm text to ChapterSelectDialog.confirmSelection with
 * the listener captured at construction, then records the click with the Sensors Data auto-track
 * helper. The listener call and the dismissal happen before tracking.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ChapterConfirmClickListener implements View.OnClickListener {
    private final ChapterSelectDialog owner;
    private final ChapterSelectDialog.OptionPickListener listener;

    ChapterConfirmClickListener(ChapterSelectDialog owner, ChapterSelectDialog.OptionPickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        owner.confirmSelection(listener, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
