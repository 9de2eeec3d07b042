/*
 * Forwards a click to the fragment's close handler and then reports it to the analytics auto-track
 * helper, so the fragment's handling runs before the event is recorded.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class FragmentClickListener implements View.OnClickListener {

    private final WorksInfoFragment fragment;

    FragmentClickListener(WorksInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        fragment.onCloseClicked(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
