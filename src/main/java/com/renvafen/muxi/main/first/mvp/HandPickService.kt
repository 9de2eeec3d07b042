/*
 * Retrofit endpoints for the hand-pick page. Each path is relative to the base URL the Retrofit
 * instance is built with, and each call returns an Observable of a DResult.
 */
package com.renvafen.muxi.main.first.mvp

import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult
import com.renvafen.muxi.main.first.bean.HeadBean
import com.renvafen.muxi.main.first.bean.RecommendBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** 精选页接口 */
interface HandPickService {
    @GET("v1/qc/handPick")
    fun getHandPicks(@Query("type") type: Int, @Query("token") token: String): Observable<DResult<HeadBean>>

    /**
     * Every argument, the token included, is appended to the URL as a query parameter.
     */
    @GET("v1/qc/recommendList")
    fun getRecommendList(@Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("start") start: Int,
                         @Query("count") count: Int, @Query("token") token: String): Observable<DResult<RecommendBean>>

    @GET("v1/qc/categoryList")
    fun getCategoryList(@Query("token") token: String, @Query("category") category: Int): Observable<DResult<List<Any>>>
}
