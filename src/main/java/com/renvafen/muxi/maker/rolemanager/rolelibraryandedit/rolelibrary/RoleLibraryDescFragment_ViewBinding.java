/*
 * Binds the description fragment's text view and its no-description layout by resource id, and
 * nulls both fields on unbind.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolelibrary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class RoleLibraryDescFragment_ViewBinding<T extends RoleLibraryDescFragment> implements Unbinder {
    protected T target;

    public RoleLibraryDescFragment_ViewBinding(T target, View source) {
        this.target = target;


        // Each lookup throws if the id is absent from source or has an unexpected type, so both
        // views must exist in the inflated layout.
        target.mQcMakerRoleLibraryDesc = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_library_desc, "field 'mQcMakerRoleLibraryDesc'", TextView.class);
        target.mQcMakerRoleLibraryNoDesc = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_library_no_desc, "field 'mQcMakerRoleLibraryNoDesc'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, since the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mQcMakerRoleLibraryDesc = null;
        target.mQcMakerRoleLibraryNoDesc = null;

        this.target = null;
    }
}
