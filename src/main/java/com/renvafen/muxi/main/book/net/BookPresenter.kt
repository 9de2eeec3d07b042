/*
 * Fetches books and a tid list, and posts collect or uncollect changes, through BookRemoteSource,
 * handing each result to a BookCommonFragment view. Every method wraps a blocking source call in
 * an Observable that runs on a new thread and delivers on the Android main thread. Each
 * subscription is added to compositeDisposable. Results are dropped once the presenter is
 * detached, and errors are only logged. The requesting flag is shared by all three methods and
 * decides whether a call starts at all.
 */
package com.renvafen.muxi.main.book.net

import android.util.Log
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.main.book.BookCommonFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookPresenter : BasePresenter<BookService>() {
    /**
     * All three methods start nothing while this is true; the success handlers of loadBook and
     * loadTids set it back to false, and the error handlers leave it unchanged.
     */
    private var requesting = false
    private val bookModel by lazy { BookRemoteSource() }

    fun loadBook(url: String, beginTime: String?, countDays: String, token: String, type: String, sort: String?) {
        if (!requesting) {

            // just(url) only feeds the map, so the fetch runs at subscription time on the new
            // thread rather than on the caller's thread.
            val subscribe = Observable.just(url)
                    .map { url ->
                        bookModel.fetchBook(url, beginTime, countDays, token, type, sort)
                    }.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        if (this.detached) return@subscribe
                        (view as BookCommonFragment)?.let {
                            it.onBooksLoaded(bean)
                            // The flag is cleared only after the books reach the view, then
                            // onStatus(false, "") is sent.
                            requesting = false
                            it.onStatus(false, "")
                        }
                    },
                            { throwable ->
                                Log.e("throwable", throwable.message ?: throwable.toString())
                            })
            // Adding it to compositeDisposable means disposing that container also cancels this
            // pending request.
            compositeDisposable.add(subscribe)
        }
    }

    fun loadTids(url: String, token: String) {
        if (!requesting) {

            val subscribe = Observable.just(url)
                    .map { url ->
                        bookModel.fetchTidList(url, token)
                    }.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        if (this.detached) return@subscribe
                        (view as BookCommonFragment)?.let {
                            it.setTidList(data)
                            requesting = false
                        }
                    },
                            { throwable ->
                                Log.e("throwable", throwable.message ?: throwable.toString())
                            })
            compositeDisposable.add(subscribe)
        }
    }

    /**
     * 收藏/取消收藏
     */
    fun postBookInfo(url: String, tid: Int?, gindex: Int?, version: Int, user_authorize: String, collect: Boolean, position: Int) {
        // Unlike the loads, this returns early on the flag but never changes it, so a collect
        // toggle does not affect later loads.
        if (requesting) return
        val subscribe = Observable.just(url)
                .map { bookModel.postTidPage(url, tid, gindex, version, user_authorize) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dresult ->
                    if (detached) return@subscribe
                    // On success the view receives the requested collect state and list position
                    // to update that one item; otherwise the server's message context is shown.
                    if (dresult.isOk) {
                        (view as BookCommonFragment)?.onCollectResult(collect, position)
                    } else {
                        view?.showMessage(dresult?.message?.context)
                    }
                }, { throwable -> Log.e("throwable", throwable.message ?: throwable.toString()) })
        compositeDisposable.add(subscribe)
    }
}
