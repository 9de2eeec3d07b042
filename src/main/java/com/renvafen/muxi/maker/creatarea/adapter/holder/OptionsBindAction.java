/*
 * Wraps the function bar dialog call as a Kotlin no-argument function that Kotlin code can run
 * later through invoke. It captures the same nine values as AdditionClickListener. Unlike that
 * listener's non-select branch, it neither checks the first command nor notifies a chapter
 * listener.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;

import java.util.HashMap;
import java.util.List;

final class OptionsBindAction extends Lambda implements Function0 {

  @Override
  public Object invoke() {
    // Function0 requires invoke to return an Object, so Unit.INSTANCE is returned as Kotlin's
    // no-value result.
    this.bindOptions();
    return Unit.INSTANCE;
  }

  public final void bindOptions() {
    this.holder.showFunBarDialog(this.itemView, this.bubbleList, this.position, this.adapter, this.bean);
  }

  final View itemView;

  final BubbleEventHolder holder;

  final BubbleBean bean;

  final boolean selectMode;

  final int position;

  final HashMap checkedStates;

  final BubbleAdapter.BubbleListener listener;

  final List bubbleList;

  final BubbleAdapter adapter;

  OptionsBindAction(View itemView, BubbleEventHolder holder, BubbleBean bean, boolean selectMode, int position, HashMap checkedStates, BubbleAdapter.BubbleListener listener, List bubbleList, BubbleAdapter adapter) {
    // An arity of 0 matches Function0.
    super(0);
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
