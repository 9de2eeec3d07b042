/*
 * Asks NormalEditHolder to open its insert dialog for the position fixed at construction, then
 * records the click with Sensors Analytics.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class NormalEditPositionListener implements View.OnClickListener {

    private final NormalEditHolder holder;
    /**
     * Set once at creation; it is not updated if the row later moves.
     */
    private final int position;

    NormalEditPositionListener(NormalEditHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        holder.openInsertDialog(position, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
