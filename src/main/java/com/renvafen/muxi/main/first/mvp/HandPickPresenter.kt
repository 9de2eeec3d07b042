/*
 * Loads first-screen content through a Retrofit service built against the community URL from the
 * application config. Each load method calls one service endpoint, applies the shared scheduler
 * transformer and subscribes a ResultObserver. Any failure shows its error message on the view.
 * Head results are handed to the view after casting it to HandPickFragment.
 */
package com.renvafen.muxi.main.first.mvp

import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.presenter.BasePresenter
import com.renvafen.muxi.commonbase.network.ResultObserver
import com.renvafen.muxi.commonbase.network.RetrofitClient
import com.renvafen.muxi.commonbase.network.SchedulerTransformer
import com.renvafen.muxi.main.first.bean.HeadBean
import com.renvafen.muxi.main.first.bean.RecommendBean
import com.renvafen.muxi.main.first.handpick.HandPickFragment

class HandPickPresenter : BasePresenter<HandPickView>() {

    private var mxRetrofit: RetrofitClient
    private var handPickService: HandPickService

    /**
     * The config is read only once, here, so a later change to communityUrl does not reach this
     * presenter's client.
     */
    init {
        val application = BaseApplication.getMainApplication()
        val communityUrl = application.config.communityUrl
        mxRetrofit = RetrofitClient(communityUrl)
        handPickService = mxRetrofit.createService(HandPickService::class.java)
    }

    fun loadHandPicks(i: Int, token: String) {
        val handPicks = handPickService.getHandPicks(i, token)
        handPicks.compose(SchedulerTransformer.applySchedulers())
            .subscribe(object : ResultObserver<HeadBean>() {
                override fun onFailure(e: Throwable, errorMsg: String) {
                    view?.showMessage(errorMsg)
                }

                // A null view casts to null and the call is skipped, but a non-null view that is
                // not a HandPickFragment throws ClassCastException.
                override fun onSuccess(t: HeadBean?) {
                    (view as HandPickFragment?)?.addHandPickItem(t)
                }
            })
    }

    fun loadRecommendList(i: Int, i1: Int, i2: Int, i3: Int, token: String) {
        val recommendList = handPickService.getRecommendList(i, i1, i2, i3, token)
        recommendList.compose(SchedulerTransformer.applySchedulers())
            .subscribe(object: ResultObserver<RecommendBean>() {
                override fun onFailure(e: Throwable, errorMsg: String) {
                    view?.showMessage(errorMsg)
                }

                override fun onSuccess(t: RecommendBean?) {

                }
            })

    }

    fun loadCategoryList(i: Int, token: String) {
        // The service takes the token first and i second, the reverse of this method's parameter
        // order.
        val categoryList = handPickService.getCategoryList(token, i)
        categoryList.compose(SchedulerTransformer.applySchedulers())
            .subscribe(object: ResultObserver<List<Any>>() {
                override fun onFailure(e: Throwable, errorMsg: String) {
                    view?.showMessage(errorMsg)
                }

                override fun onSuccess(t: List<Any>?) {

                }

            })
    }

}
