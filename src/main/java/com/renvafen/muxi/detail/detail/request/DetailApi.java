/*
 * Declares the community detail endpoints for Retrofit. Every method is a POST whose arguments
 * travel as URL query parameters named by @Query, with no request body. All but addComment return
 * an RxJava Observable of DResult around the payload bean, and DetailPresenter subscribes to
 * these. The author-games and related-games endpoints take page and pageSize and return WorksBean
 * pages. Java parameter names can differ from the query keys: praiseGame's is_praise is sent as
 * praise_num.
 */
package com.renvafen.muxi.detail.detail.request;

import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.detail.comment.data.AddReplyBean;
import com.renvafen.muxi.detail.detail.data.DataMiniBean;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.renvafen.muxi.detail.detail.data.WorksBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation from these annotations. The paths have no leading slash,
 * so Retrofit appends them to the path of the client's base URL.
 */
public interface DetailApi {

    /**
     * 根据工程主键id获取工程详情信息
     */
    @POST("v1/qingcheng/community/detail/get_page_by_details")
    Observable<DResult<DetailBean>> getPageByDetails(
            @Query("token") String token,
            @Query("gindex") String gindex,
            @Query("version") int version);

    /**
     * 根据工程主键id点赞
     */
    @POST("v1/qingcheng/community/detail/praise_game")
    Observable<DResult<DataMiniBean>> praiseGame(
            @Query("token") String token,
            @Query("tid") String tid,
            @Query("gindex") String gindex,
            @Query("praise_num") String is_praise);


    /**
     * 根据工程主键id收藏
     */
    @POST("v1/qingcheng/community/detail/set_collection")
    Observable<DResult<DataMiniBean>> setCollection(
            @Query("token") String token,
            @Query("tid") String tid,
            @Query("gindex") String gindex,
            @Query("version") String version);

    /**
     * 根据工程主键id取消收藏
     */
    @POST("v1/qingcheng/community/detail/cancel_collection")
    Observable<DResult<DataMiniBean>> cancelCollection(
            @Query("token") String token,
            @Query("tid") String tid,
            @Query("gindex") String gindex);

    /**
     * 根据作者id关注作者
     */
    @POST("v1/qingcheng/community/detail/follow_author")
    Observable<DResult<DataMiniBean>> followAuthor(
            @Query("token") String token,
            @Query("authorUid") String authorUid);

    /**
     * 根据作者id取消关注作者
     */
    @POST("v1/qingcheng/community/detail/cancel_follow_author")
    Observable<DResult<DataMiniBean>> cancelFollowAuthor(
            @Query("token") String token,
            @Query("authorUid") String authorUid);

    /**
     * 根据工程主键id获取作者的更多作品
     */
    @POST("v1/qingcheng/community/detail/get_page_by_author_game")
    Observable<DResult<WorksBean>> getPageByAuthorGame(
            @Query("token") String token,
            @Query("gindex") String gindex,
            @Query("page") int page,
            @Query("pageSize") int page_size);

    /**
     * 根据工程主键id获取更多相关作品
     */
    @POST("v1/qingcheng/community/detail/get_page_by_related_game")
    Observable<DResult<WorksBean>> getPageByRelatedGame(
            @Query("token") String token,
            @Query("gindex") String gindex,
            @Query("page") int page,
            @Query("pageSize") int page_size);


    /**
     * Unlike the other methods, this one returns a Retrofit Call rather than an Observable, so
     * nothing is sent until the caller runs execute or enqueue, and a Call runs only once (clone
     * it to retry). The content and nickname go into the query string, where Retrofit URL-encodes
     * them.
     */
    @POST("v1/qingcheng/community/comment/add_comment")
    Call<DResult<AddReplyBean>> addComment(
            @Query("token") String token,
            @Query("gindex") String gindex,
            @Query("deviceType") String deviceType,
            @Query("content") String content,
            @Query("nickname") String nickname);
}
