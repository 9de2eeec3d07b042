package com.renvafen.muxi.main.charge.member;

import a.f.b.k;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;

final class MonthVipGoodsFactory extends k implements a.f.a.a_2 {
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
