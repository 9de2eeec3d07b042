/*
 * Forwards a tap on a chapter row's change button to ChapterListAdapter.onChangeClick with the row
 * position and bean captured when the row was bound, then reports the click to Sensors Data
 * auto-tracking.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.adapter;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ChangeClickListener implements View.OnClickListener {
    private final ChapterListAdapter adapter;
    private final int position;
    private final ChapterInfoBean bean;

    /**
     * The position is fixed when the row is bound and is not read again at click time.
     */
    ChangeClickListener(ChapterListAdapter adapter, int position, ChapterInfoBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adapter.onChangeClick(position, bean, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
