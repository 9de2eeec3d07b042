/*
 * Copies the fields a WeChat PayReq needs from a PayResultBean and sets packageValue to the
 * literal Sign=WXPay; WxPayManager.fillRequest copies every field except signType.
 */
package com.renvafen.muxi.commonbase.charge.wxpay;

import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayResultBean;

/**
 * 微信支付params
 *
 */

public class WxPayParams {

    public String appId;

    public String prepayId;

    public String packageValue;

    public String nonceStr;

    public String timeStamp;

    public String signType ;

    public String sign;

    public WxPayParams(PayResultBean bean) {
        packageValue = "Sign=WXPay";
        appId = bean.appId;
        prepayId = bean.prepayId;
        nonceStr = bean.nonceStr;
        sign = bean.sign;
        signType = bean.signType;
        timeStamp = bean.timeStamp;
    }



}
