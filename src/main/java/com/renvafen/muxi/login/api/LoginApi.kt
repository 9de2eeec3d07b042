/*
 * Wraps the login, SMS-code, password and account-binding requests. Each one sends a form POST
 * through HttpHelper and returns its DResult unchanged. The result comes back directly, so each
 * call waits on its request. The class is open, so subclasses such as AccountSafeApi reuse the
 * protected post.
 */
package com.renvafen.muxi.login.api

import com.google.gson.Gson
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper
import com.renvafen.muxi.login.model.ThirdUserInfo
import org.json.JSONObject

/**
 * 登录、验证码、密码与账号绑定接口
 */
open class LoginApi {

    // 发送短信验证码
    fun requestSmsCode(phoneNumber: String?, requestUrl: String): DResult<Any>? =
        post(requestUrl, hashMapOf("phone" to phoneNumber))

    // 校验短信验证码（验证码登录、找回密码、绑定手机）
    fun verifySmsCode(phoneNumber: String?, verificationCode: String?, requestUrl: String): DResult<Any>? =
        post(requestUrl, hashMapOf("phone" to phoneNumber, "code" to verificationCode))

    // 检查手机号是否已注册
    fun verifySmsCode(phoneNumber: String?, requestUrl: String): DResult<Any>? =
        post(requestUrl, hashMapOf("phone" to phoneNumber))

    fun loginByPassword(loginName: String, password: String, requestUrl: String): DResult<Any>? =
        post(requestUrl, hashMapOf("phone" to loginName, "password" to password))

    /**
     * The whole ThirdUserInfo goes to the server as one JSON string in the userInfo field.
     */
    fun thirdPartyLogin(thirdUserInfo: ThirdUserInfo): DResult<Any>? {
        val webConfig = BaseApplication.getMainApplication().webConfig
        return post(webConfig.apiUserUrl + webConfig.thirdLogin, hashMapOf("userInfo" to Gson().toJson(thirdUserInfo)))
    }

    fun setPassword(token: String?, password: String, requestUrl: String): DResult<Any>? =
        post(requestUrl, hashMapOf("token" to token, "password" to password))

    fun resetPasswordBySms(phoneNumber: String?, verificationCode: String?, password: String, requestUrl: String): DResult<Any>? =
        post(requestUrl, hashMapOf("phone" to phoneNumber, "code" to verificationCode, "password" to password))

    /**
     * A null extraParams sends a null extra value; otherwise its JSON text is sent.
     */
    fun bindPlatform(requestUrl: String, account: String?, token: String, platformType: String,
                     platformValue: String?, extraParams: JSONObject?): DResult<Any>? =
        post(requestUrl, hashMapOf("account" to account, "token" to token, "type" to platformType,
            "value" to platformValue, "extra" to extraParams?.toString()))

    /**
     * 用登录返回的token取用户信息，成功后保存到本地
     */
    fun updateUserToken(token: String): Boolean {
        // Token and isLogin are written before getUserInfo runs and are not rolled back when it
        // fails. On failure readLodalUserInfo is called and false is returned.
        val user = BaseApplication.getMainApplication().user
        user.token = token
        user.isLogin = true
        if (user.getUserInfo(BaseApplication.getMainApplication().webConfig)) {
            return true
        }
        user.readLodalUserInfo()
        return false
    }

    /**
     * The cast only changes the declared type, so entries with null values, such as a null phone,
     * still reach postForm. The response is cast to DResult<Any> unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun post(requestUrl: String, params: HashMap<String, String?>): DResult<Any>? =
        HttpHelper.postForm(requestUrl, params as HashMap<String, String>) as DResult<Any>?
}
