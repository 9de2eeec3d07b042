/*
 * Forwards a click on a library role tile to the adapter's onLibraryItemClick with the position
 * and holder captured when the listener was built, then reports the view to Sensors Data click
 * tracking.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class LibraryItemClickListener implements View.OnClickListener {
    private final RoleManagerLibraryAdapter adapter;
    /**
     * Index from the bind that created this listener; it is not refreshed if items move without a
     * rebind.
     */
    private final int position;
    private final RecyclerView.ViewHolder holder;

    LibraryItemClickListener(RoleManagerLibraryAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adapter.onLibraryItemClick(position, holder, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
