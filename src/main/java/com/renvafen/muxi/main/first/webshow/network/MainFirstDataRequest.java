/*
 * Posts to the given URL with a "v" timestamp parameter and, when the result reports success,
 * turns its data payload into a MainFirstData by writing it to JSON and parsing it back with Gson.
 */
package com.renvafen.muxi.main.first.webshow.network;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.bean.MainFirstData;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

public final class MainFirstDataRequest extends NetworkRequester {
    public final MainFirstData fetchMainFirstData(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        // The "v" value is the current millisecond clock, so it changes on every call.
        DResult result = post(url, MapsKt.hashMapOf(new Pair[]{TuplesKt.to("v", String.valueOf(System.currentTimeMillis()))}));
        // A null result or a false isOk gives null.
        return Intrinsics.areEqual(result != null ? Boolean.valueOf(result.isOk) : null, true) ? new Gson().fromJson(new Gson().toJson(result.getData()), MainFirstData.class) : null;
    }
}
