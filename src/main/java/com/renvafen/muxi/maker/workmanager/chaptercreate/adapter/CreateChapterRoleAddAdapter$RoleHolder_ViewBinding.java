/*
 * Binds and releases the three views of one role row. The constructor finds each view by id in the
 * inflated row and stores it in the matching holder field. It fails on any missing id, using the
 * field name in the error.
 */
package com.renvafen.muxi.maker.workmanager.chaptercreate.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CreateChapterRoleAddAdapter$RoleHolder_ViewBinding<T extends CreateChapterRoleAddAdapter.RoleHolder> implements Unbinder {
  protected T target;

  public CreateChapterRoleAddAdapter$RoleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.roleAddIV = Utils.findRequiredViewAsType(source, R.id.role_iv, "field 'roleAddIV'", RoundedImageView.class);
    target.mxChapterOnstageRoleNameTv = Utils.findRequiredViewAsType(source, R.id.mx_chapter_onstage_role_name_tv, "field 'mxChapterOnstageRoleNameTv'", TextView.class);
    target.roleHeadTypeTv = Utils.findRequiredViewAsType(source, R.id.role_head_type_tv, "field 'roleHeadTypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roleAddIV = null;
    target.mxChapterOnstageRoleNameTv = null;
    target.roleHeadTypeTv = null;

    // Dropping the target keeps this binder from holding the holder or its views after release.
    this.target = null;
  }
}
