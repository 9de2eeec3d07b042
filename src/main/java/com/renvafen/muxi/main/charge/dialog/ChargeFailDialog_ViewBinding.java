/*
 * Wires a ChargeFailDialog's annotated fields and its click handler to views in an inflated
 * layout, and undoes that on unbind. The constructor finds each required view by id and fails with
 * a message naming the field when one is missing. It keeps both button views so that unbind can
 * remove their listeners. Unbind clears the target's fields and then its own references, so it can
 * run only once.
 */
package com.renvafen.muxi.main.charge.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class ChargeFailDialog_ViewBinding<T extends ChargeFailDialog> implements Unbinder {
    protected T target;
    /**
     * Kept only so that unbind can clear the listener set on this view.
     */
    private View cancelChargeView;
    private View continueChargeView;

    public ChargeFailDialog_ViewBinding(final T target, View view) {
        this.target = target;
        target.mChargeFailTipsTv = Utils.findRequiredViewAsType(view, R.id.charge_fail_tips_tv, "field 'mChargeFailTipsTv'", TextView.class);
        target.mChargeFailOrderTv = Utils.findRequiredViewAsType(view, R.id.charge_fail_order_tv, "field 'mChargeFailOrderTv'", TextView.class);
        target.mChargeFailErrorCodeTv = Utils.findRequiredViewAsType(view, R.id.charge_fail_error_code_tv, "field 'mChargeFailErrorCodeTv'", TextView.class);
        // One lookup serves both the field and the click method, which is why the message names
        // both.
        View findRequiredView = Utils.findRequiredView(view, R.id.cancel_charge_tv, "field 'mCancelChargeTv' and method 'onViewClicked'");
        target.mCancelChargeTv = Utils.castView(findRequiredView, R.id.cancel_charge_tv, "field 'mCancelChargeTv'", TextView.class);
        this.cancelChargeView = findRequiredView;
        // ButterKnife's debouncing listener ignores a click that follows too closely on another,
        // so a quick double tap reaches onViewClicked once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mViewLine = Utils.findRequiredView(view, R.id.view_line, "field 'mViewLine'");
        View findRequiredView2 = Utils.findRequiredView(view, R.id.continue_charge_tv, "field 'mContinueChargeTv' and method 'onViewClicked'");
        target.mContinueChargeTv = Utils.castView(findRequiredView2, R.id.continue_charge_tv, "field 'mContinueChargeTv'", TextView.class);
        this.continueChargeView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws here instead of
        // failing later on cleared references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mChargeFailTipsTv = null;
        target.mChargeFailOrderTv = null;
        target.mChargeFailErrorCodeTv = null;
        target.mCancelChargeTv = null;
        target.mViewLine = null;
        target.mContinueChargeTv = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the target.
        this.cancelChargeView.setOnClickListener(null);
        this.cancelChargeView = null;
        this.continueChargeView.setOnClickListener(null);
        this.continueChargeView = null;
        this.target = null;
    }
}
