/*
 * Sends a tap on the list's trailing add row to ChapterListAdapter.onRecycleClick, which reports
 * it to the listener as onAddClick, and then logs the click through Sensors Data.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class RecycleClickListener implements View.OnClickListener {
    private final ChapterListAdapter adapter;

    RecycleClickListener(ChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adapter.onRecycleClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
