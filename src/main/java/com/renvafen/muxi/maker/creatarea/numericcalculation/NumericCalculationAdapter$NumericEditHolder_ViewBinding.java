/*
 * Wires the ten views of an edit-row holder to its fields and clears them again. The constructor
 * looks up each view by id inside the inflated row and casts it to the field's type. The error
 * text passed with each lookup names the field, so a row layout without that id stops construction
 * with a message saying which field failed. unbind() nulls every field and then forgets the
 * target. A second unbind() call therefore throws instead of passing silently.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class NumericCalculationAdapter$NumericEditHolder_ViewBinding<T extends NumericCalculationAdapter.NumericEditHolder> implements Unbinder {
  protected T target;

  /**
   * Fields are filled in declaration order. If any lookup throws, the holder is left with only
   * some of its fields set.
   */
  public NumericCalculationAdapter$NumericEditHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mSectionConditionTv = Utils.findRequiredViewAsType(source, R.id.section_condition_tv, "field 'mSectionConditionTv'", TextView.class);
    target.mSectionConditionValueTv = Utils.findRequiredViewAsType(source, R.id.section_condition_value_tv, "field 'mSectionConditionValueTv'", TextView.class);
    target.mSectionWaysTv = Utils.findRequiredViewAsType(source, R.id.section_ways_tv, "field 'mSectionWaysTv'", TextView.class);
    target.mSectionWaysValueTv = Utils.findRequiredViewAsType(source, R.id.section_ways_value_tv, "field 'mSectionWaysValueTv'", TextView.class);
    target.mSectionResultTv = Utils.findRequiredViewAsType(source, R.id.section_result_tv, "field 'mSectionResultTv'", TextView.class);
    target.mSectionResultValueTv = Utils.findRequiredViewAsType(source, R.id.section_result_value_tv, "field 'mSectionResultValueTv'", TextView.class);
    target.mTextOptionsSaveTv = Utils.findRequiredViewAsType(source, R.id.text_options_save_tv, "field 'mTextOptionsSaveTv'", TextView.class);
    target.mTextOptionsCancelTv = Utils.findRequiredViewAsType(source, R.id.text_options_cancel_tv, "field 'mTextOptionsCancelTv'", TextView.class);
    target.mTextOptionsSectionLl = Utils.findRequiredViewAsType(source, R.id.text_options_section_ll, "field 'mTextOptionsSectionLl'", LinearLayout.class);
    target.mTextOptionsOperateLl = Utils.findRequiredViewAsType(source, R.id.text_options_operate_ll, "field 'mTextOptionsOperateLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set only in the constructor and cleared at the end of this method, so null here
    // means unbind() already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSectionConditionTv = null;
    target.mSectionConditionValueTv = null;
    target.mSectionWaysTv = null;
    target.mSectionWaysValueTv = null;
    target.mSectionResultTv = null;
    target.mSectionResultValueTv = null;
    target.mTextOptionsSaveTv = null;
    target.mTextOptionsCancelTv = null;
    target.mTextOptionsSectionLl = null;
    target.mTextOptionsOperateLl = null;

    // Dropping the reference is what makes the check above fail on any later call.
    this.target = null;
  }
}
