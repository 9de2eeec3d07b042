/*
 * Passes a click to the callback only when more than 800 ms have gone by since the last click that
 * was passed on. Sends every click to the analytics tracker either way.
 */
package com.renvafen.muxi.detail.detail;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

public class ThrottledClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private ClickCallback listener;

    public ThrottledClickListener(ClickCallback listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(android.view.View v) {
        long nowTime = Calendar.getInstance().getTimeInMillis();

        // For example, passed clicks at 1000 ms and then 1500 ms give a gap of 500, so the second
        // is ignored. A click at 1900 gives a gap of 900 and is passed on.
        if (nowTime - lastClickTime > 800) {
            lastClickTime = nowTime;
            if (listener != null) {
                listener.onViewClick(v);
            }
        }
        // This runs even when the click was held back by the time check.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
