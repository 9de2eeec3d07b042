/*
 * Binds the app-info holder's three views from its item view and clears them again. The
 * constructor looks up each view by id and checks its type, failing at once if one is missing.
 * unbind nulls the fields and the target, so a second unbind throws.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class SelfAdapter$AppInfoHolder_ViewBinding<T extends SelfAdapter.AppInfoHolder> implements Unbinder {
    protected T target;

    public SelfAdapter$AppInfoHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field names appear only in the failure message when a view is missing.
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.muxi_version_tv, "field 'mVersionTv'", TextView.class);
        target.updateStatus = Utils.findRequiredViewAsType(source, R.id.update_status, "field 'updateStatus'", ImageView.class);
        target.aboutMuccyLayout = Utils.findRequiredViewAsType(source, R.id.about_muccy_layout, "field 'aboutMuccyLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVersionTv = null;
        target.updateStatus = null;
        target.aboutMuccyLayout = null;

        this.target = null;
    }
}
