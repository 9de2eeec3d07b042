/*
 * Click listener that carries one fixed tag string, hands it together with the clicked view to the
 * fragment's update handler, and then reports the click to the analytics auto-track helper.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class TaggedClickListener implements View.OnClickListener {

    private final WorksInfoFragment fragment;
    private final String tag;

    TaggedClickListener(WorksInfoFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.onUpdateClicked(tag, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
