package com.renvafen.muxi.main.charge.member;

import a.f.b.k;

import com.renvafen.muxi.main.charge.member.mvp.VipMemberPresenter;

final class VipPresenterFactory extends k implements a.f.a.a_2 {
    public static final VipPresenterFactory INSTANCE = new VipPresenterFactory();

    @Override
    public Object invoke() {
        return createPresenter();
    }

    public final VipMemberPresenter createPresenter() {
        return new VipMemberPresenter();
    }

    VipPresenterFactory() {
        super(0);
    }
}
