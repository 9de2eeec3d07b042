/*
 * Binds InputSelectDialog's two image fields from a source view and clears them on unbind. The
 * constructor requires both ids to be present as ImageViews. Unbind nulls the target first, so a
 * second call throws IllegalStateException.
 */
package com.renvafen.muxi.maker.creatarea.dialog.input;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class InputSelectDialog_ViewBinding<T extends InputSelectDialog> implements Unbinder {
  protected T target;

  public InputSelectDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tIv = Utils.findRequiredViewAsType(source, R.id.t_iv, "field 'tIv'", ImageView.class);
    target.teIv = Utils.findRequiredViewAsType(source, R.id.te_iv, "field 'teIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tIv = null;
    target.teIv = null;
  }
}
