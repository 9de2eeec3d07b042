/*
 * Reports the chosen pay way together with a count and a price.
 */
package com.renvafen.muxi.main.charge.dialog;

/** 支付方式选择结果回调 */
public interface PayWaySelectListener {
    void onPayResult(int payWay, int count, float price);
}
