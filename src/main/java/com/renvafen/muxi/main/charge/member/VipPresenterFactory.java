/*
 * Zero-argument function that creates a new VipMemberPresenter on each invoke; VipMemberPager
 * wraps it in a lazy property, so each pager gets exactly one presenter on first use.
 */
package com.renvafen.muxi.main.charge.member;

import kotlin.jvm.internal.Lambda;

import com.renvafen.muxi.main.charge.member.mvp.VipMemberPresenter;

final class VipPresenterFactory extends Lambda implements kotlin.jvm.functions.Function0 {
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
