/*
 * Shows a generic prompt with a message and a confirm label; the dialog is built and shown inside
 * the constructor. Cancel closes the dialog. Confirm passes the constructor's tag to the
 * ConfirmListener but does not close the dialog, so closing after confirm is left to
 * dismissDialog. The dialog is already visible when the constructor returns, so setCallback is
 * called afterwards; a confirm tap before any listener is set does nothing. The second constructor
 * fills default arguments selected by a bit mask.
 */
package com.renvafen.muxi.main.charge.member.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用提示框
 */
public final class CommonTipsDialog {

    // 当前标志位
    private final int tag;
    private final String tipsText;
    private final String submitText;

    private final Context context;

    private Dialog dialog;
    /**
     * Null until setCallback is called. The confirm handler checks it on each tap, so it can be
     * set or replaced while the dialog is showing.
     */
    private CommonTipsDialog.ConfirmListener callback;

    /**
     * Receives the tag given at construction, so one listener can tell several dialogs apart by
     * tag.
     */
    public interface  ConfirmListener{
        void onConfirm(int curTag);
    }

    public CommonTipsDialog(Context context, int tag, String tips, String submit) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(tips, "tips");
        Intrinsics.checkParameterIsNotNull(submit, "submit");
        this.context = context;
        this.tag = tag;
        this.tipsText = tips;
        this.submitText = submit;


        // Inflated without a parent. Layout params are applied when the view is added to the
        // Dialog.
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_tips_dialog_layout, null, false);
        if (rootView != null) {
            TextView tipsTv = rootView.findViewById(R.id.tips_content_tv);
            tipsTv.setText(tipsText);
            TextView confirmTv = rootView.findViewById(R.id.confirm_tv);
            confirmTv.setText(submitText);
            rootView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    dismissDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
            // Confirm only notifies the listener and tracks the click; the dialog stays open until
            // dismissDialog is called.
            rootView.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    if (callback != null){
                        callback.onConfirm(tag);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }

        // Cancelable by back and by an outside touch, which closes the dialog without calling the
        // listener.
        dialog = new Dialog(context, R.style.update_dialog);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    // 默认参数：mask 第 2 位时 tag 为 0，第 8 位时按钮文字取 R.string.confirm
    public CommonTipsDialog(Context context, int tag, String tips, String submit, int mask, DefaultConstructorMarker marker) {
        // For example, mask 10 (bits 2 and 8) gives tag 0 and the confirm string; mask 0 keeps the
        // caller's tag and submit text.
        this(context, (mask & 2) != 0 ? 0 : tag, tips, (mask & 8) != 0 ? CommonUtils.getAppString(R.string.confirm) : submit);
    }

    public  final  int getTag(){
            return  tag;
        }

    public  final void setCallback(CommonTipsDialog.ConfirmListener confirmListener){
        this.callback = confirmListener;
    }
    public  final  ConfirmListener  getCallback(){
        return  callback;
    }
    /**
     * Guarded by isShowing, so repeated calls or calls after a back dismissal do nothing.
     */
    public  final  void dismissDialog(){
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
