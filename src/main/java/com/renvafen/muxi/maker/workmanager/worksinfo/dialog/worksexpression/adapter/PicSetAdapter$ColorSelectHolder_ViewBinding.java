/*
 * Binds the two image fields of a PicSetAdapter.ColorSelectHolder to the views with ids
 * color_select_iv and color_select_pic_iv. Each lookup throws if the id is missing or the view is
 * not an ImageView.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class PicSetAdapter$ColorSelectHolder_ViewBinding<T extends PicSetAdapter.ColorSelectHolder> implements Unbinder {
  protected T target;

  public PicSetAdapter$ColorSelectHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.colorSelectIv = Utils.findRequiredViewAsType(source, R.id.color_select_iv, "field 'colorSelectIv'", ImageView.class);
    target.colorSelectPicIv = Utils.findRequiredViewAsType(source, R.id.color_select_pic_iv, "field 'colorSelectPicIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.colorSelectIv = null;
    target.colorSelectPicIv = null;

    this.target = null;
  }
}
