/*
 * Gson-mapped holder for the payment signature returned when an order is created; each field reads
 * the JSON key named in its annotation.
 */
package com.renvafen.muxi.commonbase.charge.ordercreate.data;

import com.google.gson.annotations.SerializedName;

/**
 * 创建订单支付签名
 */
public class PayResultBean {

    @SerializedName("appid")
    public String appId;

    @SerializedName("noncestr")
    public String nonceStr;

    @SerializedName("prepayid")
    public String prepayId;

    @SerializedName("signtype")
    public String signType;

    @SerializedName("timestamp")
    public String timeStamp;

    @SerializedName("sign")
    public String sign;

    /**
     * Unlike the other keys, this one is camelCase.
     */
    @SerializedName("orderNo")
    public String orderNo;
}
