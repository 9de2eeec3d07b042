/*
 * Binds the five views of a RoleManagerAppearAdapter role tile to the holder's public fields and
 * clears them again. The constructor looks up each view by id in the inflated item and assigns it.
 * unbind nulls the same fields and drops the target, so a binding can be unbound only once.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RoleManagerAppearAdapter$RoleManagerLibraryHolder_ViewBinding<T extends RoleManagerAppearAdapter.RoleManagerLibraryHolder> implements Unbinder {
    protected T target;

    public RoleManagerAppearAdapter$RoleManagerLibraryHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or the view is not of the given class, so the item layout must contain all five
        // ids.
        target.qcMakerRoleManagerLibraryItemIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_roleManager_library_item_iv, "field 'qcMakerRoleManagerLibraryItemIv'", RoundedImageView.class);
        target.qcMakerRoleManagerDimItemIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_roleManager_dim_item_iv, "field 'qcMakerRoleManagerDimItemIv'", RoundedImageView.class);
        target.qcMakerRoleManagerItemProtagonistTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_roleManager_item_protagonist_tv, "field 'qcMakerRoleManagerItemProtagonistTv'", TextView.class);
        target.qcMakerRoleManagerItemNameTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_roleManager_item_name_tv, "field 'qcMakerRoleManagerItemNameTv'", TextView.class);
        target.qcMakerRoleManagerIncreaseIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_roleManager_increase_iv, "field 'qcMakerRoleManagerIncreaseIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind lands here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.qcMakerRoleManagerLibraryItemIv = null;
        target.qcMakerRoleManagerDimItemIv = null;
        target.qcMakerRoleManagerItemProtagonistTv = null;
        target.qcMakerRoleManagerItemNameTv = null;
        target.qcMakerRoleManagerIncreaseIv = null;

        this.target = null;
    }
}
