/*
 * Mirrors a checkbox's checked state into a position-to-Boolean map and then tells the adapter's
 * listener that the data changed. Of the nine constructor values, only the position, the map and
 * the listener are read when the state changes.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;
import android.widget.CompoundButton;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

  final View itemView;

  final BubbleEventHolder holder;

  final BubbleBean bean;

  final boolean selectMode;

  final int position;

  final HashMap checkedStates;

  final BubbleAdapter.BubbleListener listener;

  final List bubbleList;

  final BubbleAdapter adapter;

  CheckChangeListener(View itemView, BubbleEventHolder holder, BubbleBean bean, boolean selectMode, int position, HashMap checkedStates, BubbleAdapter.BubbleListener listener, List bubbleList, BubbleAdapter adapter) {
    this.itemView = itemView;
    this.holder = holder;
    this.bean = bean;
    this.selectMode = selectMode;
    this.position = position;
    this.checkedStates = checkedStates;
    this.listener = listener;
    this.bubbleList = bubbleList;
    this.adapter = adapter;
  }

  @Override
  @SensorsDataInstrumented
  public final void onCheckedChanged(CompoundButton it, boolean isChecked) {
    // Writes the reported state rather than toggling the stored one. A callback that repeats the
    // current value therefore leaves the map as it was.
    this.checkedStates.put(this.position, isChecked);
    // The listener must be non-null. It is notified after the map update, so it already sees the
    // new value.
    this.listener.onDataChanged();
    // The CompoundButton is passed as a View for click tracking.
    SensorsDataAutoTrackHelper.trackViewOnClick(it);
  }
}
