/*
 * Sends a pay request off the main thread while a modal progress dialog is shown, then reports the
 * outcome on the main thread. pay first checks the network, then builds and shows the progress
 * dialog and runs payService.requestPay on an io thread. A non-null result goes to the callback's
 * onSuccess, a null result to showFailDialog, and an error to onError. dismissProgress closes the
 * dialog and disposes the subscriptions; it runs after each outcome and when back is pressed.
 */
package com.renvafen.muxi.commonbase.charge.ordercreate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;

import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayRequestBean;
import com.renvafen.muxi.commonbase.charge.ordercreate.request.PayService;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OrderCreator implements DialogInterface.OnKeyListener {
    /**
     * Set by the back key; it stops later offline pay calls from toasting.
     */
    private boolean cancelled = false;
    private Context context;
    private ProgressDialog progressDialog;

    private PayService payService;
    private OrderCreateCallback callback;
    private CompositeDisposable disposables = new CompositeDisposable();

    public OrderCreator(Context context) {
        this.context = context;
        payService = new PayService();
    }

    public OrderCreator pay(final PayRequestBean bean) {
        // Offline: no request is made and the callback is not called.
        if (!NetworkStateUtils.isNetworkAvailable(context)) {
            if (!cancelled) {
                ToastUtils.show(context, CommonUtils.getAppString(R.string.net_error_and_check_network_again));
                dismissProgress();
            }
            return this;
        }

        // showProgress only configures the dialog, so showing it is a separate step.
        showProgress();
        progressDialog.show();
        // The empty string only seeds one emission; map ignores it and calls requestPay on the io
        // scheduler.
        final Disposable disposable = Observable.just("")
                .map(integer -> payService.requestPay(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResultBean -> {
                    // The callback is read when the result arrives, so with none set only the
                    // dismissal happens.
                    if (callback != null) {
                        if (payResultBean != null) {
                            callback.onSuccess(payResultBean);
                        } else {
                            // A null result counts as failure.
                            showFailDialog(bean);
                        }
                    }
                    dismissProgress();
                }, throwable -> {
                    if (callback != null) {
                        // Any thrown error is reported as code -1 with the charge_fail text.
                        callback.onError(-1, CommonUtils.getAppString(R.string.charge_fail));
                    }
                    dismissProgress();
                });

        // Kept so that dismissProgress, including from the back key, can stop a pending result.
        disposables.add(disposable);
        return this;
    }

    private void showFailDialog(PayRequestBean bean) {
        new com.renvafen.muxi.commonbase.charge.dialog.OrderCreateFailDialog(this.context, bean);
    }


    private void showProgress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(context, R.style.App_Progress_dialog_Theme);
        } else {
            progressDialog = new ProgressDialog(context);
        }

        progressDialog.setMessage(CommonUtils.getAppString(R.string.muxi_creating_order));
        // Back does not close it on its own; onKey handles the key instead.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(this);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // Drops every subscription, so a late result is no longer delivered.
        disposables.dispose();
    }

    public void setCallback(OrderCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // onKey sees both the down and up events; the second dismissProgress call finds the dialog
        // already closed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelled = true;
            dismissProgress();
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }
}
