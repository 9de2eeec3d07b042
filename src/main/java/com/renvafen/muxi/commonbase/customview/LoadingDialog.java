/*
 * Wraps a ProgressDialog and applies the given theme style only on Lollipop and newer. Each call
 * checks that the dialog exists first. show and dismiss do nothing when the dialog is already in
 * the requested state.
 */
package com.renvafen.muxi.commonbase.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

public class LoadingDialog {
    private ProgressDialog dialog;

    public LoadingDialog(final Context context, int style) {
        // Below Lollipop the style argument is ignored and the single-argument constructor is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new ProgressDialog(context, style);
        } else {
            dialog = new ProgressDialog(context);
        }
    }

    public void setCancelable(boolean flag) {
        if (dialog != null) {
            this.dialog.setCancelable(flag);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            this.dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setMessage(String message) {
        if (dialog != null) {
            this.dialog.setMessage(message);
        }

    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Closes through cancel(), so any cancel handling on the progress dialog runs.
            dialog.cancel();
        }
    }

    public boolean isShowing() {
        // Reports false whenever no dialog exists.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

}
