/*
 * Wires the custom-value holder's icon and text fields to their views when built from the item
 * view; unbind nulls both fields and then the stored target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.config.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class CustomStringAdapter$ThirdValueCustomValueHolder_ViewBinding<T extends CustomStringAdapter.ThirdValueCustomValueHolder> implements Unbinder {
  protected T target;

  public CustomStringAdapter$ThirdValueCustomValueHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup fails at bind time if the id is absent or the view has the wrong type, and the
    // quoted field name goes into that error.
    target.mQcMakerCreateAreaThirdNumItemIv = (ImageView)Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_num_item_iv, "field 'mQcMakerCreateAreaThirdNumItemIv'", ImageView.class);
    target.mQcMakerCreateAreaThirdNumItemTv = (TextView)Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_num_item_tv, "field 'mQcMakerCreateAreaThirdNumItemTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mQcMakerCreateAreaThirdNumItemIv = null;
    target.mQcMakerCreateAreaThirdNumItemTv = null;
    this.target = null;
  }
}
