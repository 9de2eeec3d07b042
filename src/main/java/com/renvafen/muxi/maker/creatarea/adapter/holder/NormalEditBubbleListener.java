/*
 * Hands the bubble captured at construction, plus the tapped view, to
 * NormalEditHolder.onStyleSelectRequested, then records the click with Sensors Analytics.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class NormalEditBubbleListener implements View.OnClickListener {

    private final NormalEditHolder holder;
    /**
     * Kept by reference, so the holder sees the bubble's state at click time, not a snapshot from
     * construction.
     */
    private final BubbleBean bubble;

    NormalEditBubbleListener(NormalEditHolder holder, BubbleBean bubble) {
        this.holder = holder;
        this.bubble = bubble;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        holder.onStyleSelectRequested(bubble, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
