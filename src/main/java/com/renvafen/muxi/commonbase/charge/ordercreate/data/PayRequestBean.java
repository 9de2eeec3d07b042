/*
 * Holds the order fields that PayService serializes with Gson into the reqJson parameter; the
 * constructor sets only name, price, count and goods type, and every other field keeps its
 * default.
 */
package com.renvafen.muxi.commonbase.charge.ordercreate.data;

public class PayRequestBean {

    public String goodsName;    //商品名
    public float orderPrice;    //订单价格
    public int goodsNum;        //商品数量

    public int goodsType = 0;   //商品类型

    public int payType = 0;             //支付类型
    public int channelType = 19;        //渠道类型
    public int currencyType = 0;        //币种
    public String tradeType = "APP";    //交易类型
    public int platType = 1;            //平台

    public PayRequestBean(String goodsName, float orderPrice, int goodsNum,int goodsType) {
        this.goodsName = goodsName;
        this.orderPrice = orderPrice;
        this.goodsNum = goodsNum;
        this.goodsType = goodsType;
    }
}
