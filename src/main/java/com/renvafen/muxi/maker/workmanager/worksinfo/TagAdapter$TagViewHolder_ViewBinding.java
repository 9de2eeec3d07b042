/*
 * Fills the tag name TextView of a TagAdapter.TagViewHolder from its item view, and unbind clears
 * that field and drops the held holder.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class TagAdapter$TagViewHolder_ViewBinding<T extends TagAdapter.TagViewHolder> implements Unbinder {
    protected T target;

    public TagAdapter$TagViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the constructor runs if tag_name_tv is missing from source or is not a
        // TextView.
        target.tabNameTv = Utils.findRequiredViewAsType(source, R.id.tag_name_tv, "field 'tabNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabNameTv = null;

        this.target = null;
    }
}
