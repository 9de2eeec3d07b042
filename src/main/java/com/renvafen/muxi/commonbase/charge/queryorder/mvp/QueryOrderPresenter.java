/*
 * Bridges order-state polling to the UI. The presenter acts as the view for its own
 * QueryOrderPoller, and the poller's callbacks arrive on a background thread. They are posted to
 * the main looper, where the loading dialog is hidden and the registered QueryOrderCallback hears
 * of success or timeout. Callers set the callback and then call queryOrder with an order number.
 */
package com.renvafen.muxi.commonbase.charge.queryorder.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.charge.queryorder.mvp.data.QueryOrderBean;
import com.renvafen.muxi.commonbase.customview.LoadingDialog;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

public class QueryOrderPresenter implements QueryOrderView {

    private Context context;
    private QueryOrderPoller poller;
    private QueryOrderCallback callback;


    private LoadingDialog loadingDialog;

    private Handler handler;


    public QueryOrderPresenter(Context context) {
        this.context = context;
        initHandler();
        initDialog();
        initPoller();
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(this.context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(CommonUtils.getAppString(R.string.muxi_order_sure));
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    private void initHandler() {
        // Bound to the main looper so that posted runnables run on the UI thread whatever thread
        // the poller calls from.
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void initPoller() {
        poller = new QueryOrderPoller();
        poller.attachView(this);
    }

    public void queryOrder(String orderNo) {
        if (poller != null) {
            poller.startPolling(orderNo);
        }
    }

    @Override
    public void onStatus(boolean b, String s) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String s) {
        if (context != null) {
            ToastUtils.show(this.context, s);
        }
    }

    @Override
    public void onData(Loggable loggable) {

    }

    @Override
    public void onQueryOrderSuccess(QueryOrderBean result) {
        // Posted rather than run directly because the poller thread calls this; if setCallback was
        // never called, only the dialog is hidden.
        handler.post(() -> {
                    hideLoading();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
        );
    }

    @Override
    public void onQueryTimeout() {
        handler.post(() -> {
                    hideLoading();
                    if (callback != null) {
                        callback.onTimeout();
                    }
                }
        );
    }

    public void setCallback(QueryOrderCallback callback) {
        this.callback = callback;
    }

    public interface QueryOrderCallback {
        void onSuccess(QueryOrderBean result);
        void onTimeout();
    }
}
