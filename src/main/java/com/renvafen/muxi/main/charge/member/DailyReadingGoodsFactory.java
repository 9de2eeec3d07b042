/*
 * Supplies the daily-reading goods item as a zero-argument function: each invoke builds a new
 * GoodsBean of type 3, which the result dialog in VipMemberPager routes back to buyDailyReading.
 */
package com.renvafen.muxi.main.charge.member;

import kotlin.jvm.internal.Lambda;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;

final class DailyReadingGoodsFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Shared instance passed to the lazy daily-reading property, so the bean is built at most once
     * per pager.
     */
    public static final DailyReadingGoodsFactory INSTANCE = new DailyReadingGoodsFactory();

    @Override
    public Object invoke() {
        return createGoods();
    }

    public final GoodsBean createGoods() {
        // GoodsBean's defaults (mask 6): goodsPrice 1, goodsNum = goodsPrice * 100
        return new GoodsBean("每日畅读", 1, 1 * 100, 3);
    }

    DailyReadingGoodsFactory() {
        super(0);
    }
}
