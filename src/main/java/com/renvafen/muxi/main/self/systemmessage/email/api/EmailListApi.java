/*
 * Fetches one page of the user's emails by passing page, pageSize and token to the inherited get
 * call. When the result reports success, its data is converted with Gson into a UserEmailBean;
 * otherwise null is returned.
 */
package com.renvafen.muxi.main.self.systemmessage.email.api;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.self.systemmessage.email.bean.UserEmailBean;

public final class EmailListApi extends NetworkRequester {

    public final UserEmailBean fetchEmailPage(String url, int page, String pageSize, String token) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(pageSize, "pageSize");
        Intrinsics.checkParameterIsNotNull(token, "token");
        DResult result = get(url, MapsKt.hashMapOf(TuplesKt.to("page", String.valueOf(page)), TuplesKt.to("pageSize", pageSize), TuplesKt.to("token", token)));
        // A null result and a result whose isOk is false both give null. On success the untyped
        // data is serialized to JSON and parsed back to turn it into the typed bean.
        return Intrinsics.areEqual(result != null ? Boolean.valueOf(result.isOk) : null, Boolean.valueOf(true))
            ? (new Gson().fromJson(new Gson().toJson(result.getData()), UserEmailBean.class))
            : null;
    }
}
