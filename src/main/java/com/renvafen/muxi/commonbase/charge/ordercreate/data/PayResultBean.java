package com.renvafen.muxi.commonbase.charge.ordercreate.data;

import com.google.gson.a.c;

/**
 * 创建订单支付签名
 */
public class PayResultBean {

    @c(a = "appid")
    public String appId;

    @c(a = "noncestr")
    public String nonceStr;

    @c(a = "prepayid")
    public String prepayId;

    @c(a = "signtype")
    public String signType;

    @c(a = "timestamp")
    public String timeStamp;

    @c(a = "sign")
    public String sign;

    @c(a="orderNo")
    public String orderNo;
}
