/*
 * Declares the two community endpoints for auto-buying settings, both sent as POST with query
 * parameters and returned as RxJava Observables wrapping a DResult. The nested helper replaces
 * chosen arguments of the list request with defaults before delegating to the interface, and the
 * presenter calls the list endpoint through it.
 */
package com.renvafen.muxi.main.self.setting.autobuyoption.mvp;

import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.self.setting.autobuyoption.bean.EmptyResult;
import com.renvafen.muxi.main.self.setting.autobuyoption.bean.WorkListBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PurchaseOptionsApi {

    @POST("v1/qingcheng/community/mine/get_auto_buying")
    Observable<DResult<WorkListBean>> fetchAutoBuyingWorks(@Query("token") String token, @Query("page") int page, @Query("pageSize") String pageSize);

    @POST("v1/qingcheng/community/mine/modify_auto_buying")
    Observable<DResult<EmptyResult>> updateAutoBuying(@Query("token") String token, @Query("gindex") String gindex, @Query("is_auto_buying") int isAutoBuying);

    /**
     * Default-argument entry point for fetchAutoBuyingWorks; the API instance to call is passed in
     * explicitly.
     */
    final class PurchaseOptionsApiDefaults {
        // Each set bit in mask makes the matching argument take its default value.
        public static Observable<DResult<WorkListBean>> fetchAutoBuyingWorks(PurchaseOptionsApi instance, String token, int page, String pageSize, int mask, Object obj) {
            // The last argument must be null, or the call throws before any request is built.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: autoPurchaserOptionsWorks");
            }
            // Bit 2 maps to page and bit 4 to pageSize; for example, mask 4 keeps the caller's
            // page and sends pageSize "20".
            if ((mask & 2) != 0) {
                page = 0;
            }
            if ((mask & 4) != 0) {
                pageSize = "20";
            }
            return instance.fetchAutoBuyingWorks(token, page, pageSize);
        }
    }
}
