/*
 * Shares the latest payment result and request through two static maps, which stay null until
 * WxPayManager creates them on a successful order.
 */
package com.renvafen.muxi.commonbase.charge.wxpay;

import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayRequestBean;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayResultBean;

import java.util.HashMap;

/**
 * 微信支付缓存
 */

public class PayCache {

    public static HashMap<String, PayResultBean> payResults;

    public static HashMap<String, PayRequestBean> payRequests;

}
