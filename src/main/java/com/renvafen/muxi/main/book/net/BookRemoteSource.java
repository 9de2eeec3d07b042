/*
 * Wraps the inherited post call for three book endpoints. Each method builds a string form map,
 * posts it to the caller's URL and turns the returned DResult into a bean, a list or the raw
 * result. Successful payloads are converted by serializing result.getData() back to JSON with Gson
 * and parsing that JSON into the target type, so data that arrives as generic maps ends up as
 * typed beans. On failure, fetchBook returns null and fetchTidList returns an empty list, while
 * postTidPage passes the result through unchanged.
 */
package com.renvafen.muxi.main.book.net;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.book.bean.BookBean;
import com.renvafen.muxi.main.book.bean.BookTidBean;

import java.util.ArrayList;
import java.util.List;

public final class BookRemoteSource extends NetworkRequester {
  public final BookBean fetchBook(String url, String endTime,
      String countDays, String token, String type,
      String tid) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(countDays, "countDays");
    Intrinsics.checkParameterIsNotNull(token, "token");
    Intrinsics.checkParameterIsNotNull(type, "type");
    // "tid" is only sent when it is present
    final DResult result = post(url,
        (tid == null || tid.length() == 0) ?
            MapsKt.hashMapOf(TuplesKt.to("endTime", endTime), TuplesKt.to("countDays", countDays),
                TuplesKt.to("token", token), TuplesKt.to("type", type)) :
            MapsKt.hashMapOf(TuplesKt.to("endTime", endTime), TuplesKt.to("countDays", countDays),
                TuplesKt.to("token", token), TuplesKt.to("type", type), TuplesKt.to("tid", tid)));
    // A null result and a result whose isOk is false both lead to null. Comparing against true
    // with areEqual covers the missing result without a separate branch.
    return Intrinsics.areEqual(result != null ? Boolean.valueOf(result.isOk) : null, true) ?
        new Gson().fromJson(new Gson().toJson(result.getData()), BookBean.class) : null;
  }

  public final List<BookTidBean> fetchTidList(String url, String token) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(token, "token");
    final DResult result = post(url, MapsKt.hashMapOf(TuplesKt.to("token", token)));
    if (Intrinsics.areEqual(result != null ? Boolean.valueOf(result.isOk) : null, true)) {
      // TidListTypeToken carries the generic List<BookTidBean> type, which a plain class literal
      // cannot express, so Gson builds BookTidBean elements instead of maps.
      Object parsed = new Gson().fromJson(new Gson().toJson(result.getData()),
          new TidListTypeToken().getType());
      Intrinsics.checkExpressionValueIsNotNull(parsed, "Gson().fromJson(Gson().t…<BookTidBean>>() {}.type)");
      return (List<BookTidBean>) parsed;
    }
    return new ArrayList<>();
  }

  public final DResult<Object> postTidPage(String url, Integer tid,
      Integer gindex, int deployVersion, String token) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intrinsics.checkParameterIsNotNull(token, "token");
    // Every value is sent as a string, and the DResult comes back whatever its isOk flag is, so
    // callers must check success themselves.
    DResult result = post(url, MapsKt.hashMapOf(TuplesKt.to("tid", String.valueOf(tid)),
        TuplesKt.to("gindex", String.valueOf(gindex)),
        TuplesKt.to("version", String.valueOf(deployVersion)),
        TuplesKt.to("token", token)));
    Intrinsics.checkExpressionValueIsNotNull(result, "post(url, paramsMap)");
    return result;
  }

  public static final class TidListTypeToken extends TypeToken<List<BookTidBean>> {
    TidListTypeToken() {
    }
  }
}
