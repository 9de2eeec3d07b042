/*
 * Runs each login step as a blocking model call on an IO thread and delivers the result to the
 * LoginActivity view on the main thread. Each public method builds one RxJava chain: a single seed
 * value, a map that calls LoginApi, a switch to the main thread, then success and error handlers.
 * Every subscription is added to compositeDisposable along with the presenter's others. Success
 * handlers cast the view with a hard cast. Error handlers use a safe cast, so a view of another
 * type receives no message.
 */
package com.renvafen.muxi.login.api

import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.login.LoginActivity
import com.renvafen.muxi.login.model.ThirdUserInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginPresenter : BasePresenter<LoginContract>() {
    val loginModel = LoginApi()

    /**
     * The seed value is ignored. The map performs the request, and anything it throws reaches
     * CodeRequestErrorConsumer, which only logs and does not notify the view.
     */
    fun sendVerificationCode(phoneNumber: String, requestUrl: String): Unit {
        val subscribe =
            Observable.just(requestUrl)
                .map {
                    loginModel.requestSmsCode(phoneNumber, requestUrl)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // The result is passed to the view only while isDisposed is false.
                    if (!isDisposed) {
                        (this.getView() as LoginActivity).onData(it)

                    }
                }, CodeRequestErrorConsumer)

        compositeDisposable.add(subscribe)
    }

    /**
     * The error handler both shows the message on the view and logs it through
     * VerifyCodeErrorConsumer.
     */
    fun verifyPhoneCode(phoneNumber: String, verificationCode: String, requestUrl: String) {
        val subscribe =
            Observable.just(requestUrl)
                .map {
                    loginModel.verifySmsCode(phoneNumber, verificationCode, requestUrl)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isDisposed) {
                        (this.getView() as LoginActivity).onLoginResult(it)
                    }
                }, {
                    (this.getView() as? LoginActivity)?.onMessage(it.message)
                    VerifyCodeErrorConsumer.accept(it)
                })
        compositeDisposable.add(subscribe)
    }

    /**
     * This works like verifyPhoneCode, except that it calls loginByPassword and logs errors
     * through LoginErrorConsumer.
     */
    fun loginWithPassword(loginName: String, password: String, requestUrl: String) {
        val subscribe =
            Observable.just(requestUrl)
                .map {
                    loginModel.loginByPassword(loginName, password, requestUrl)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isDisposed) {
                        (this.getView() as LoginActivity).onLoginResult(it)
                    }
                }, {
                    (this.getView() as? LoginActivity)?.onMessage(it.message)
                    LoginErrorConsumer.accept(it)
                })
        compositeDisposable.add(subscribe)
    }

    /**
     * The model's result goes to onLoginFinished. Errors are shown on the view but not logged.
     */
    fun loginWithToken(token: String) {
        val subscribe =
            Observable.just(token)
                .map {
                    loginModel.updateUserToken(token)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (!isDisposed) {
                            (this.getView() as LoginActivity).onLoginFinished(it)
                        }

                    },
                    {
                        (this.getView() as? LoginActivity)?.onMessage(it.message)
                    })
        compositeDisposable.add(subscribe)
    }

    /**
     * This chains two blocking calls on the IO thread: the third-party login, then a token update
     * with the token it returns. A failure in either call goes to the single error handler.
     */
    fun loginWithThirdParty(thirdUserInfo: ThirdUserInfo) {
        val subscribe =
            Observable.just("")
                .map {

                    loginModel.thirdPartyLogin(thirdUserInfo = thirdUserInfo)
                }
                .map {
                    // The result stays false unless a token update runs. For example, if data is
                    // null, token is null, updateUserToken is skipped, and the view gets
                    // onLoginFinished(false).
                    var result = false
                    val token: String? = it.data?.toString()
                    if (!token.isNullOrBlank()) {
                        result = loginModel.updateUserToken(token)
                    }
                    result
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (!isDisposed) {
                            (this.getView() as LoginActivity).onLoginFinished(it)
                        }
                    },
                    {
                        (this.getView() as? LoginActivity)?.onMessage(it.message)
                    })
        compositeDisposable.add(subscribe)
    }
}
