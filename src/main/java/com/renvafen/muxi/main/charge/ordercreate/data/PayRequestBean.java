/*
 * Carries the goods and payment fields of an order request; goodsType is set by the constructor,
 * while payType, channelType and currencyType start at 0 and tradeType at "APP".
 */
package com.renvafen.muxi.main.charge.ordercreate.data;

public class PayRequestBean {

    public int goodsType = 0;
    public String goodsName;
    //商品价格
    public float orderPrice;
    public int goodsNum;

    //支付方式
    public int payType = 0;
    //支付类型
    public int channelType = 0;
    //订单币种 默认0
    public int currencyType = 0;
    //交易类型 默认APP
    public String tradeType = "APP";

    public PayRequestBean(String goodsName, float orderPrice, int goodsNum, int goodsType) {
        this.goodsName = goodsName;
        this.orderPrice = orderPrice;
        this.goodsNum = goodsNum;
        this.goodsType = goodsType;
    }
}
