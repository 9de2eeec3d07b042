/*
 * Connects a value-select activity's fields to views found by id in the source view: a title bar,
 * a radio group, six radio buttons, a confirm text and a close icon. Confirm and close also get
 * click listeners that forward to the activity's onViewClicked. Those two views are kept so that
 * unbind can detach their listeners. unbind nulls every field and listener and can run only once.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.secondvalue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class SecondValueSelectActivity_ViewBinding<T extends SecondValueSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on the confirm view.
   */
  private View confirmView;

  private View closeView;

  public SecondValueSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mQcMakerCreateAreaSecondValueTitle = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_second_value_title, "field 'mQcMakerCreateAreaSecondValueTitle'", RelativeLayout.class);
    target.mQcMakerCreateAreaSecondValueEqualsRb = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_second_value_equals_rb, "field 'mQcMakerCreateAreaSecondValueEqualsRb'", RadioButton.class);
    target.mQcMakerCreateAreaSecondValueAddRb = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_second_value_add_rb, "field 'mQcMakerCreateAreaSecondValueAddRb'", RadioButton.class);
    target.mQcMakerCreateAreaSecondValueSubRb = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_second_value_sub_rb, "field 'mQcMakerCreateAreaSecondValueSubRb'", RadioButton.class);
    target.mQcMakerCreateAreaSecondValueMultiRb = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_second_value_multi_rb, "field 'mQcMakerCreateAreaSecondValueMultiRb'", RadioButton.class);
    target.mQcMakerCreateAreaSecondValueDivRb = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_second_value_div_rb, "field 'mQcMakerCreateAreaSecondValueDivRb'", RadioButton.class);
    target.mQcMakerCreateAreaSecondValueRg = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_second_value_rg, "field 'mQcMakerCreateAreaSecondValueRg'", RadioGroup.class);
    target.mQcMakerCreateAreaSecondValueModRb = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_second_value_mod_rb, "field 'mQcMakerCreateAreaSecondValueModRb'", RadioButton.class);
    // One lookup serves both the field and the listener, so the view is found untyped and then
    // cast. If the id is missing, the message names both uses.
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_secondSelect_confirm_tv, "field 'mQcMakerCreateAreaSecondSelectConfirmTv' and method 'onViewClicked'");
    target.mQcMakerCreateAreaSecondSelectConfirmTv = Utils.castView(view, R.id.qc_maker_createArea_secondSelect_confirm_tv, "field 'mQcMakerCreateAreaSecondSelectConfirmTv'", TextView.class);
    confirmView = view;
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // been re-enabled, so a quick double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Confirm and close go to the same handler, which receives the clicked view to tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_second_value_close_iv, "field 'mQcMakerCreateAreaSecondValueCloseIv' and method 'onViewClicked'");
    target.mQcMakerCreateAreaSecondValueCloseIv = Utils.castView(view, R.id.qc_maker_createArea_second_value_close_iv, "field 'mQcMakerCreateAreaSecondValueCloseIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQcMakerCreateAreaSecondValueTitle = null;
    target.mQcMakerCreateAreaSecondValueEqualsRb = null;
    target.mQcMakerCreateAreaSecondValueAddRb = null;
    target.mQcMakerCreateAreaSecondValueSubRb = null;
    target.mQcMakerCreateAreaSecondValueMultiRb = null;
    target.mQcMakerCreateAreaSecondValueDivRb = null;
    target.mQcMakerCreateAreaSecondValueRg = null;
    target.mQcMakerCreateAreaSecondValueModRb = null;
    target.mQcMakerCreateAreaSecondSelectConfirmTv = null;
    target.mQcMakerCreateAreaSecondValueCloseIv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so after unbind
    // the views no longer reach it.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
