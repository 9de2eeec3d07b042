/*
 * Zero-argument function used as the lazy initializer of the seasonal membership item; each invoke
 * builds a new GoodsBean with goodsPrice 68, goodsNum 90 and type 1, so a retry from the result
 * dialog reopens the payment-ways dialog.
 */
package com.renvafen.muxi.main.charge.member;

import kotlin.jvm.internal.Lambda;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;

final class SeasonVipGoodsFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final SeasonVipGoodsFactory INSTANCE = new SeasonVipGoodsFactory();

    @Override
    public Object invoke() {
        return createGoods();
    }

    public final GoodsBean  createGoods() {
        return new GoodsBean("阅读会员/包季", 68, 90, 1);
    }

    SeasonVipGoodsFactory() {
        super(0);
    }
}
