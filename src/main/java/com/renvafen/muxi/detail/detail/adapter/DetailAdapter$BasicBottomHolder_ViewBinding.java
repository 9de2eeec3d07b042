/*
 * Connects the bottom holder's single text view when the holder is created, and clears it on
 * unbind. A second unbind throws because the target is already cleared.
 */
package com.renvafen.muxi.detail.detail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.detail.R;

public class DetailAdapter$BasicBottomHolder_ViewBinding<T extends DetailAdapter.BasicBottomHolder> implements Unbinder {
  protected T target;

  public DetailAdapter$BasicBottomHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.worksNameTv = Utils.findRequiredViewAsType(source, R.id.works_name_tv, "field 'worksNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.worksNameTv = null;

    this.target = null;
  }
}
