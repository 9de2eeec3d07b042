/*
 * Restore-button click handler for a row that holds the adapter and its bound position. On a click
 * it calls notifyRestore and then records the click with Sensors Data.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class RestoreClickListener implements View.OnClickListener {
    private final ChapterCollectionAdapter adapter;
    private final int position;

    RestoreClickListener(ChapterCollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View p0) {
        adapter.notifyRestore(position, p0);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
    }
}
