/*
 * Inflates the charge_fail_dialog_layout view and wraps it in a Dialog themed with
 * charge_ways_dialog, keeping the context and the pay request it was built for.
 */
package com.renvafen.muxi.commonbase.charge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayRequestBean;

public class OrderCreateFailDialog {
    private Context context;
    private Dialog dialog;
    private PayRequestBean payRequest;

    public OrderCreateFailDialog(Context context, PayRequestBean payRequest) {
        this.context = context;
        this.payRequest = payRequest;
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.charge_fail_dialog_layout, null);
        // Binds this object's annotated view fields to the inflated layout, so it must come after
        // inflation.
        ButterKnife.bind(this,contentView);

        dialog = new Dialog(this.context, R.style.charge_ways_dialog);
        // Full width, height wrapped to the content.
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        // Touching outside or pressing back dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

}
