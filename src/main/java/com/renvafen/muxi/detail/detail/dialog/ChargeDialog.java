/*
 * Builds and at once shows a purchase dialog that offers one fixed daily-reading item. Tapping the
 * item hands it to the goods callback with index 0 and leaves the dialog open. Tapping the close
 * icon reports a fixed result to the result callback and then dismisses. Both callbacks are plain
 * fields read at click time, so they can be set after the constructor returns; clicks before that
 * are ignored.
 */
package com.renvafen.muxi.detail.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.detail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;

/**
 * 购买阅读时长：选择商品（每日畅读），交给支付方式弹框；关闭时回报未购买
 */
public final class ChargeDialog {
    /** 每日畅读的商品类型 */
    private static final int DAILY_READING = 3;
    /**
     * Created and shown inside the constructor, so every ChargeDialog holds a dialog that has
     * already been shown once.
     */
    private final Dialog dialog;
    private ResultCallback resultCallback;
    private GoodsCallback goodsCallback;

    public interface ResultCallback {
        void onResult(int status, int success, int type);
    }

    public interface GoodsCallback {
        void onGoodsSelected(GoodsBean goodsBean, int index);
    }

    public ChargeDialog(Context context) {
        final GoodsBean dailyReading = new GoodsBean(context.getString(R.string.detail_daily_reading), 1, 100, DAILY_READING);
        View view = LayoutInflater.from(context).inflate(R.layout.detail_charge_dialog_layout, null, false);
        TextView goodsTv = view.findViewById(R.id.charge_goods_tv);
        // The label puts the goods name and price into a two-placeholder MessageFormat pattern,
        // with two spaces and a yuan sign between them.
        goodsTv.setText(MessageFormat.format("{0}  ¥{1}", dailyReading.getGoodsName(), dailyReading.getGoodsPrice()));
        goodsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (goodsCallback != null) {
                    goodsCallback.onGoodsSelected(dailyReading, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only this icon reports a result. A back press cancels the dialog through
        // setCancelable(true) without calling resultCallback.
        view.findViewById(R.id.charge_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (resultCallback != null) {
                    resultCallback.onResult(6, 0, 4);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog = new Dialog(context, R.style.update_dialog);
        // Explicit layout params are needed because the view was inflated with no parent, so its
        // root layout params were dropped. Width matches the window and height wraps the content.
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setGoodsCallback(GoodsCallback goodsCallback) {
        this.goodsCallback = goodsCallback;
    }

    /**
     * Checks isShowing first, so calling it again after the dialog is gone does nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
