/*
 * Binds and releases the uid TextView of a SelfInfoActivity: the constructor looks it up in the
 * source view and fails if it is missing or of the wrong type, and unbind clears it.
 */
package com.renvafen.muxi.main.self.childfunc.selfinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class SelfInfoActivity_ViewBinding<T extends SelfInfoActivity> implements Unbinder {

    protected T target;

    public SelfInfoActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.uidTv =
                Utils.findRequiredViewAsType(source, R.id.uid_tv, "field 'uidTv'", TextView.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.uidTv = null;

        this.target = null;
    }
}
