/*
 * Login page callbacks. The Loggable onData from BaseView gets an empty body here, so implementers
 * handle the DResult overload, the login results, onData2 and the finished flag instead.
 */
package com.renvafen.muxi.login.api

import com.renvafen.muxi.commonbase.base.bean.BaseBean
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.view.BaseView
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult

/**
 * 登录页：验证码发送结果、登录结果、token登录结果
 */
interface LoginContract : BaseView {

    override fun onData(data: Loggable?) {}

    fun onData(result: DResult<Any>?)

    fun onLoginResult(result: DResult<Any>?)

    fun onData2(data: BaseBean?)

    fun onLoginFinished(isSuccess: Boolean)
}
