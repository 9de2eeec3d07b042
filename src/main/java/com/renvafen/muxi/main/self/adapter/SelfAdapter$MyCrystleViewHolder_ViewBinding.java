/*
 * Binds the two text views of a MyCrystleViewHolder from its item view and releases them on
 * unbind. Unbinding sets the holder reference to null, so each binding can be used once.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class SelfAdapter$MyCrystleViewHolder_ViewBinding<T extends SelfAdapter.MyCrystleViewHolder> implements Unbinder {
    protected T target;

    public SelfAdapter$MyCrystleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Both views must exist in source as TextView; otherwise findRequiredViewAsType throws,
        // with the quoted field name in its message.
        target.mSelfPageCrystleCountTv = Utils.findRequiredViewAsType(source, R.id.self_page_crystle_count_tv, "field 'mSelfPageCrystleCountTv'", TextView.class);
        target.mSelfPageChargeTv = Utils.findRequiredViewAsType(source, R.id.self_page_charge_tv, "field 'mSelfPageChargeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSelfPageCrystleCountTv = null;
        target.mSelfPageChargeTv = null;

        this.target = null;
    }
}
