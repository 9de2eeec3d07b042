/*
 * Declares the Retrofit endpoints the detail dialogs use for crystal tasks, buying reading time,
 * collections, praise, new-user checks and crystal sending. Every method is a POST whose arguments
 * all travel as URL query parameters rather than a request body, and every response is wrapped in
 * DResult. Three methods return RxJava Observables that send their request once subscribed; the
 * other five return Retrofit Calls that send nothing until executed or enqueued.
 */
package com.renvafen.muxi.detail.detail.dialog;

import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.detail.detail.data.BuyDayilyReadingBean;
import com.renvafen.muxi.detail.detail.data.CrystalBean;
import com.renvafen.muxi.detail.detail.data.DataMiniBean;
import com.renvafen.muxi.detail.detail.data.NewUserBean;
import com.renvafen.muxi.detail.detail.data.SendCrystalBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DetailService {

    /**
     * Numeric-looking values such as crysCount and taskState are typed String, so they reach the
     * query string exactly as the caller formats them.
     */
    @POST("v1/qc/usercrys/task/updateCrysTask")
    Observable<DResult<Boolean>> updateCrysTask(@Query("taskId") String taskId,
                                       @Query("crysCount") String crysCount,
                                       @Query("taskState") String taskState,
                                       @Query("token") String token);

    /**
     * Unlike the collection and praise calls, channel_type and plat_type are typed int, so
     * Retrofit writes them into the query as decimal text.
     */
    @POST("v1/qingcheng/community/engine/buy_read_time")
    Observable<DResult<BuyDayilyReadingBean>> buyReadTime(@Query("type") String type,
                                                 @Query("num") String num,
                                                 @Query("buyTime") String buyTime,
                                                 @Query("token") String token,
                                                 @Query("channel_type") int channel_type,
                                                 @Query("plat_type") int plat_type);

    @POST("v1/qingcheng/community/detail/cancel_collection")
    Call<DResult<DataMiniBean>> cancelCollection(@Query("token") String token,
                                                 @Query("tid") String tid,
                                                 @Query("gindex") String gindex);

    /**
     * Same query as cancelCollection plus a version parameter, so both must be given matching
     * token, tid and gindex to act on the same item.
     */
    @POST("v1/qingcheng/community/detail/set_collection")
    Call<DResult<DataMiniBean>> setCollection(@Query("token") String token,
                                              @Query("tid") String tid,
                                              @Query("gindex") String gindex,
                                              @Query("version") String version);

    @POST("v1/qingcheng/community/detail/praise_game")
    Call<DResult<DataMiniBean>> praiseGame(@Query("token") String token,
                                           @Query("tid") String tid,
                                           @Query("gindex") String gindex,
                                           @Query("praise_num") String praise_num);

    @POST("v1/qingcheng/community/user/check_new_user")
    Observable<DResult<NewUserBean>> checkNewUser(@Query("token") String token);

    /**
     * A Retrofit Call can be executed only once; a second request needs a clone or a fresh call to
     * this method.
     */
    @POST("v1/qingcheng/community/mine/refresh_crystal")
    Call<DResult<CrystalBean>> refreshCrystal(@Query("token") String token);

    /**
     * Shares the int channel_type and plat_type pair with buyReadTime, while crystal_num is passed
     * as text.
     */
    @POST("v1/qingcheng/community/detail/send_crystal")
    Call<DResult<SendCrystalBean>> sendCrystal(@Query("gindex") String gindex,
                                               @Query("tid") String tid,
                                               @Query("version") String version,
                                               @Query("crystal_num") String crystal_num,
                                               @Query("token") String token,
                                               @Query("channel_type") int channel_type,
                                               @Query("plat_type") int plat_type);
}
