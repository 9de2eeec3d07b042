/*
 * Binds the two views of the icon row holder when it is constructed and clears them on unbind. The
 * constructor finds the title text view and the list by resource id in the given root view, and
 * fails if either is absent or of the wrong type.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class MoneyPlayAdapter$MoneyIconVH_ViewBinding<T extends MoneyPlayAdapter.MoneyIconVH> implements Unbinder {
  protected T target;

  public MoneyPlayAdapter$MoneyIconVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mMoneyPlayIconTitleTv = Utils.findRequiredViewAsType(source, R.id.money_play_icon_title_tv, "field 'mMoneyPlayIconTitleTv'", TextView.class);
    target.mMoneyPlayIconRv = Utils.findRequiredViewAsType(source, R.id.money_play_icon_rv, "field 'mMoneyPlayIconRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMoneyPlayIconTitleTv = null;
    target.mMoneyPlayIconRv = null;

    this.target = null;
  }
}
