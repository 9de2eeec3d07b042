/*
 * Binds the fragment's single RecyclerView by resource id and clears it on unbind, which may run
 * only once.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.rolelibrary;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class RoleLibraryEndFragment_ViewBinding<T extends RoleLibraryEndFragment> implements Unbinder {
    protected T target;

    public RoleLibraryEndFragment_ViewBinding(T target, View source) {
        this.target = target;


        // Throws if the id is missing from source or the view found is not a RecyclerView.
        target.mQcMakerRoleLibraryEndRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_role_library_end_rv, "field 'mQcMakerRoleLibraryEndRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mQcMakerRoleLibraryEndRv = null;

        // Nulling target makes any further unbind fail at the check above.
        this.target = null;
    }
}
