/*
 * Names the three ways an account can be verified.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount

/**
 * 验证方式：手机验证码、微信（总部应用）、微信公众号
 */
enum class LoginPlatformEnum {
    PHONE, WE_CHAT_HEADQUARTER, WE_CHAT_OFFICIAL
}
