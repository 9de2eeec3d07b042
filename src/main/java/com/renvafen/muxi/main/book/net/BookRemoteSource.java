package com.renvafen.muxi.main.book.net;

import a.a.x;
import a.f.b.j;
import a.p;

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
    j.b(url, "url");
    j.b(countDays, "countDays");
    j.b(token, "token");
    j.b(type, "type");
    // "tid" is only sent when it is present
    final DResult result = getResultByPost(url,
        (tid == null || tid.length() == 0) ?
            x.a(p.a("endTime", endTime), p.a("countDays", countDays),
                p.a("token", token), p.a("type", type)) :
            x.a(p.a("endTime", endTime), p.a("countDays", countDays),
                p.a("token", token), p.a("type", type), p.a("tid", tid)));
    return j.a(result != null ? Boolean.valueOf(result.isOk) : null, true) ?
        new Gson().fromJson(new Gson().toJson(result.getData()), BookBean.class) : null;
  }

  public final List<BookTidBean> fetchTidList(String url, String token) {
    j.b(url, "url");
    j.b(token, "token");
    final DResult result = getResultByPost(url, x.a(p.a("token", token)));
    if (j.a(result != null ? Boolean.valueOf(result.isOk) : null, true)) {
      Object parsed = new Gson().fromJson(new Gson().toJson(result.getData()),
          new TidListTypeToken().getType());
      j.a(parsed, "Gson().fromJson(Gson().t…<BookTidBean>>() {}.type)");
      return (List<BookTidBean>) parsed;
    }
    return new ArrayList<>();
  }

  public final DResult<Object> postTidPage(String url, Integer tid,
      Integer gindex, int deployVersion, String token) {
    j.b(url, "url");
    j.b(token, "token");
    DResult result = getResultByPost(url, x.a(p.a("tid", String.valueOf(tid)),
        p.a("gindex", String.valueOf(gindex)),
        p.a("version", String.valueOf(deployVersion)),
        p.a("token", token)));
    j.a(result, "getResultByPost(url, paramsMap)");
    return result;
  }

  public static final class TidListTypeToken extends TypeToken<List<BookTidBean>> {
    TidListTypeToken() {
    }
  }
}
