/*
 * Binds the two views of a text row holder when it is constructed and clears them on unbind. The
 * constructor finds the title text view and the list by resource id in the root view, and fails if
 * either is absent or of the wrong type.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class MoneyPlayAdapter$MoneyPlayOtherVH_ViewBinding<T extends MoneyPlayAdapter.MoneyPlayOtherVH> implements Unbinder {
  protected T target;

  public MoneyPlayAdapter$MoneyPlayOtherVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mMoneyPlayOtherTitleTv = Utils.findRequiredViewAsType(source, R.id.money_play_other_title_tv, "field 'mMoneyPlayOtherTitleTv'", TextView.class);
    target.mMoneyPlayOtherRv = Utils.findRequiredViewAsType(source, R.id.money_play_other_rv, "field 'mMoneyPlayOtherRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMoneyPlayOtherTitleTv = null;
    target.mMoneyPlayOtherRv = null;

    this.target = null;
  }
}
