/*
 * Wires ten view fields of a BubbleAdapter.TextOptionsHeadHolder to views found under a source
 * view by resource id, then nulls all of them on unbind. Each lookup in the constructor must
 * succeed: a missing id makes the Utils lookup throw, with the quoted field description in its
 * message, so the layout behind source has to contain every id listed. After unbind the binding
 * keeps no reference to the holder.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.commonbase.customview.tablayout.TabLayout;
import com.renvafen.muxi.maker.R;

public class BubbleAdapter$TextOptionsHeadHolder_ViewBinding<T extends BubbleAdapter.TextOptionsHeadHolder> implements Unbinder {
  protected T target;

  public BubbleAdapter$TextOptionsHeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.qcMakerCreateTextEditTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_text_edit_tv, "field 'qcMakerCreateTextEditTv'", TextView.class);
    // This lookup uses findRequiredView without a type, so the field gets a plain View with no
    // class check, while every other lookup here also checks the view's class.
    target.muxiVerticalViewLine = Utils.findRequiredView(source, R.id.muxi_vertical_view_line, "field 'muxiVerticalViewLine'");
    target.qcMakerTextCreateTextDeleteTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_text_delete_tv, "field 'qcMakerTextCreateTextDeleteTv'", TextView.class);
    target.qcMakerCreateTextOptionsTab = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_text_options_tab, "field 'qcMakerCreateTextOptionsTab'", TabLayout.class);
    target.qcMakerTextOptionsEditTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_text_options_edit_tv, "field 'qcMakerTextOptionsEditTv'", TextView.class);
    target.qcMakerTextOptionsAppearanceTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_text_options_appearance_tv, "field 'qcMakerTextOptionsAppearanceTv'", TextView.class);
    target.qcMakerCreateAreaTextOptionsDefaultLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_area_text_options_default_ll, "field 'qcMakerCreateAreaTextOptionsDefaultLl'", LinearLayout.class);
    target.qcMakerHeadLayout = Utils.findRequiredViewAsType(source, R.id.qc_maker_head_layout, "field 'qcMakerHeadLayout'", LinearLayout.class);
    target.qcMakerTextOptionsPlaceholderLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_text_options_placeholder_ll, "field 'qcMakerTextOptionsPlaceholderLl'", LinearLayout.class);
    target.qcMakerTextOptionsTips = Utils.findRequiredViewAsType(source, R.id.qc_maker_text_options_tips, "field 'qcMakerTextOptionsTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the still-bound flag: it is null only after a completed unbind, so a
    // repeat call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qcMakerCreateTextEditTv = null;
    target.muxiVerticalViewLine = null;
    target.qcMakerTextCreateTextDeleteTv = null;
    target.qcMakerCreateTextOptionsTab = null;
    target.qcMakerTextOptionsEditTv = null;
    target.qcMakerTextOptionsAppearanceTv = null;
    target.qcMakerCreateAreaTextOptionsDefaultLl = null;
    target.qcMakerHeadLayout = null;
    target.qcMakerTextOptionsPlaceholderLl = null;
    target.qcMakerTextOptionsTips = null;

    this.target = null;
  }
}
