/*
 * Drives the account verification screen. Each request method wraps a blocking LoginApi call in a
 * one-shot Observable that runs on the IO scheduler and delivers its result on the main thread to
 * VerifyAccountFragment. Each subscription is added to compositeDisposable from BasePresenter.
 * Results reach the view only while isDisposed is false, and errors are only logged.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount.contract

import android.util.Log
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount.VerifyAccountFragment
import com.renvafen.muxi.login.api.LoginApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class VerifyAccountPresenter : BasePresenter<VerifyAccountView>() {

    /**
     * Created on first use, so a presenter that never sends a request never builds a LoginApi.
     */
    private val loginModel: LoginApi by lazy {
        LoginApi()
    }

    fun verifyPhoneCode(requestUrl: String, phoneNumber: String, verificationCode: String) {
        // The emitted URL only triggers the chain once; map ignores it and uses the captured
        // parameters, so the network call runs off the main thread.
        val disposable = Observable.just(requestUrl)
                .map {
                    loginModel.verifySmsCode(phoneNumber, verificationCode, requestUrl)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isDisposed) {
                        val view = view as VerifyAccountFragment
                        view.onVerifyResult(it)
                    }
                }, {
                    Log.e("throwable", it.message ?: it.toString())
                })
        compositeDisposable.add(disposable)
    }

    fun makeToast(message: String?) {
        view?.showMessage(message)
    }

    /**
     * When token is omitted, it is read from the application's current user each time the method
     * is called, not once per presenter.
     */
    fun verifyThirdParty(requestUrl: String,
                         account: String? = null,
                         token: String = BaseApplication.getMainApplication().user.token,
                         platformType: String,
                         platformValue: String,
                         extraParams: JSONObject? = null) {
        val disposable = Observable.just(requestUrl)
                .map {
                    loginModel.bindPlatform(requestUrl, account, token, platformType, platformValue, extraParams)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isDisposed) {
                        val view = view as VerifyAccountFragment
                        view.onThirdPartyResult(it)
                    }
                }, {
                    Log.e("throwable", it.message ?: it.toString())
                })
        compositeDisposable.add(disposable)
    }
}
