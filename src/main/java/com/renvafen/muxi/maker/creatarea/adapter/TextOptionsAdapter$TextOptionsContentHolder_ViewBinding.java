/*
 * Puts the three views of a text-option row into TextOptionsContentHolder fields by id, and clears
 * them again on unbind. ButterKnife.bind(holder, view) finds this class by name: the holder class
 * name plus _ViewBinding.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class TextOptionsAdapter$TextOptionsContentHolder_ViewBinding<T extends TextOptionsAdapter.TextOptionsContentHolder> implements Unbinder {
  protected T target;

  public TextOptionsAdapter$TextOptionsContentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type;
    // the quoted field name appears in that error.
    target.mTextOptionsContentTv = Utils.findRequiredViewAsType(source, R.id.text_options_content_tv, "field 'mTextOptionsContentTv'", TextView.class);
    target.mTextOptionsConditionTv = Utils.findRequiredViewAsType(source, R.id.text_options_condition_tv, "field 'mTextOptionsConditionTv'", TextView.class);
    target.mTextOptionsMoreIv = Utils.findRequiredViewAsType(source, R.id.text_options_more_iv, "field 'mTextOptionsMoreIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextOptionsContentTv = null;
    target.mTextOptionsConditionTv = null;
    target.mTextOptionsMoreIv = null;

    this.target = null;
  }
}
