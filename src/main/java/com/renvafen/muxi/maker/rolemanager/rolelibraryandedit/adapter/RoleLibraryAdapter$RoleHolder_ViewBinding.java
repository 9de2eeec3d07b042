/*
 * Wires the three views of a role library row into a RoleHolder's fields and clears them again on
 * unbind. The constructor fills the fields from the row view by id, and unbind nulls them and
 * drops the target, so the binding can be undone only once.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RoleLibraryAdapter$RoleHolder_ViewBinding<T extends RoleLibraryAdapter.RoleHolder> implements Unbinder {
  protected T target;

  public RoleLibraryAdapter$RoleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field, which the library uses in the error it throws when the id is
    // missing or the view has a different type.
    target.mQcMakerRoleItemIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_item_iv, "field 'mQcMakerRoleItemIv'", RoundedImageView.class);
        target.mQcMakerRoleItemProtagonistTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_item_protagonist_tv, "field 'mQcMakerRoleItemProtagonistTv'", TextView.class);
        target.mQcMakerRoleItemNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_item_name_tv, "field 'mQcMakerRoleItemNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQcMakerRoleItemIv = null;
    target.mQcMakerRoleItemProtagonistTv = null;
    target.mQcMakerRoleItemNameTv = null;

    this.target = null;
  }
}
