/*
 * Binds a loading layout made of a spinner view and a label, and exposes both views as public
 * fields so callers can drive them directly. The constructor finds the views by id, then marks
 * everything dirty and requests a rebind. executeBindings only consumes the dirty bits, because no
 * bound expression here updates a view.
 */
package com.renvafen.muxi.main.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.customview.IOSLoadingView;
import com.renvafen.muxi.main.R;

public class LoadingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns; slot 0 holds the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.loading_ioslv, 1);
        sViewsWithIds.put(R.id.loading_tv, 2);
    }

    public final IOSLoadingView loadingView;
    public final TextView loadingTv;
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the observed message changed and 0x2 means full invalidation; the constructor
     * replaces the -1 start value through invalidateAll.
     */
    private long dirtyFlags = -1;

    public LoadingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.loadingView = (IOSLoadingView) bindings[1];
        this.loadingTv = (TextView) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are accepted, so every variable id is rejected with false.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMessage((com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMessage(com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean Message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives later sets
            // fresh bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
    }
}
