/*
 * Binds a role header row: its rounded image, its type and aside-event labels, and the layout that
 * holds more image styles; unbind nulls them all again.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RolesAdapter$RoleHeadHolder_ViewBinding<T extends RolesAdapter.RoleHeadHolder> implements Unbinder {
    protected T target;

    public RolesAdapter$RoleHeadHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing under source or the view is not the
        // requested class, and names the field in the message.
        target.roleIv = Utils.findRequiredViewAsType(source, R.id.role_iv, "field 'roleIv'", RoundedImageView.class);
        target.roleHeadTypeTv = Utils.findRequiredViewAsType(source, R.id.role_head_type_tv, "field 'roleHeadTypeTv'", TextView.class);
        target.asideEventTv = Utils.findRequiredViewAsType(source, R.id.aside_event_tv, "field 'asideEventTv'", TextView.class);
        target.moreImageStyleRl = Utils.findRequiredViewAsType(source, R.id.more_image_style_rl, "field 'moreImageStyleRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already released, so unbind works only once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.roleIv = null;
        target.roleHeadTypeTv = null;
        target.asideEventTv = null;

        target.moreImageStyleRl = null;
        // Nulling target last both releases the holder and makes any later unbind throw.
        this.target = null;
    }
}
