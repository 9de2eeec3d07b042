/*
 * Wraps a transparent Dialog that holds a loading spinner and a message line. showLoading sets the
 * message and then shows or hides the dialog. dismissLoading only hides it and leaves the last
 * message in place.
 */
package com.renvafen.muxi.commonbase.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.customview.IOSLoadingView;

public class LoadingDialog {
    private Dialog dialog;
    IOSLoadingView loadingView;
    TextView messageView;

    public LoadingDialog(Context context) {
        this.dialog = new Dialog(context, R.style.transparent_dialog);
        this.dialog.setContentView(R.layout.com_loading_dialog_ll);
        // The views are looked up once here, and showLoading relies on messageView having been
        // found.
        this.loadingView = (IOSLoadingView) ButterKnife.findById(this.dialog, R.id.mx_loading_iv);
        this.messageView = (TextView) ButterKnife.findById(this.dialog, R.id.com_pb_loading_tv);
        // Outside touches leave the dialog showing, but a back press still cancels it because
        // cancelable is not changed.
        this.dialog.setCanceledOnTouchOutside(false);
    }

    public void showLoading(boolean show, String message) {
        try {
            if (this.dialog != null) {
                if (this.dialog.getContext() != null) {
                    this.messageView.setText(message);
                    if (show) {
                        this.dialog.show();
                    } else {
                        this.dialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from setting the text or from show and dismiss are logged and swallowed,
            // so the caller is not told when showing fails.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void dismissLoading() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
