package com.renvafen.muxi.main.first.webshow.network

import android.util.Log

import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.main.first.webshow.FirstShowWebFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.l
import io.reactivex.schedulers.Schedulers

class FirstShowPresenter :
    BasePresenter<WebShowService>() {

    private val firstModel: FirstModel by lazy {
        FirstModel()
    }

    private  var loading = false


    fun loadFirstData() {
        var mainFirstWeb = "https://content.example/cms/cms_json/t_1/54.json"

        if (loading) return
        val disposable = l.just(mainFirstWeb)
            .map {
                firstModel.fetchMainFirstData(
                    mainFirstWeb
                )
            }
            .subscribeOn(Schedulers.d())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!disposed) {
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
