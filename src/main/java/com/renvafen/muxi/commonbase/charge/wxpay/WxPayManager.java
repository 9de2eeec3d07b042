/*
 * Starts a WeChat payment. It checks that WeChat is installed, asks OrderCreator to create the
 * order, and on success turns the returned PayResultBean into WxPayParams. Those params are copied
 * into a PayReq and sent through the IWXAPI, while the result and request are also stored in
 * PayCache under fixed keys. fillRequest must run after params is set and before sendRequest,
 * because the request is filled from params.
 */
package com.renvafen.muxi.commonbase.charge.wxpay;

import android.content.Context;

import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.charge.ordercreate.OrderCreateCallback;
import com.renvafen.muxi.commonbase.charge.ordercreate.OrderCreator;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayRequestBean;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayResultBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WxPayManager {

    private Context context;

    private IWXAPI api;

    private WxPayParams params;

    private PayReq request;

    /**
     * Creates the API handle and a single PayReq up front; the same request object is refilled on
     * each successful order.
     */
    public WxPayManager(Context context) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(this.context, "");
        this.request = new PayReq();
    }

    /**
     * Registers the app with the API before the installed check; if WeChat is missing, a toast is
     * shown and no order is created.
     */
    public void pay(final PayRequestBean payRequest) {

        api.registerApp("YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, CommonUtils.getAppString(R.string.phone_not_have_weichat));
            return;
        }

        OrderCreator creatorRequest = new OrderCreator(context);

        creatorRequest.pay(payRequest)
                .setCallback(new OrderCreateCallback() {
                    @Override
                    public void onSuccess(PayResultBean bean) {
                        // New maps replace any earlier ones, so PayCache holds only this order's
                        // result under payresult and its request under payrequest.
                        PayCache.payResults = new HashMap<>();
                        PayCache.payRequests = new HashMap<>();
                        PayCache.payResults.put("payresult",bean);
                        PayCache.payRequests.put("payrequest",payRequest);
                        params = new WxPayParams(bean);
                        fillRequest();
                        sendRequest();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    private void fillRequest() {
        request.appId = params.appId;
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = params.prepayId;
        request.packageValue = params.packageValue;
        request.nonceStr = params.nonceStr;
        request.timeStamp = params.timeStamp;
        request.sign = params.sign;
    }

    private void sendRequest() {
        api.sendReq(request);
    }

}
