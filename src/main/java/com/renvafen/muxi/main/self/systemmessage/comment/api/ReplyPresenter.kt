/*
 * Loads a comment list and posts replies with RxJava, running the blocking ReplyModel calls on the
 * io scheduler and handing results to the attached MessageCommentFragment on the main thread. Each
 * operation has its own busy flag, so a second call made while one is in flight returns at once.
 * Every subscription is added to the presenter's compositeDisposable.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.api

import android.util.Log
import com.google.gson.Gson
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.main.self.systemmessage.comment.MessageCommentFragment
import com.renvafen.muxi.main.self.systemmessage.comment.bean.AddReplyBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReplyPresenter : BasePresenter<CommentActionListener>() {

    private val replyModel: ReplyModel by lazy { ReplyModel() }

    /**
     * Busy flag for loadComments, set before subscribing and cleared when comments are shown or an
     * error arrives.
     */
    private var requesting = false

    /**
     * Busy flag for replyComment, cleared first in both the success and the error handler, whether
     * or not the view is still attached.
     */
    private var replying = false

    /**
     * The token default is read from the application's current user each time the call is made
     * without one.
     */
    fun loadComments(url: String, page: Int = 1, pageSize: String = "10", token : String = BaseApplication.getMainApplication().user.token) {

        if (requesting) {
            return
        }

        requesting = true

        // The map call runs on the io thread and observeOn moves delivery to the main thread, so
        // flag writes and view calls all happen on the main thread.
        val subscription = Observable.just(url).map { replyModel.getCommentList(url, page, pageSize, token) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!detached) {
                        (view as MessageCommentFragment).showComments(it)
                        requesting = false
                    }
                }) { throwable: Throwable ->
                    requesting = false
                    Log.e("throwable", throwable.message.toString())
                }

        compositeDisposable.add(subscription)
    }

    fun replyComment(url: String, gindex: String, commentId: String, content: String, deviceType: String, nickname: String) {
        if (replying) {
            return
        }
        replying = true
        val subscription = Observable.just(url).map { replyModel.postComment(url, gindex, commentId, content, deviceType, nickname) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    replying = false
                    if (!detached) {
                        // This safe cast skips the update silently when the view is some other
                        // type.
                        val commentFragment = view as? MessageCommentFragment
                        if (commentFragment != null) {
                            if (it.isOk) {
                                // Serializing data back to JSON and parsing it as AddReplyBean
                                // maps its fields by name, whatever type data was parsed into.
                                val addReplyBean2 = Gson().fromJson(Gson().toJson(it.data), AddReplyBean::class.java)
                                commentFragment.onLoginEvent(addReplyBean2)
                                // A successful post clears the saved draft, while a failed one
                                // keeps the typed content so the user does not lose it.
                                commentFragment.saveContent = ""
                            } else {
                                //2512 表示需要实名认证
                                if (it.message.code==2512){
                                    commentFragment.showRealNameDialog()
                                }else{
                                    commentFragment.showMessage(it.message?.context)
                                }
                                commentFragment.saveContent = content
                            }
                        }
                    }

                }) {
                    replying = false
                    val commentFragment = view as? MessageCommentFragment
                    // A network or mapping failure shows the throwable's message, if the view is
                    // the comment fragment.
                    commentFragment?.showMessage(it.message);                }

        compositeDisposable.add(subscription)
    }


}
