/*
 * Wraps an Android Dialog that reports a failed charge, with text setters for the tips, the order
 * line and the continue button. The constructor inflates the layout, binds the fields through
 * ButterKnife, then puts the view into a Dialog that back or an outside tap can close. Callers set
 * texts after construction and then call show. Both buttons route through onViewClicked, which may
 * pass the stored request to WxPayManager before it dismisses.
 */
package com.renvafen.muxi.main.charge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayRequestBean;
import com.renvafen.muxi.commonbase.charge.wxpay.WxPayManager;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;

public class ChargeFailDialog {
    @BindView(2131492955)
    TextView mCancelChargeTv;
    @BindView(2131492973)
    TextView mChargeFailErrorCodeTv;
    @BindView(2131492974)
    TextView mChargeFailOrderTv;
    @BindView(2131492975)
    TextView mChargeFailTipsTv;
    @BindView(2131493012)
    TextView mContinueChargeTv;
    @BindView(2131493524)
    View mViewLine;
    private Context context;
    private Dialog dialog;
    /**
     * May be null, as ChargePager passes it; it is read only when the continue button starts a
     * payment.
     */
    private PayRequestBean payRequest;

    public ChargeFailDialog(Context context, PayRequestBean payRequestBean) {
        this.context = context;
        this.payRequest = payRequestBean;
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.charge_fail_dialog_layout, null);
        // Binding must come before any setter is called, since every setter writes through the
        // bound fields.
        ButterKnife.bind(this, inflate);
        initViews();
        this.dialog = new Dialog(this.context, R.style.charge_ways_dialog);
        // The content fills the dialog width (-1 is MATCH_PARENT) and wraps its height (-2 is
        // WRAP_CONTENT).
        this.dialog.addContentView(inflate, new ViewGroup.LayoutParams(-1, -2));
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
    }

    private void initViews() {
    }

    public void setFailTips(String tips) {
        this.mChargeFailTipsTv.setText(tips);
    }

    public void setContinueText(String text) {
        this.mContinueChargeTv.setText(text);
    }

    public void hideCancelButton() {
        // 8 is View.GONE, so the divider and the cancel button take no space and only the continue
        // button remains.
        this.mViewLine.setVisibility(8);
        this.mCancelChargeTv.setVisibility(8);
    }

    public void setOrderText(String text) {
        this.mChargeFailOrderTv.setText(text);
        // 0 is View.VISIBLE, so setting the order text also reveals that line.
        this.mChargeFailOrderTv.setVisibility(0);
    }

    public void show() {
        // Guarded so that a second call while the dialog is showing does nothing.
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            // Uses cancel rather than dismiss, so a cancel listener on the dialog would also run;
            // does nothing when the dialog is not showing.
            this.dialog.cancel();
        }
    }

    // The payment is retried only when the continue button still carries the "continue charge" text.
    @OnClick({2131492955, 2131493012})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_charge_tv:
                // Cancel does nothing of its own and falls through to the dismiss below.
                break;
            case R.id.continue_charge_tv:
                if (TextUtils.equals(this.mContinueChargeTv.getText(), CommonUtils.getAppString(R.string.muxi_continue_charge))) {
                    new WxPayManager(this.context).pay(this.payRequest);
                    break;
                }
                break;
        }
        // Every click closes the dialog, after the payment call when one was made.
        dismiss();
    }
}
