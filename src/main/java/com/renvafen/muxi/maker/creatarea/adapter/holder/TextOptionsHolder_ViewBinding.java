/*
 * Binds six view fields of a TextOptionsHolder to views in source by resource id and clears them
 * again on unbind, following the ButterKnife binding pattern. Binding and unbinding must list the
 * same fields, and unbind may run only once per binding.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class TextOptionsHolder_ViewBinding<T extends TextOptionsHolder> implements Unbinder {
  protected T target;

  public TextOptionsHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.qcMakerCreateTextOptionsTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_text_options_tv, "field 'qcMakerCreateTextOptionsTv'", TextView.class);
    // Despite their names, the edit and more fields are bound as ImageView, so the layout views
    // behind these ids must be images or the lookup throws.
    target.mQcMakerCreateTextEditTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_text_edit_tv, "field 'mQcMakerCreateTextEditTv'", ImageView.class);
    target.mQcMakerCreateTextMoreTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_text_more_tv, "field 'mQcMakerCreateTextMoreTv'", ImageView.class);
    // Bound as the support-library RecyclerView, so the layout must declare that class for this
    // id.
    target.mQcMakerCreateTextOptionsRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_text_options_rv, "field 'mQcMakerCreateTextOptionsRv'", RecyclerView.class);
    target.mQcMakerMoreLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_more_ll, "field 'mQcMakerMoreLl'", LinearLayout.class);
    target.textOptionsCheck = Utils.findRequiredViewAsType(source, R.id.text_options_check, "field 'textOptionsCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qcMakerCreateTextOptionsTv = null;
    target.mQcMakerCreateTextEditTv = null;
    target.mQcMakerCreateTextMoreTv = null;
    target.mQcMakerCreateTextOptionsRv = null;
    target.mQcMakerMoreLl = null;
    target.textOptionsCheck = null;

    // Clearing target is what lets a repeated unbind be detected.
    this.target = null;
  }
}
