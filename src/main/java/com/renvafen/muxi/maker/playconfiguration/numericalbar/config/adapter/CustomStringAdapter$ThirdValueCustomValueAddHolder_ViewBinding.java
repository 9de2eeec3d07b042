/*
 * Wires the add-string holder's addNewString field to its text view when built from the item view;
 * unbind nulls that field and then the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.config.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class CustomStringAdapter$ThirdValueCustomValueAddHolder_ViewBinding<T extends CustomStringAdapter.ThirdValueCustomValueAddHolder> implements Unbinder {
  protected T target;

  public CustomStringAdapter$ThirdValueCustomValueAddHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Fails at bind time if the layout lacks this id or the view is not a TextView.
    target.addNewString = (TextView)Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_num_item_add_tv, "field 'addNewString'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.addNewString = null;
    this.target = null;
  }
}
