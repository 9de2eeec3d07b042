/*
 * Wires a list row holder's four view fields to views found by id inside the row, and clears them
 * again on unbind. The constructor looks up and type-checks each view. unbind nulls the same four
 * fields and then the target, so it can run only once per binding.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class FirstValueAdapter$FirstValueHolder_ViewBinding<T extends FirstValueAdapter.FirstValueHolder> implements Unbinder {
  protected T target;

  public FirstValueAdapter$FirstValueHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type,
    // and the message names the field.
    target.mQcMakerCreateAreaFirstValueSelectIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_first_value_select_iv, "field 'mQcMakerCreateAreaFirstValueSelectIv'", ImageView.class);
    target.mQcMakerCreateAreaFirstValueSortTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_first_value_sort_tv, "field 'mQcMakerCreateAreaFirstValueSortTv'", TextView.class);
    target.mQcMakerCreateAreaFirstValueNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_first_value_name_tv, "field 'mQcMakerCreateAreaFirstValueNameTv'", TextView.class);
    target.mQcMakerCreateAreaFirstValueEditIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_first_value_edit_iv, "field 'mQcMakerCreateAreaFirstValueEditIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQcMakerCreateAreaFirstValueSelectIv = null;
    target.mQcMakerCreateAreaFirstValueSortTv = null;
    target.mQcMakerCreateAreaFirstValueNameTv = null;
    target.mQcMakerCreateAreaFirstValueEditIv = null;

    this.target = null;
  }
}
