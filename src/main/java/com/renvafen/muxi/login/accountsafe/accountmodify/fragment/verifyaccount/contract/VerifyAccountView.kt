/*
 * Callbacks a verify-account page receives with the server result of binding and of modifying the
 * account.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount.contract

import com.renvafen.muxi.commonbase.view.BaseView
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult

/**
 * 验证账号页：手机验证通过后绑定、修改账号的结果
 */
interface VerifyAccountView : BaseView {

    fun onBindResult(result: DResult<Any>?)

    fun onAccountModified(result: DResult<Any>?)
}
