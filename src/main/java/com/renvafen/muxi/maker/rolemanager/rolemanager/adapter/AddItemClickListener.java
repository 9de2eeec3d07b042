/*
 * Forwards a click on the add tile to the adapter's onAddItemClick, then reports the same view to
 * Sensors Data click tracking; it keeps no state beyond the adapter it was built with.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class AddItemClickListener implements View.OnClickListener {

    private final RoleManagerLibraryAdapter adapter;

    AddItemClickListener(RoleManagerLibraryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adapter.onAddItemClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
