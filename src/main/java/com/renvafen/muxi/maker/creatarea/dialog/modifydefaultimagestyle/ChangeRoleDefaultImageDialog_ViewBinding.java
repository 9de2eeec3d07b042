/*
 * Fills the dialog's RecyclerView field from a source view and clears it on unbind. The lookup
 * fails if the id is missing or the view is not a RecyclerView. Unbind nulls its target, so
 * calling it twice throws IllegalStateException.
 */
package com.renvafen.muxi.maker.creatarea.dialog.modifydefaultimagestyle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ChangeRoleDefaultImageDialog_ViewBinding<T extends ChangeRoleDefaultImageDialog> implements Unbinder {
  protected T target;

  public ChangeRoleDefaultImageDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mMuxiModifyImageStyleRv = Utils.findRequiredViewAsType(source, R.id.muxi_modify_image_style_rv, "field 'mMuxiModifyImageStyleRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMuxiModifyImageStyleRv = null;
  }
}
