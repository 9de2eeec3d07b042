/*
 * Click listener for a whole work row: it forwards the tapped work and view to its holder's
 * notifyItemClick, which reports it as a name click, then records the click with the analytics
 * helper.
 */
package com.renvafen.muxi.create.adapter;

import android.view.View;

import com.renvafen.muxi.create.bean.WorksInfoListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class WorkItemClickListener implements View.OnClickListener {
    private final WorksListAdapter.WorksViewHolder holder;
    private final WorksInfoListBean work;

    WorkItemClickListener(WorksListAdapter.WorksViewHolder holder, WorksInfoListBean work) {
        this.holder = holder;
        this.work = work;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        holder.notifyItemClick(work, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
