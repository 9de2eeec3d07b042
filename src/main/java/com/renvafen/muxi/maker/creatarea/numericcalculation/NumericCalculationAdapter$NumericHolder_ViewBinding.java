/*
 * Wires the name text and the edit icon of a summary-row holder from the inflated row, looking
 * each up by id and casting it to the field's type. unbind() clears both fields and throws if the
 * bindings were already cleared.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class NumericCalculationAdapter$NumericHolder_ViewBinding<T extends NumericCalculationAdapter.NumericHolder> implements Unbinder {
  protected T target;

  public NumericCalculationAdapter$NumericHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mQcMakerCreateAreaNumberCalculationNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_numberCalculationName_tv, "field 'mQcMakerCreateAreaNumberCalculationNameTv'", TextView.class);
    target.mQcMakerCreateAreaNumberCalculationEditIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_numberCalculationEdit_iv, "field 'mQcMakerCreateAreaNumberCalculationEditIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of this method, so this rejects a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQcMakerCreateAreaNumberCalculationNameTv = null;
    target.mQcMakerCreateAreaNumberCalculationEditIv = null;

    this.target = null;
  }
}
