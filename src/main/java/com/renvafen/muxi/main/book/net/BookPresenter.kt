package com.renvafen.muxi.main.book.net

import android.util.Log
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.main.book.BookCommonFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookPresenter : BasePresenter<BookService>() {
    private var requesting = false
    private val bookModel by lazy { BookModel() }

    fun loadBook(url: String, beginTime: String?, countDays: String, token: String, type: String, sort: String?) {
        if (!requesting) {

            val subscribe = Observable.just(url)
                    .map { url ->
                        bookModel.fetchBook(url, beginTime, countDays, token, type, sort)
                    }.subscribeOn(Schedulers.d())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        if (this.disposed) return@subscribe
                        (view as BookCommonFragment)?.let {
                            it.onBooksLoaded(bean)
                            requesting = false
                            it.onStatus(false, "")
                        }
                    },
                            { throwable ->
                                Log.e("throwable", throwable.message)
                            })
            compositeDisposable.add(subscribe)
        }
    }

    fun loadTids(url: String, token: String) {
        if (!requesting) {

            val subscribe = Observable.just(url)
                    .map { url ->
                        bookModel.fetchTidList(url, token)
                    }.subscribeOn(Schedulers.d())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        if (this.disposed) return@subscribe
                        (view as BookCommonFragment)?.let {
                            it.setTidList(data)
                            requesting = false
                        }
                    },
                            { throwable ->
                                Log.e("throwable", throwable.message)
                            })
            compositeDisposable.add(subscribe)
        }
    }

    /**
     * 收藏/取消收藏
     */
    fun postBookInfo(url: String, page: Int?, pageSize: Int?, browseType: Int, token: String, collect: Boolean, collectCount: Int) {
        if (requesting) return
        val subscribe = Observable.just(url)
                .map { bookModel.postTidPage(url, page, pageSize, browseType, token) }
                .subscribeOn(Schedulers.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dresult ->
                    if (disposed) return@subscribe
                    if (dresult.isOk) {
                        (view as BookCommonFragment)?.onCollectResult(collect, collectCount)
                    } else {
                        view?.showMessage(dresult?.message?.message)
                    }
                }, { throwable -> Log.e("throwable", throwable.message) })
        compositeDisposable.add(subscribe)
    }
}
