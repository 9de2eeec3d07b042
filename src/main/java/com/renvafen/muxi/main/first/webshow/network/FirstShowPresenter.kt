/*
 * Fetches the first-page data from a path under the configured CMS base URL on a background
 * thread, then hands the result to the attached fragment on the main thread. Each subscription
 * goes into the base presenter's composite disposable.
 */
package com.renvafen.muxi.main.first.webshow.network

import android.util.Log

import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.main.first.webshow.FirstShowWebFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class FirstShowPresenter :
    BasePresenter<WebShowService>() {

    /**
     * Built on first use, so the request model is only created once a load runs.
     */
    private val firstModel: MainFirstDataRequest by lazy {
        MainFirstDataRequest()
    }

    private  var loading = false


    fun loadFirstData() {
        var mainFirstWeb = BaseApplication.getMainApplication().webConfig.cmsJsonUrl + "t_1/54.json"

        if (loading) return
        val disposable = Observable.just(mainFirstWeb)
            .map {
                // The fetch runs inside map, so it executes on the subscribeOn thread, not the
                // main thread.
                firstModel.fetchMainFirstData(
                    mainFirstWeb
                )
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Skips the view callbacks once the presenter is detached, because the view may no
                // longer exist.
                if (!detached) {
                    (view as FirstShowWebFragment).onData(it)
                    loading = false
                    view.onStatus(false,"")
                }
            }, {throwable ->
                Log.e("throwable",throwable.message.toString())
            })
        compositeDisposable.add(disposable)
    }

}
