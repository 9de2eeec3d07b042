/*
 * Runs the story line's three network calls off the main thread and hands each result back to the
 * attached fragment on the main thread. Each method wraps a blocking repository call in
 * Observable.just(...).map, runs it on the io scheduler and observes on the Android main thread.
 * Each subscription is added to compositeDisposable from BasePresenter. All three share the
 * requesting flag, so a call returns at once while it is true, and each success path sets it to
 * false. Results are cast to StoryLineFragment or EndFragment depending on the method, so the
 * attached view must be the matching fragment.
 */
package com.renvafen.muxi.detail.storyline.api

import com.renvafen.muxi.commonbase.log.LogUtils
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult
import com.renvafen.muxi.detail.storyline.StoryLineFragment
import com.renvafen.muxi.detail.storyline.data.StoryLineBean
import com.renvafen.muxi.detail.storyline.endfragment.EndFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class StoryLinePresenter : BasePresenter<StoryLineRepositoryContract>() {
    /**
     * Created on first use, so a presenter that never loads anything never builds a repository.
     */
    private val storyLineModel: StoryLineRepository by lazy { StoryLineRepository() }
    /**
     * Guard shared by all three methods; the success handlers clear it, and no error handler
     * changes it.
     */
    private var requesting = false

    fun loadStoryLine(url: String, uid: String, gIndex: String, wVer: String, token: String) {
        if (requesting)
            return
        val disposable= Observable.just(url)
            .map {
                storyLineModel.fetchStoryLine(url, uid, gIndex, wVer, token)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<StoryLineBean> {
                override fun accept(t: StoryLineBean) {
                    // Drops the result once the view is detached, so a response arriving after
                    // detach does not reach the fragment.
                    if (detached)
                        return
                    (view as StoryLineFragment).onData(t)
                    requesting = false
                    view.onStatus(false, "")
                }
            },
                Consumer<Throwable> { LogUtils.d("throwable", it.message) })
        compositeDisposable.add(disposable)
    }


    fun loadFileContent(url: String, index: Int) {
        if (requesting)
            return
        val disposable = Observable.just(url)
            .map {
                storyLineModel.fetchText(url)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<String> {
                override fun accept(content: String) {
                    if (detached)
                        return
                    LogUtils.d("----->File", content)
                    (view as StoryLineFragment).onFileLoaded(content, index)
                    requesting = false
                    view.onStatus(false, "")
                }
            },
                Consumer<Throwable> { LogUtils.d("throwable", it.message) })
        compositeDisposable.add(disposable)
    }


    fun submitPraise(
        url: String,
        uid: String,
        gIndex: String,
        chapterId: String,
        isPraise: String,
        token: String,
        index: Int
    ) {
        if (requesting)
            return
        val disposable = Observable.just(url)
            .map {
                storyLineModel.praiseChapter(url, uid, gIndex, chapterId, isPraise, token)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<DResult<*>?> {
                override fun accept(result: DResult<*>?) {
                    if (detached)
                        return
                    (view as EndFragment).onPraiseResult(result?.isOk, index)
                    requesting = false
                    view.onStatus(false, "")
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        LogUtils.d("throwable", t.message)
                        (view as EndFragment).onPraiseResult(false, index)
                    }
                })
        compositeDisposable.add(disposable)
    }

}
