package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.presenter

import android.util.Log
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.DynamicBgSetActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.l
import io.reactivex.schedulers.Schedulers

class BgPresenter : BasePresenter<DynamicBgContract>() {
    val repository = DynamicBgConfigRepository()

    fun loadBackgrounds(imageStyleId: String) {
        val temp: Disposable =
                l.just("")
                        .map { repository.loadBgConfigs(imageStyleId) }
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<List<DynamicBgConfigBean>> {
                            if (!isViewAttached) {
                                (view as DynamicBgSetActivity).bindBackgrounds(it)
                            }
                        }, ThrowableLogger.LOG_CONSUMER)
        compositeDisposable.add(temp)

    }


    internal class ThrowableLogger<T : Throwable> private constructor() : Consumer<T> {
        companion object {
            val LOG_CONSUMER = ThrowableLogger<Throwable>()
        }

        override fun accept(throwable: T) {
            // Log.e rejects a null message, so fall back to the throwable's description
            Log.e("throwable", throwable.message ?: throwable.toString())
        }
    }

}
