/*
 * Forwards a click to the holder's removeItem with the clicked view and the row position fixed at
 * construction. It then reports the click to Sensors analytics.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class CGClickListener implements View.OnClickListener {

  private final CGHolder holder;

  private final int position;

  CGClickListener(CGHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    holder.removeItem(position, view);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
