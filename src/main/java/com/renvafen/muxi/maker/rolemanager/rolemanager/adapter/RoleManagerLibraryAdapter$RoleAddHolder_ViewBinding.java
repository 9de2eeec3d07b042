/*
 * Binds the add tile's image and name views to RoleManagerLibraryAdapter.RoleAddHolder and clears
 * them on unbind; the constructor needs a view inflated from a layout that has both ids, and
 * unbind may be called only once.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RoleManagerLibraryAdapter$RoleAddHolder_ViewBinding<T extends RoleManagerLibraryAdapter.RoleAddHolder> implements Unbinder {
    protected T target;

    public RoleManagerLibraryAdapter$RoleAddHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.qcMakerRoleManagerLibraryItemIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_roleManager_library_item_iv, "field 'qcMakerRoleManagerLibraryItemIv'", RoundedImageView.class);
        target.qcMakerRoleManagerItemNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_roleManager_item_name_tv, "field 'qcMakerRoleManagerItemNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Reached on a second unbind, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.qcMakerRoleManagerLibraryItemIv = null;
        target.qcMakerRoleManagerItemNameTv = null;

        this.target = null;
    }
}
