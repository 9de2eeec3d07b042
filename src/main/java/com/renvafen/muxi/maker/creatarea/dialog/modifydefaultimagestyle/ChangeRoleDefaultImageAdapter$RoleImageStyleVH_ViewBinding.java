/*
 * Fills the holder's rounded image field from its item view and releases it on unbind. The lookup
 * uses findRequiredViewAsType, which fails when the id is absent. Unbind works once only, because
 * the cleared target makes any later call throw IllegalStateException.
 */
package com.renvafen.muxi.maker.creatarea.dialog.modifydefaultimagestyle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChangeRoleDefaultImageAdapter$RoleImageStyleVH_ViewBinding<T extends ChangeRoleDefaultImageAdapter.RoleImageStyleVH> implements Unbinder {
  protected T target;

  public ChangeRoleDefaultImageAdapter$RoleImageStyleVH_ViewBinding(T target, View source) {
    this.target = target;

    target.mMuxiRoleImageIv = Utils.findRequiredViewAsType(source, R.id.muxi_role_image_iv, "field 'mMuxiRoleImageIv'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMuxiRoleImageIv = null;
  }
}
