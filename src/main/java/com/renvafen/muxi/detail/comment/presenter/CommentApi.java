/*
 * Declares the Retrofit endpoints for a work's comment section: newest and hot comment pages,
 * posting comments and replies, liking and unliking, deleting, and fetching the input prompt,
 * recent readers and the caller's access rights. Each method returns an RxJava Observable of a
 * DResult wrapper. CommentPresenter turns this interface into a service through RetrofitClient and
 * subscribes to each call with a ResultObserver whose onSuccess receives the unwrapped payload.
 * Paths are relative, so they resolve against the base URL the client was built with.
 */
package com.renvafen.muxi.detail.comment.presenter;

import com.renvafen.muxi.commonbase.bean.community.UserAccessBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.detail.comment.data.AddReplyBean;
import com.renvafen.muxi.detail.comment.data.CommentPromptBean;
import com.renvafen.muxi.detail.comment.data.CommentVisitorBean;
import com.renvafen.muxi.detail.comment.data.CommentsBean;
import com.renvafen.muxi.detail.comment.data.OpreationResultBean;
import com.renvafen.muxi.detail.storyline.data.WorkEndCommentBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommentApi {

    /**
     * The only form-encoded call: the map's entries go into the request body as form fields,
     * whereas addReply sends its map as URL query parameters.
     */
    @FormUrlEncoded
    @POST("v1/qingcheng/community/comment/deleteUserComment")
    Observable<DResult<Boolean>> deleteUserComment(@FieldMap HashMap<String,String> hashMap);

    @GET("v1/qingcheng/community/comment/get_user_access")
    Observable<DResult<UserAccessBean>> fetchUserAccess(@Query("token") String token);

    @GET("v1/qingcheng/community/comment/get_comment_prompt")
    Observable<DResult<CommentPromptBean>> fetchCommentPrompt();

    @GET("v1/qingcheng/community/comment/findRecentReadUser")
    Observable<DResult<List<CommentVisitorBean>>> fetchVisitors(@Query("gindex") String gindex);

    /**
     * Although this is a POST, every argument is declared as a URL query parameter and no body
     * parameter is declared; page and pageSize select the slice of comments returned.
     */
    @POST("v1/qingcheng/community/comment/get_page_by_comment")
    Observable<DResult<CommentsBean>> fetchComments(@Query("token") String token, @Query("gindex") String gindex, @Query("page") int page, @Query("pageSize") int pageSize);

    @POST("v1/qingcheng/community/comment/praise_comment")
    Observable<DResult<OpreationResultBean>> praiseComment(@Query("token") String token, @Query("gindex") String gindex, @Query("commentUid") String commentUId, @Query("commentId") String commentId);

    /**
     * Shares its endpoint with addCommentWithTopic, which sends the same parameters plus
     * topicName.
     */
    @POST("v1/qingcheng/community/comment/add_comment")
    Observable<DResult<AddReplyBean>> addComment(@Query("token") String token, @Query("gindex") String gindex, @Query("deviceType") String deviceType, @Query("content") String content, @Query("nickname") String nickName);

    /**
     * Served from the workend path rather than the comment path, and answers with the storyline
     * module's WorkEndCommentBean.
     */
    @POST("v1/qingcheng/community/workend/get_work_end_comment")
    Observable<DResult<WorkEndCommentBean>> fetchWorkEndComments(@Query("token") String token, @Query("uid") String uid, @Query("gindex") String gindex, @Query("gameNode") String gameNode, @Query("topicName") String topicName, @Query("page") int page, @Query("pageSize") int pageSize);

    @POST("v1/qingcheng/community/comment/add_comment")
    Observable<DResult<AddReplyBean>> addCommentWithTopic(@Query("token") String uid, @Query("gindex") String gindex, @Query("deviceType") String deviceType, @Query("content") String content, @Query("nickname") String nickName, @Query("topicName") String topic);

    /**
     * Callers build the full parameter set in the map; the presenter later reads its content entry
     * back to save a draft when the call fails.
     */
    @POST("v1/qingcheng/community/comment/add_reply")
    Observable<DResult<AddReplyBean>> addReply(@QueryMap HashMap<String, String> queries);

    @POST("v1/qingcheng/community/comment/get_page_by_excomment")
    Observable<DResult<CommentsBean.ExcellentBean>> fetchHotComments(@Query("token") String token, @Query("gindex") String gindex, @Query("page") int page, @Query("pageSize") int pageSize);

    @POST("v1/qingcheng/community/comment/cancel_praise_comment")
    Observable<DResult<OpreationResultBean>> cancelPraiseComment(@Query("token") String token, @Query("gindex") String gindex, @Query("commentUid") String commentUId, @Query("commentId") String commentId);
}
