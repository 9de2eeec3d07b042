/*
 * Payment-method sheet for a single goods item: it shows the item's quantity or name and its
 * price, and the WeChat row builds a pay request and hands it to WxPayManager. The constructor
 * binds views and prepares the dialog but does not show it; show must be called. Results come back
 * through the static resultListener, which forwards to the callback set by setCallback on the most
 * recently constructed instance.
 */
package com.renvafen.muxi.commonbase.charge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayRequestBean;
import com.renvafen.muxi.commonbase.charge.wxpay.WxPayManager;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;

public class WaysDialog implements View.OnClickListener {
    /**
     * Static hook replaced by each constructor; whatever reports the payment outcome calls it, and
     * it relays to that instance's callback or drops the result if none is set.
     */
    public static ChargeResultListener resultListener;
    /**
     * Goods type values that bindGoods distinguishes: 0 for crystals, 1 for named goods.
     */
    private final int crystalType = 0;
    private final int goodsType = 1;
    private Context context;
    private Dialog dialog;
    private GoodsBean goods;

    private ChargeResultListener callback;

    ImageView closeIcon;
    TextView crystalCountView;
    TextView priceView;
    LinearLayout wechatWaysLayout;

    public WaysDialog(Context context, GoodsBean goods) {
        this.context = context;
        this.goods = goods;
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.charge_ways_dialog_layout, null);
        closeIcon = contentView.findViewById(R.id.iv_close);
        crystalCountView = contentView.findViewById(R.id.charge_crystle_count_tv);
        priceView = contentView.findViewById(R.id.charge_price_tv);
        wechatWaysLayout = contentView.findViewById(R.id.wechat_ways_layout);

        closeIcon.setOnClickListener(this);
        wechatWaysLayout.setOnClickListener(this);

        bindGoods();
        dialog = new Dialog(this.context, R.style.charge_ways_dialog);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Reads callback at call time, so setCallback may be called after construction.
        resultListener = (success, platformCode, desc) -> {
            if (callback != null) {
                callback.onResult(success, platformCode, desc);
            }
        };
    }

    public void setCallback(ChargeResultListener callback) {
        this.callback = callback;
    }

    private void bindGoods() {
        // Crystals show their count with a 20 dp icon on the left; setBounds is required because
        // setCompoundDrawables draws using the drawable's existing bounds.
        if (goods.getGoodsType() == crystalType) {
            Drawable drawable = CommonUtils.getDrawableRes(R.mipmap.mx_self_page_crystle);
            crystalCountView.setText(String.valueOf(goods.getGoodsNum()));
            drawable.setBounds(0,0, CommonUtils.dp2px(20.0F),CommonUtils.dp2px(20.0F));
            crystalCountView.setCompoundDrawables(drawable,null,null,null);
        } else if (goods.getGoodsType() == goodsType) {
            crystalCountView.setText(goods.getGoodsName());
            crystalCountView.setCompoundDrawables(null,null,null,null);
        }
        // If the price is numeric, MessageFormat applies locale grouping, so 1234 would print as
        // ¥1,234.
        priceView.setText(MessageFormat.format("¥{0}", goods.getGoodsPrice()));
    }

    public void show() {
        // Skips the call when the dialog is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Uses cancel rather than dismiss, which also fires any cancel listener on the dialog.
            dialog.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.wechat_ways_layout) {
            // The request copies the bound goods fields; channelType is looked up in the config's
            // channel map by this app's channel id.
            PayRequestBean payRequest = new PayRequestBean(goods.getGoodsName(), goods.getGoodsPrice(), goods.getGoodsNum(), goods.getGoodsType());

            payRequest.channelType = BaseApplication.getInstance().getConfig().channelHash.get(BaseApplication.getAppInfo()
                    .getChannelId(BaseApplication
                    .getInstance()));

            new WxPayManager(context).pay(payRequest);
        }
        // Runs for every click, so both the close icon and the WeChat row close the sheet.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
