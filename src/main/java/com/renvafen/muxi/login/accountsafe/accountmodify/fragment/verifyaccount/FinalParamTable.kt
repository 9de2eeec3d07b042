/*
 * Holds constant event names sent after account verification, such as bind success.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount

/**
 * 账号验证发出的事件
 */
object FinalParamTable {
    const val BIND_SUCCESS = "bind_success"
}
