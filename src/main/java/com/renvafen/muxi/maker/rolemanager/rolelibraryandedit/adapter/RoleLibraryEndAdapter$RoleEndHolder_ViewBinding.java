/*
 * Wires the two text views of an ending row into a RoleEndHolder's fields and clears them on
 * unbind. The constructor finds both views by id in the row, and unbind nulls them and drops the
 * target so it can run only once.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class RoleLibraryEndAdapter$RoleEndHolder_ViewBinding<T extends RoleLibraryEndAdapter.RoleEndHolder> implements Unbinder {
  protected T target;

  public RoleLibraryEndAdapter$RoleEndHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes its field name, which the library puts in the error when the id is
    // missing or the view has another type.
    target.mQcMakerRoleEndNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_end_name_tv, "field 'mQcMakerRoleEndNameTv'", TextView.class);
        target.mQcMakerRoleEndDescTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_end_desc_tv, "field 'mQcMakerRoleEndDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target is cleared throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQcMakerRoleEndNameTv = null;
    target.mQcMakerRoleEndDescTv = null;

    this.target = null;
  }
}
