/*
 * Zero-argument function used as the lazy initializer of the monthly membership item; each invoke
 * builds a new GoodsBean with goodsPrice 25, goodsNum 30 and type 1, and type 1 is what
 * showBuyDialog routes to purchaseGoods.
 */
package com.renvafen.muxi.main.charge.member;

import kotlin.jvm.internal.Lambda;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;

final class MonthVipGoodsFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final MonthVipGoodsFactory INSTANCE = new MonthVipGoodsFactory();

    @Override
    public Object invoke() {
        return createGoods();
    }

    public final GoodsBean createGoods() {
        return new GoodsBean("阅读会员/包月", 25, 30, 1);
    }

    MonthVipGoodsFactory() {
        super(0);
    }
}
