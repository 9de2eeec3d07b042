/*
 * Finds the switch button in an item view and assigns it to the holder's mSwitchBt field. Unbind
 * clears that field and the stored holder, so it can be called only once.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;
import com.suke.widget.SwitchButton;

public class SelfAdapter$LoadingInWiffVH_ViewBinding<T extends SelfAdapter.LoadingInWiffVH> implements Unbinder {
    protected T target;

    public SelfAdapter$LoadingInWiffVH_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view found is not a SwitchButton.
        target.mSwitchBt = Utils.findRequiredViewAsType(source, R.id.switch_bt, "field 'mSwitchBt'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwitchBt = null;

        this.target = null;
    }
}
