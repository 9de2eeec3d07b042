/*
 * Binds the create row's single text view into its holder and releases it on unbind, so the holder
 * stops referencing that view.
 */
package com.renvafen.muxi.maker.creatarea.edittextoptions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class EditTextOptionsAdapter$EditOptionsCreateVH_ViewBinding<T extends EditTextOptionsAdapter.EditOptionsCreateVH> implements Unbinder {
    protected T target;

    public EditTextOptionsAdapter$EditOptionsCreateVH_ViewBinding(T target, View source) {
        this.target = target;

        target.editOptionsCreateTv = Utils.findRequiredViewAsType(source, R.id.edit_options_create_tv, "field 'editOptionsCreateTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one nulls the stored target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editOptionsCreateTv = null;

        this.target = null;
    }
}
