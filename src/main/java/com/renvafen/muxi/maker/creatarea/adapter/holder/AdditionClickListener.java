/*
 * Handles a click on an addition bubble row by either flipping that row's selection or opening its
 * function bar, depending on the mode fixed when the listener was built. All nine values are set
 * once in the constructor, so the listener acts on the row's position and mode as they were at
 * bind time. The click is reported to Sensors analytics on every path, including rows that take
 * neither branch.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;
import android.widget.CheckBox;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PcEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

final class AdditionClickListener implements View.OnClickListener {

  final View itemView;

  final BubbleEventHolder holder;

  final BubbleBean bean;

  final boolean selectMode;

  final int position;

  final HashMap checkedStates;

  final BubbleAdapter.BubbleListener listener;

  final List bubbleList;

  final BubbleAdapter adapter;

  @Override
  @SensorsDataInstrumented
  public final void onClick(View it) {
    // Rows whose first command is a PcEvent skip both branches and only get the analytics call.
    // This reads index 0, so the command list needs at least one entry.
    if(!(this.bean.bubbleMsg.cmds.get(0) instanceof PcEvent)) {
      if(this.selectMode) {
        // Flips the stored flag, so false becomes true, and then sets the checkbox from the map so
        // the view and the map agree. The map must already hold a Boolean for this position,
        // because unboxing a missing entry throws NullPointerException.
        this.checkedStates.put(this.position, !((Boolean)this.checkedStates.get(this.position)).booleanValue());
        CheckBox additionCheck = (CheckBox)this.itemView.findViewById(R.id.addition_check);
        additionCheck.setChecked(((Boolean)this.checkedStates.get(this.position)).booleanValue());
      } else {
        this.holder.showFunBarDialog(this.itemView, this.bubbleList, this.position, this.adapter, this.bean);
        BubbleAdapter.BubbleListener chapterListener = this.listener;
        // The chapter listener is optional; without one, only the dialog opens.
        if(chapterListener != null) {
          chapterListener.onChapterChanged(this.bean.sid, this.bean.iid);
        }
      }
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(it);
  }

  AdditionClickListener(View itemView, BubbleEventHolder holder, BubbleBean bean, boolean selectMode, int position, HashMap checkedStates, BubbleAdapter.BubbleListener listener, List bubbleList, BubbleAdapter adapter) {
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
}
