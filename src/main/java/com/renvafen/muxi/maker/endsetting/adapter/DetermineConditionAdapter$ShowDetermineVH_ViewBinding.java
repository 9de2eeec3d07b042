/*
 * Binds a ShowDetermineVH holder's condition text and operate icon to views looked up by id in the
 * source view, and sets those fields back to null on unbind.
 */
package com.renvafen.muxi.maker.endsetting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class DetermineConditionAdapter$ShowDetermineVH_ViewBinding<T extends DetermineConditionAdapter.ShowDetermineVH> implements Unbinder {
    protected T target;

    public DetermineConditionAdapter$ShowDetermineVH_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if the source has no view with this id or the view is not a TextView,
        // so the layout must keep both ids.
        target.conditionContentTv = Utils.findRequiredViewAsType(source, R.id.condition_content_tv, "field 'conditionContentTv'", TextView.class);
        target.conditionOperateIv = Utils.findRequiredViewAsType(source, R.id.condition_operate_iv, "field 'conditionOperateIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.conditionContentTv = null;
        target.conditionOperateIv = null;

        this.target = null;
    }
}
