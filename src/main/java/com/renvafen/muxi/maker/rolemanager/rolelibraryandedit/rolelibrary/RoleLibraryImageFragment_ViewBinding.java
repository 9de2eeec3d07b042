/*
 * Binds the library image fragment's image view, default-label text view and tab layout by
 * resource id. unbind nulls them and the target, and it throws if called again.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolelibrary;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class RoleLibraryImageFragment_ViewBinding<T extends RoleLibraryImageFragment> implements Unbinder {
    protected T target;

    public RoleLibraryImageFragment_ViewBinding(T target, View source) {
        this.target = target;


        // Each lookup throws on a missing id or a wrong view type, so all three ids must be
        // present in the layout passed as source.
        target.mQcMakerRolePaintingIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_painting_iv, "field 'mQcMakerRolePaintingIv'", ImageView.class);
        target.mQcMakerRoleDefaultTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_default_tv, "field 'mQcMakerRoleDefaultTv'", TextView.class);
        target.mQcMakerRoleTab = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_tab, "field 'mQcMakerRoleTab'", TabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind stops here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mQcMakerRolePaintingIv = null;
        target.mQcMakerRoleDefaultTv = null;
        target.mQcMakerRoleTab = null;

        // The fields are cleared through the local copy first, and target is nulled afterwards.
        this.target = null;
    }
}
