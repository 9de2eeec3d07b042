/*
 * Forwards a click to the holder's onChoiceClick, passing the row position captured at
 * construction and the clicked view. It then reports the click to Sensors analytics.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class CGEditClickListener implements View.OnClickListener {

  private final CGEditHolder holder;

  private final int position;

  CGEditClickListener(CGEditHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    holder.onChoiceClick(position, view);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
