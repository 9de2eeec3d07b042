/*
 * Binds the intro section's image, two text views and container layout into its holder by id, with
 * the type checked on each. unbind clears all four fields and the target, and a repeated call
 * throws.
 */
package com.renvafen.muxi.detail.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.detail.R;

public class DetailAdapter$BasicIntroHolder_ViewBinding<T extends DetailAdapter.BasicIntroHolder> implements Unbinder {
  protected T target;

  public DetailAdapter$BasicIntroHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes construction fail, with the field named in the
    // message.
    target.introShowIv = Utils.findRequiredViewAsType(source, R.id.intro_show_iv, "field 'introShowIv'", ImageView.class);
    target.detailMiniIntroTv = Utils.findRequiredViewAsType(source, R.id.detail_mini_intro_tv, "field 'detailMiniIntroTv'", TextView.class);
    target.detailIntroTv = Utils.findRequiredViewAsType(source, R.id.detail_intro_tv, "field 'detailIntroTv'", TextView.class);
    target.detailIntroLl = Utils.findRequiredViewAsType(source, R.id.detail_intro_ll, "field 'detailIntroLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introShowIv = null;
    target.detailMiniIntroTv = null;
    target.detailIntroTv = null;
    target.detailIntroLl = null;

    this.target = null;
  }
}
