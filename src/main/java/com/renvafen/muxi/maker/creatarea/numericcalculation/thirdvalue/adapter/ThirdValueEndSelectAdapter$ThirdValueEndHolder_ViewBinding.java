/*
 * Connects a ThirdValueEndHolder to its row views. The constructor looks up the icon and text
 * views by id in the source view and stores them in the holder's fields, and unbind clears both
 * fields and the target reference.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ThirdValueEndSelectAdapter$ThirdValueEndHolder_ViewBinding<T extends ThirdValueEndSelectAdapter.ThirdValueEndHolder> implements Unbinder {
  protected T target;

  public ThirdValueEndSelectAdapter$ThirdValueEndHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mQcMakerCreateAreaThirdEndItemIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_end_item_iv, "field 'mQcMakerCreateAreaThirdEndItemIv'", ImageView.class);
    target.mQcMakerCreateAreaThirdEndItemTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_end_item_tv, "field 'mQcMakerCreateAreaThirdEndItemTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQcMakerCreateAreaThirdEndItemIv = null;
    target.mQcMakerCreateAreaThirdEndItemTv = null;

    this.target = null;
  }
}
