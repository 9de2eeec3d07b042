/*
 * Loads background configurations for an image style on a new thread and delivers them to the view
 * on the Android main thread. The subscription is kept in the inherited compositeDisposable so it
 * ends with the presenter, and errors only get logged.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.presenter

import android.util.Log
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BgPresenter : BasePresenter<DynamicBgContract>() {
    val repository = DynamicBgConfigRepository()

    fun loadBackgrounds(imageStyleId: String) {
        // The emitted item is ignored and only triggers map, so the repository call runs on the
        // subscribeOn thread rather than the caller's.
        val temp: Disposable =
                Observable.just("")
                        .map { repository.loadBgConfigs(imageStyleId) }
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<List<DynamicBgConfigBean>> {
                            // Results arriving after the presenter is disposed are dropped instead
                            // of reaching a detached view.
                            if (!isDisposed) {
                                view.setBgConfigs(it)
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
