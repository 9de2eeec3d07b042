/*
 * Delete-button click handler that holds the adapter, the row position and the chapter info
 * decoded at bind time. On a click it calls the adapter's notifyDelete first and then reports the
 * click to Sensors Data tracking.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.adapter;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class DeleteClickListener implements View.OnClickListener {
    private final ChapterCollectionAdapter adapter;
    private final int position;
    private final ChapterInfoBean chapterInfo;

    DeleteClickListener(ChapterCollectionAdapter adapter, int position, ChapterInfoBean chapterInfo) {
        this.adapter = adapter;
        this.position = position;
        this.chapterInfo = chapterInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View p0) {
        adapter.notifyDelete(position, chapterInfo, p0);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
    }
}
