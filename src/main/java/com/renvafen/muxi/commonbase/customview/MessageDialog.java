/*
 * A centred message dialog built on BottomDialog, with a two-button or a three-button layout
 * chosen by constructor. Non-empty strings replace the layout's texts. Confirm and cancel taps
 * close the dialog first and then call the listener. The three-button form's extra button calls
 * back but leaves the dialog open. Both forms use BottomDialog with full = false. The back key is
 * therefore always ignored, and outside touches close the dialog only after setCancelable(true).
 */
package com.renvafen.muxi.commonbase.customview;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MessageDialog {
    private BottomDialog dialog;

    public TextView titleTv;
    public TextView infoTv;
    public TextView confirmTv;
    public TextView cancelTv;
    public MessageDialogListener listener;
    public TextView twoButtonTv;
    public View firstLineView;

    /**
     * The click handlers capture the listener parameter, so later assigning the public listener
     * field does not change which object they call.
     */
    public MessageDialog(boolean isCancelHidden, Activity activity, String title, String info, String confirmLabel, String cancelLabel, final MessageDialogListener listener) {
        this.listener = listener;

        dialog = new BottomDialog(activity, R.layout.custom_text_dialog, Gravity.CENTER);
        titleTv = (TextView) dialog.findViewById(R.id.textView_dialog_title);
        infoTv = (TextView) dialog.findViewById(R.id.textView_dialog_information);
        confirmTv = (TextView) dialog.findViewById(R.id.textView_dialog_confirm);
        cancelTv = (TextView) dialog.findViewById(R.id.textView_dialog_cancel);
        // With cancel hidden, confirm is the only way out unless setCancelable(true) is called.
        if (isCancelHidden) {
            cancelTv.setVisibility(View.GONE);
        }

        // Null or empty strings keep the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(info)) {
            infoTv.setText(info);
        }
        if (!TextUtils.isEmpty(confirmLabel)) {
            confirmTv.setText(confirmLabel);
        }
        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelTv.setText(cancelLabel);
        }


        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is closed before the callback runs.
                dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // dismiss() closes through cancel(), so this fires after confirm and cancel taps as well.
        // A confirm tap therefore leads to both onConfirmClick and onCanceled.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null){
                    listener.onCanceled();
                }
            }
        });
    }

    /**
     * Note the argument order: cancel comes before confirm, the reverse of the other constructor.
     * No cancel listener is set here, so onCanceled is not called by this form.
     */
    public MessageDialog(boolean isCancelHidden, Activity activity, String title, String info, String cancel, String confirm, String twoButton,  final MessageDialogListener listener) {
        this.listener = listener;

        dialog = new BottomDialog(activity, R.layout.custom_three_button_dialog, Gravity.CENTER);
        titleTv = (TextView) dialog.findViewById(R.id.textView_dialog_title);
        infoTv = (TextView) dialog.findViewById(R.id.textView_dialog_information);
        confirmTv = (TextView) dialog.findViewById(R.id.textView_dialog_confirm);
        cancelTv = (TextView) dialog.findViewById(R.id.textView_dialog_cancel);
        twoButtonTv = (TextView) dialog.findViewById(R.id.textView_dialog_two_button);
        // The separator line is only looked up and exposed for callers to adjust.
        firstLineView = dialog.findViewById(R.id.view_first_line);

        if (isCancelHidden) {
            cancelTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(info)) {
            infoTv.setText(info);
        }
        if (!TextUtils.isEmpty(confirm)) {
            confirmTv.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelTv.setText(cancel);
        }

        if (!TextUtils.isEmpty(twoButton)) {
            twoButtonTv.setText(twoButton);
        }


        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirmClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Unlike the other buttons this one does not close the dialog; the listener must call
        // dismiss itself.
        twoButtonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTwoButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    public void dismiss() {
        // Uses cancel(), which reaches the cancel listener registered by the two-button
        // constructor.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Also enables outside-touch closing, but the back key stays ignored because BottomDialog's
     * back gate was fixed at construction.
     */
    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        dialog.setCanceledOnTouchOutside(flag);
    }

    /**
     * Expects a resolved colour value rather than a resource id, as TextView.setTextColor(int)
     * does.
     */
    public void setConfirmTextColor(int color) {
        confirmTv.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelTv.setTextColor(color);
    }

    /**
     * Implementers must provide all five methods, even those a given form never calls.
     */
    public interface MessageDialogListener {
        void onConfirmClick();

        void onCancelClick();

        void onExtraAction();

        void onTwoButtonClick();

        void onCanceled();
    }
}
