/*
 * Binds the twenty-nine view fields of a ConditionDiffHeadHolder to children of its layout and
 * clears them on unbind. The constructor records the holder, then resolves each field by id inside
 * source, in the order written. unbind nulls the same fields and finally the stored holder. A
 * binding therefore has one lifecycle: construct once, then unbind at most once, and a second
 * unbind is rejected with an exception.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.commonbase.customview.tablayout.TabLayout;
import com.renvafen.muxi.maker.R;

/**
 * Typed on ConditionDiffHeadHolder subtypes, so the fields land on the exact holder instance
 * passed in.
 */
public class BubbleAdapter$ConditionDiffHeadHolder_ViewBinding<T extends BubbleAdapter.ConditionDiffHeadHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also marks whether unbinding has happened yet.
   */
  protected T target;

  /**
   * Each lookup throws IllegalStateException carrying its field description when the id is not
   * under source or the found view is not the stated class. The layout given as source must
   * provide all twenty-nine ids, and the field named in the message shows which one failed. Fields
   * before a failing lookup stay assigned and later ones stay unset.
   */
  public BubbleAdapter$ConditionDiffHeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.qcMakerCreateConditionDiffEditTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_condition_diff_edit_tv, "field 'qcMakerCreateConditionDiffEditTv'", TextView.class);
    // Looked up without a type, so any view at this id is accepted and returned as a plain View.
    target.muxiVerticalViewLine = Utils.findRequiredView(source, R.id.muxi_vertical_view_line, "field 'muxiVerticalViewLine'");
    target.qcMakerCreateConditionDiffDeleteTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_condition_diff_delete_tv, "field 'qcMakerCreateConditionDiffDeleteTv'", TextView.class);
    target.qcMakerConditionDiffHeadLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_condition_diff_head_ll, "field 'qcMakerConditionDiffHeadLl'", LinearLayout.class);
    target.promptAddConditionLl = Utils.findRequiredViewAsType(source, R.id.prompt_add_condition_ll, "field 'promptAddConditionLl'", LinearLayout.class);
    target.qcMakerHaveConditionTitleTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_have_condition_title_tv, "field 'qcMakerHaveConditionTitleTv'", TextView.class);
    // Requests the support-library RecyclerView rather than the MaxHeightRecyclerView used by
    // other holders, so the view at condition_rv must be a RecyclerView or a subclass.
    target.conditionRv = Utils.findRequiredViewAsType(source, R.id.condition_rv, "field 'conditionRv'", RecyclerView.class);
    // Fields prefixed with m receive ids without that prefix. The quoted string names the field,
    // not the id, for error messages.
    target.mQcMakerChoiceConditionLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_choice_condition_ll, "field 'mQcMakerChoiceConditionLl'", LinearLayout.class);
    target.mSelectConditionSelectTv = Utils.findRequiredViewAsType(source, R.id.select_condition_select_tv, "field 'mSelectConditionSelectTv'", TextView.class);
    target.mSelectConditionSaveTv = Utils.findRequiredViewAsType(source, R.id.select_condition_save_tv, "field 'mSelectConditionSaveTv'", TextView.class);
    target.mQcMakerEditConditionLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_edit_condition_ll, "field 'mQcMakerEditConditionLl'", LinearLayout.class);
    target.judgeConditionTv = Utils.findRequiredViewAsType(source, R.id.judge_condition_tv, "field 'judgeConditionTv'", TextView.class);
    target.judgeWaysTv = Utils.findRequiredViewAsType(source, R.id.judge_ways_tv, "field 'judgeWaysTv'", TextView.class);
    target.judgeResultTv = Utils.findRequiredViewAsType(source, R.id.judge_result_tv, "field 'judgeResultTv'", TextView.class);
    target.judgeConditionTitleLl = Utils.findRequiredViewAsType(source, R.id.judge_condition_title_ll, "field 'judgeConditionTitleLl'", LinearLayout.class);
    target.judgeConditionValueTv = Utils.findRequiredViewAsType(source, R.id.judge_condition_value_tv, "field 'judgeConditionValueTv'", TextView.class);
    target.judgeWaysValueTv = Utils.findRequiredViewAsType(source, R.id.judge_ways_value_tv, "field 'judgeWaysValueTv'", TextView.class);
    target.judgeResultValueTv = Utils.findRequiredViewAsType(source, R.id.judge_result_value_tv, "field 'judgeResultValueTv'", TextView.class);
    target.judgeConditionContentLl = Utils.findRequiredViewAsType(source, R.id.judge_condition_content_ll, "field 'judgeConditionContentLl'", LinearLayout.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.operateLl = Utils.findRequiredViewAsType(source, R.id.operate_ll, "field 'operateLl'", LinearLayout.class);
    // Requests the project's own TabLayout class, so a tab layout of any other class at this id
    // fails the type check.
    target.qcMakerConditionDiffTab = Utils.findRequiredViewAsType(source, R.id.qc_maker_condition_diff_tab, "field 'qcMakerConditionDiffTab'", TabLayout.class);
    target.qcMakerConditionDiffDefaultLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_condition_diff_default_ll, "field 'qcMakerConditionDiffDefaultLl'", LinearLayout.class);
    target.qcMakerConditionDiffHaveConditionFullLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_condition_diff_have_condition_full_ll, "field 'qcMakerConditionDiffHaveConditionFullLl'", LinearLayout.class);
    target.qcMakerTextOptionsPlaceholderLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_text_options_placeholder_ll, "field 'qcMakerTextOptionsPlaceholderLl'", LinearLayout.class);
    target.qcMakerTextOptionsTips = Utils.findRequiredViewAsType(source, R.id.qc_maker_text_options_tips, "field 'qcMakerTextOptionsTips'", TextView.class);
    // Like the vertical line above, this is fetched as an untyped View.
    target.conditionDiffAddConditionLine = Utils.findRequiredView(source, R.id.condition_diff_add_condition_line, "field 'conditionDiffAddConditionLine'");
    target.conditionDiffAddConditionTv = Utils.findRequiredViewAsType(source, R.id.condition_diff_add_condition_tv, "field 'conditionDiffAddConditionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here. A new binding added there needs a
    // matching null here, or the holder keeps that view.
    target.qcMakerCreateConditionDiffEditTv = null;
    target.muxiVerticalViewLine = null;
    target.qcMakerCreateConditionDiffDeleteTv = null;
    target.qcMakerConditionDiffHeadLl = null;
    target.promptAddConditionLl = null;
    target.qcMakerHaveConditionTitleTv = null;
    target.conditionRv = null;
    target.mQcMakerChoiceConditionLl = null;
    target.mSelectConditionSelectTv = null;
    target.mSelectConditionSaveTv = null;
    target.mQcMakerEditConditionLl = null;
    target.judgeConditionTv = null;
    target.judgeWaysTv = null;
    target.judgeResultTv = null;
    target.judgeConditionTitleLl = null;
    target.judgeConditionValueTv = null;
    target.judgeWaysValueTv = null;
    target.judgeResultValueTv = null;
    target.judgeConditionContentLl = null;
    target.saveTv = null;
    target.cancelTv = null;
    target.operateLl = null;
    target.qcMakerConditionDiffTab = null;
    target.qcMakerConditionDiffDefaultLl = null;
    target.qcMakerConditionDiffHaveConditionFullLl = null;
    target.qcMakerTextOptionsPlaceholderLl = null;
    target.qcMakerTextOptionsTips = null;
    target.conditionDiffAddConditionLine = null;
    target.conditionDiffAddConditionTv = null;

    // Cleared after the fields, so the check above catches any later call.
    this.target = null;
  }
}
