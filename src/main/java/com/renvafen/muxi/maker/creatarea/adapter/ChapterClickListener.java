/*
 * Handles a click on a chapter row by running the optional callback first, then reporting the
 * clicked view to the Sensors Data auto-track helper. The event and last-row flag are stored
 * alongside the callback when the row is bound.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.functions.Function0;

final class ChapterClickListener implements View.OnClickListener {
  final BaseEvent event;
  final boolean isLast;
  final Function0 callback;

  @Override
  @SensorsDataInstrumented
  public final void onClick(View it) {
    // A null callback skips straight to tracking, so rows with no callback still report their
    // clicks.
    if (callback != null) {
      callback.invoke();
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(it);
  }

  ChapterClickListener(BaseEvent event, boolean isLast, Function0 callback) {
    this.event = event;
    this.isLast = isLast;
    this.callback = callback;
  }
}
