/*
 * Forwards a tap to MiddleEditHolder.onInsertClick with the position fixed at construction, then
 * reports the click to Sensors Analytics.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class MiddleEditClickListener implements View.OnClickListener {

    private final MiddleEditHolder holder;
    private final int position;

    MiddleEditClickListener(MiddleEditHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The holder handles the click first; tracking runs only if that call returns normally.
        holder.onInsertClick(position, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
