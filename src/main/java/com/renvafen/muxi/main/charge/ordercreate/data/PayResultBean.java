/*
 * Holds the prepay reply of an order, with Gson's SerializedName mapping lowercase JSON keys such
 * as prepayid and noncestr onto these camel-case fields; orderNo keeps its own name.
 */
package com.renvafen.muxi.main.charge.ordercreate.data;

import com.google.gson.annotations.SerializedName;

public class PayResultBean {
    @SerializedName(value = "prepayid")
    public String prepayId;
    @SerializedName(value = "noncestr")
    public String nonceStr;
    @SerializedName(value = "timestamp")
    public String timeStamp;
    @SerializedName(value = "appid")
    public String appId;
    @SerializedName(value = "sign")
    public String sign;
    @SerializedName(value = "signtype")
    public String signType;
    @SerializedName(value = "orderNo")
    public String orderNo;
}
