/*
 * Binds the help-and-feedback holder's copy text and its layout row by id, with type checks that
 * fail at once on a missing view. unbind clears both fields and the target.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class SelfAdapter$HelpFeedBackHolder_ViewBinding<T extends SelfAdapter.HelpFeedBackHolder> implements Unbinder {
    protected T target;

    public SelfAdapter$HelpFeedBackHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.helpFeedBackRl = Utils.findRequiredViewAsType(source, R.id.help_feed_back_rl, "field 'helpFeedBackRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCopy = null;
        target.helpFeedBackRl = null;

        this.target = null;
    }
}
