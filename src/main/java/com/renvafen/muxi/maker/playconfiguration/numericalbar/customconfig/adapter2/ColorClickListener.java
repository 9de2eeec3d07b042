/*
 * Handles a click on one ColorAdapter item. It stores the position captured at bind time as the
 * adapter's selection, then redraws the whole list so the old item turns unchecked and the new one
 * checked. It also reports the click to the Sensors analytics helper.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ColorClickListener implements View.OnClickListener {
  final View itemView;
  final ColorAdapter adapter;
  final int position;

  @Override
  @SensorsDataInstrumented
  public final void onClick(View view) {
    adapter.setSelectedIndex(position);
    adapter.notifyDataSetChanged();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  ColorClickListener(View itemView, ColorAdapter adapter, int position) {
    this.itemView = itemView;
    this.adapter = adapter;
    this.position = position;
  }
}
