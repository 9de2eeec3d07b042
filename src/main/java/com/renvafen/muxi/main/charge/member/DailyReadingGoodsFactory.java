package com.renvafen.muxi.main.charge.member;

import a.f.b.k;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;

final class DailyReadingGoodsFactory extends k implements a.f.a.a_2 {
    public static final DailyReadingGoodsFactory INSTANCE = new DailyReadingGoodsFactory();

    @Override
    public Object invoke() {
        return createGoods();
    }

    public final GoodsBean createGoods() {
        return new GoodsBean("每日畅读", 0, 0, 3, 6, null);
    }

    DailyReadingGoodsFactory() {
        super(0);
    }
}
