/*
 * Runs a daily-reading purchase off the main thread and passes the result to the view. The model
 * is built lazily by the factory object on first use. Each request wraps a blocking model call in
 * an Observable that runs on an IO thread and delivers on the main thread. Its disposable is added
 * to compositeDisposable, and errors are only logged.
 */
package com.renvafen.muxi.main.charge.member.mvp

import android.util.Log
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.main.charge.member.VipMemberPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BuyDailyReadingPresenter : BasePresenter<MemberApi>() {

    /**
     * lazy accepts the factory object directly because it implements Function0.
     */
    private val modelLazy: BuyDailyReadingApi by lazy(ChargeModelFactory)

    private val model: BuyDailyReadingApi
        get() = modelLazy

    private var requesting = false

    fun requestDailyReading(
        url: String,
        type: String = "3",
        num: String = "100",
        buyTime: String = "24",
        token: String
    ) {
        if (requesting) return
        val disposable = Observable.just(url)
            .map {
                model.buyDailyReading(
                    url,
                    type, num, buyTime,
                    token
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // When disposed is set, the result is dropped and requesting is left unchanged.
                if (!disposed) {
                    (view as VipMemberPager).onDailyReadingBought(it)
                    requesting = false
                    view.onStatus(false, "")
                }
            }, ChargeErrorLogger)
        compositeDisposable.add(disposable)
    }


    private object ChargeErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Log.e("throwable", t?.message ?: t.toString())
        }
    }

    private object ChargeModelFactory : Function0<BuyDailyReadingApi> {
        override fun invoke(): BuyDailyReadingApi
                = BuyDailyReadingApi()
    }
}
