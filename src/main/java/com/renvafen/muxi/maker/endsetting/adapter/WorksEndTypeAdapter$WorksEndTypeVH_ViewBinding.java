/*
 * Fills a WorksEndTypeVH holder's type label, check icon and role-name text with views found by id
 * in the row view, and sets them back to null on unbind; the ids match the @BindView annotations
 * on the holder's fields.
 */
package com.renvafen.muxi.maker.endsetting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class WorksEndTypeAdapter$WorksEndTypeVH_ViewBinding<T extends WorksEndTypeAdapter.WorksEndTypeVH> implements Unbinder {
    protected T target;

    public WorksEndTypeAdapter$WorksEndTypeVH_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or holds a different view type, so the
        // layout and holder ids must stay in step.
        target.mWorksEndTypeTv = Utils.findRequiredViewAsType(source, R.id.works_end_type_tv, "field 'mWorksEndTypeTv'", TextView.class);
        target.mWorksEndTypeIv = Utils.findRequiredViewAsType(source, R.id.works_end_type_iv, "field 'mWorksEndTypeIv'", ImageView.class);
        target.mEndRoleNameTv = Utils.findRequiredViewAsType(source, R.id.end_role_name_tv, "field 'mEndRoleNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Setting target to null at the end makes this guard reject any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWorksEndTypeTv = null;
        target.mWorksEndTypeIv = null;
        target.mEndRoleNameTv = null;

        this.target = null;
    }
}
