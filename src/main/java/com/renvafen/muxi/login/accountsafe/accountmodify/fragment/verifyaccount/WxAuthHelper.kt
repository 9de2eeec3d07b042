/*
 * Starts WeChat authorization and keeps the returned data on one shared instance. The private
 * constructor and the lazy companion field make getInstance return the same object each time.
 * Because of that, the code that stores jsonData and the code that reads it see one value.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount

import android.app.Activity
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.login.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/**
 * 微信授权：拉起微信登录，保存授权返回的数据
 */
class WxAuthHelper private constructor() {

    var jsonData: JSONObject? = null

    fun weChatOfficialLogin(activity: Activity?) {
        val api = WXAPIFactory.createWXAPI(activity, "")
        // Without WeChat installed, it only shows a toast and sends no request.
        if (!api.isWXAppInstalled) {
            ToastUtils.show(activity, CommonUtils.getAppString(R.string.have_to_setup_wechat))
            return
        }
        // The auth request asks for the snsapi_userinfo scope.
        api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo" })
    }

    companion object {
        private val helper by lazy { WxAuthHelper() }

        fun getInstance() = helper
    }
}
