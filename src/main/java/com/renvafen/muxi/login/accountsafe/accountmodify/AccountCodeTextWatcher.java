package com.renvafen.muxi.login.accountsafe.accountmodify;

/**
 * 手机号输入框的监听（登录页验证码一栏）
 */
public class AccountCodeTextWatcher extends AccountTextWatcher {
}
