/*
 * Holds the verification method, codes and tokens for the screens that share this ViewModel; the
 * method starts as PHONE.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount

import android.arch.lifecycle.ViewModel

/**
 * 账号验证页共享的数据：验证方式、验证码、第三方平台的token
 */
class AccountSafeViewModel : ViewModel() {
    var thirdPlatformMode = LoginPlatformEnum.PHONE
    var verifyCode = ""
    var thirdPlatformToken = ""
    var verifyToken = ""
}
