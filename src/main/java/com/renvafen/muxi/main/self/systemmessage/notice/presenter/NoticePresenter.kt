/*
 * Loads a paged message list and sends comment reports, running each blocking NoticeModel call on
 * the IO scheduler and handling its result on the main thread. Both methods share one loading
 * flag, so only one request from this presenter can be in flight at a time. Loaded data is handed
 * to the attached view, which must be a NoticeFragment. Each subscription is added to the
 * presenter's compositeDisposable.
 */
package com.renvafen.muxi.main.self.systemmessage.notice.presenter

import android.util.Log
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.main.self.childfunc.mymessage.bean.MyMessageListData
import com.renvafen.muxi.main.self.systemmessage.comment.api.CommentListener
import com.renvafen.muxi.main.self.systemmessage.comment.mvp.NoticeModel
import com.renvafen.muxi.main.self.systemmessage.notice.NoticeFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NoticePresenter : BasePresenter<CommentListener>() {
    private val noticeModel by lazy {
        return@lazy NoticeModel()
    }
    /**
     * Shared by both methods: while it is true, any call to either method returns at once and does
     * nothing.
     */
    private var loading = false

    /**
     * 请求消息列表数据
     * @param url String 请求地址
     * @param page Int 页数
     * @param pageSize String 每页显示的条数
     * @param token String 口令
     * @param isRefresh Boolean 是否是下拉刷新
     */
    fun loadMessages(
        url: String,
        page: Int = 1,
        pageSize: String = "20",
        token: String = BaseApplication.getMainApplication().user.token,
        isRefresh: Boolean = false
    ) {
        if (loading) return
        loading = true
        // The url is only a seed value; the network work happens inside map, so it runs on the io
        // thread set by subscribeOn.
        val subscribe = Observable.just(url)
            .map<MyMessageListData>{noticeModel.getMessageList(url, page, pageSize,token)}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Results are delivered only while the view is attached, and the flag is cleared
                // after the fragment has received the data.
                if (!detached) {
                    (view as NoticeFragment).onDataLoaded(it, isRefresh)
                    loading = false
                }
            }, {
                // Clearing the flag on error lets the next call try again; the failure itself is
                // only logged.
                loading = false
                Log.e("throwable", it.message.toString())
            })
        compositeDisposable.add(subscribe)
    }

    fun reportComment(
        type: String = "1"
        , informs: String = ""
        , token: String = BaseApplication.getMainApplication().user.token
        , requestUrl: String = BaseApplication.getMainApplication().webConfig.communityUrl + BaseApplication.getMainApplication().webConfig.editMessage
    ) {
        // This uses the same flag as loadMessages, so a report is dropped while a list load is
        // still pending.
        if (loading) return
        loading = true
        val subscribe = Observable.just(requestUrl)
            .map { noticeModel.reportComment(type, informs, token, requestUrl) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!detached) {
                    loading = false
                }
            }, {
                loading = false
                Log.e("throwable", it.message.toString())
            })
        compositeDisposable.add(subscribe)
    }
}
