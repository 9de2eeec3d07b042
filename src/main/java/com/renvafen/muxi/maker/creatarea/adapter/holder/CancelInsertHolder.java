/*
 * Holder for a cancel-insert row in the bubble list. bind wires the row's cancel_insert TextView
 * so that a click asks the BubbleAdapter to delete the bubble at the bound position. It then
 * reports the click to Sensors Analytics.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class CancelInsertHolder extends RecyclerView.ViewHolder {

    private final View contentView;

    public CancelInsertHolder(View view) {
        super(view);
        contentView = view;
    }

    /**
     * The position is captured when bind runs, so a click deletes bubbles.get(position) as of that
     * moment. Rebinding replaces the previous click listener.
     */
    public final void bind(final BubbleAdapter adapter, final List<? extends BubbleBean> bubbles, final int position) {
        ((TextView) contentView.findViewById(R.id.cancel_insert))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                adapter.deleteData(bubbles.get(position), position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
