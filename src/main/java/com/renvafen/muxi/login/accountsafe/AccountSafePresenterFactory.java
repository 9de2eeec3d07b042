/*
 * Builds account-safety presenters on demand: each invoke() goes through createPresenter, which
 * returns a new AccountSafePresenter, so callers sharing INSTANCE get a separate presenter per
 * call.
 */
package com.renvafen.muxi.login.accountsafe;

import com.renvafen.muxi.login.accountsafe.api.AccountSafePresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AccountSafePresenterFactory extends Lambda implements Function0 {

    public static final AccountSafePresenterFactory INSTANCE = new AccountSafePresenterFactory();

    @Override
    public Object invoke() {
        return createPresenter();
    }

    public final AccountSafePresenter createPresenter() {
        return new AccountSafePresenter();
    }

    AccountSafePresenterFactory() {
        // Passes 0 as the function arity, matching Function0's invoke, which takes no arguments.
        super(0);
    }
}
