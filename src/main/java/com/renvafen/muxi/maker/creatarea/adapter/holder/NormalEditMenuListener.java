/*
 * Passes the captured bubble, the adapter's BubbleListener and the tapped view to
 * NormalEditHolder.saveBubble, then records the click with Sensors Analytics.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class NormalEditMenuListener implements View.OnClickListener {

    private final NormalEditHolder holder;
    private final BubbleBean bubble;
    /**
     * This class only passes the callback through to saveBubble and never invokes it itself.
     */
    private final BubbleAdapter.BubbleListener menuListener;

    NormalEditMenuListener(NormalEditHolder holder, BubbleBean bubble, BubbleAdapter.BubbleListener menuListener) {
        this.holder = holder;
        this.bubble = bubble;
        this.menuListener = menuListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Tracking happens only if saveBubble returns normally.
        holder.saveBubble(bubble, menuListener, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
