/*
 * Loads and changes the platform accounts bound to a user, and refreshes the user's token. Each
 * method runs one AccountSafeApi call on the IO scheduler, switches to the main thread and hands
 * the result to the view. The view is cast to AccountSafeActivity for bind results and to
 * LoginActivity for token errors. Every subscription goes into the shared compositeDisposable.
 */
package com.renvafen.muxi.login.accountsafe.api

import android.util.Log
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.login.LoginActivity
import com.renvafen.muxi.login.accountsafe.AccountSafeActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class AccountSafePresenter : BasePresenter<AccountSafeContract>() {

    val accountModel = AccountSafeApi()

    fun loadAccountItems(requestUrl:String) {
        // run makes accountModel the receiver, so fetchBindList and the other API calls below
        // resolve on it without a qualifier.
        accountModel.run {
            val disposable = Observable.just(requestUrl)
                    .map {
                        fetchBindList(requestUrl)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (!isDisposed) {
                            val view = view as AccountSafeActivity
                            view.onBindDataLoaded(it)
                        }
                    }, {
                        // On failure only a log line is written, so onBindDataLoaded is not called
                        // when the fetch throws.
                        Log.e("throwable", it.message ?: it.toString())
                    })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * As in verifyThirdParty, an omitted token is read from the application's current user at call
     * time.
     */
    fun bindPlatformAccount(requestUrl: String,
                            account: String? = null,
                            token: String = BaseApplication.getMainApplication().user.token,
                            platformType: String,
                            platformValue: String,
                            extraParams: JSONObject? = null) {
        accountModel.run {
            val disposable = Observable.just(requestUrl)
                    .map {
                        bindPlatform(requestUrl, account, token, platformType, platformValue, extraParams)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (!isDisposed) {
                            val view = view as AccountSafeActivity
                            view.onBindResult(it)
                        }
                    }, {
                        Log.e("throwable", it.message ?: it.toString())
                    })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Runs updateUserToken in the background. Success triggers nothing, while a failure shows the
     * throwable's message through the view cast to LoginActivity.
     */
    fun verifyToken(token: String) {
        accountModel.run {
            val disposable = Observable.just(token)
                    .map {
                        updateUserToken(token)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                        val view = view as LoginActivity
                        view.showMessage(it.message)
                    })
            compositeDisposable.add(disposable)
        }
    }
}
