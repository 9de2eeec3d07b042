/*
 * Maps a request type to a full URL joined from a base URL and a path in the app's web config,
 * which is read again on each call.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount

import com.renvafen.muxi.commonbase.BaseApplication

const val VERIFY_SMS = 0
const val BIND_PHONE = 1
const val BIND_THIRD_PART = 2

/**
 * 账号验证用到的接口地址
 */
object RequestUrlConfig {
    fun getUrl(type: Int): String {
        val webConfig = BaseApplication.getMainApplication().webConfig
        // Any type other than VERIFY_SMS or BIND_PHONE, BIND_THIRD_PART included, falls to the
        // community URL plus accountBind.
        return when (type) {
            VERIFY_SMS -> webConfig.apiUserUrl + webConfig.checkVerifyCode
            BIND_PHONE -> webConfig.apiUserUrl + webConfig.phoneBindVerif
            else -> webConfig.communityUrl + webConfig.accountBind
        }
    }
}
