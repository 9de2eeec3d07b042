/*
 * Fetches the user's bound phone and third-party accounts, reusing LoginApi's post with the stored
 * token.
 */
package com.renvafen.muxi.login.accountsafe.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.login.api.LoginApi
import com.renvafen.muxi.login.model.BindBean

/**
 * 账号安全接口：已绑定的手机与第三方账号
 */
class AccountSafeApi : LoginApi() {

    fun fetchBindList(requestUrl: String): List<BindBean> {
        val result = post(requestUrl, hashMapOf("token" to BaseApplication.getMainApplication().user.token))
        // A null response, a not-ok status or missing data all yield an empty list rather than an
        // error.
        if (result?.isOk != true || result.data == null) return emptyList()
        // data arrives untyped, so it is written back to JSON and read again as List<BindBean>.
        // The TypeToken subclass keeps the element type that erasure would drop.
        return Gson().fromJson(Gson().toJson(result.data), object : TypeToken<List<BindBean>>() {}.type)
    }
}
