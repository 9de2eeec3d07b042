/*
 * Passes a tap on a chapter row's try button to ChapterListAdapter.onTryClick with the bean
 * captured at bind time, and then reports the click to Sensors Data.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.adapter;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class TryClickListener implements View.OnClickListener {
    private final ChapterListAdapter adapter;
    /**
     * No position is kept, since onTryClick and the listener's onTryClick take only the bean.
     */
    private final ChapterInfoBean bean;


    TryClickListener(ChapterListAdapter adapter, ChapterInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adapter.onTryClick(bean, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
