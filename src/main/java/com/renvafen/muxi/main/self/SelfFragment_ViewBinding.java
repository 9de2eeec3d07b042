/*
 * ButterKnife binding for SelfFragment. The constructor looks up both required views in source and
 * assigns them to the fragment's fields, failing if either is missing or the wrong type. unbind
 * nulls both fields and drops the target.
 */
package com.renvafen.muxi.main.self;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class SelfFragment_ViewBinding<T extends SelfFragment> implements Unbinder {
    protected T target;

    public SelfFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.selfInfoRv = Utils.findRequiredViewAsType(source, R.id.self_info_rv, "field 'selfInfoRv'", RecyclerView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selfInfoRv = null;
        target.mContentView = null;

        this.target = null;
    }
}
