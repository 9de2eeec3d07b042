/*
 * Fetches one page of emails on a new thread and passes the result to the email fragment on the
 * main thread. A loading flag makes calls that arrive while a fetch is running return at once; on
 * error the fragment gets null.
 */
package com.renvafen.muxi.main.self.systemmessage.email.api

import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.main.self.systemmessage.email.EmailFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmailPresenter : BasePresenter<EmailService>() {
    private var loading: Boolean = false

    private val emailModel by lazy {
        EmailListApi()
    }

    /**
     * The token default is read from the logged-in user each time it is used.
     */
    fun fetchEmails(url: String, page: Int = 1, pageSize: String = "10",token:String=BaseApplication.getMainApplication().user.token) {
        if (loading) {
            return
        }

        loading = true

        compositeDisposable.add(
            Observable.just(url)
                .map {
                    return@map emailModel.fetchEmailPage(url, page, pageSize, token)
                }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // While detached, loading stays true, so later calls return early.
                    if (!detached) {
                        (getView() as EmailFragment).showEmails(it)
                        loading = false
                    }

                }, {
                    loading = false
                    (getView() as EmailFragment).showEmails(null)

                }))
    }
}
