/*
 * Wires the five view fields of a ChapterExpressionAdapter.UiStyleVH to views found by id inside
 * its item view, and clears them again in unbind. The constructor has to run before unbind, and
 * unbind can run only once: a second call finds the target already null and throws.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ChapterExpressionAdapter$UiStyleVH_ViewBinding<T extends ChapterExpressionAdapter.UiStyleVH> implements Unbinder {
  protected T target;

  public ChapterExpressionAdapter$UiStyleVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the source view lacks the id or the view found there is not of the
    // requested class, so a layout that drops one of these ids fails when the holder is created.
    target.mQcMakerUiIconIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_ui_icon_iv, "field 'mQcMakerUiIconIv'", ImageView.class);
    target.mQcMakerUiNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_ui_name_tv, "field 'mQcMakerUiNameTv'", TextView.class);
    target.mChoiceStyleBgIv = Utils.findRequiredViewAsType(source, R.id.choice_style_bg_iv, "field 'mChoiceStyleBgIv'", ImageView.class);
    target.mUiStyleLl = Utils.findRequiredViewAsType(source, R.id.ui_style_ll, "field 'mUiStyleLl'", LinearLayout.class);
    target.mChoiceSignIconIv = Utils.findRequiredViewAsType(source, R.id.choice_sign_icon_iv, "field 'mChoiceSignIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQcMakerUiIconIv = null;
    target.mQcMakerUiNameTv = null;
    target.mChoiceStyleBgIv = null;
    target.mUiStyleLl = null;
    target.mChoiceSignIconIv = null;

    this.target = null;
  }
}
