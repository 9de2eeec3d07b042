/*
 * Handles a tap on a chapter row's operation icon by passing the holder and bound position to
 * ChapterListAdapter.onChapterOprClick, which opens or hides that row's action bar, and then
 * records the click with Sensors Data.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ChapterOprClickListener implements View.OnClickListener {
    private final ChapterListAdapter adapter;
    /**
     * The holder is kept so the adapter can check and change this row's own action bar directly.
     */
    private final RecyclerView.ViewHolder viewHolder;
    private final int position;

    ChapterOprClickListener(ChapterListAdapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adapter.onChapterOprClick(viewHolder, position, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
