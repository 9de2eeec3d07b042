package com.renvafen.muxi.main.self.systemmessage.email.api;

import a.a.x;
import a.f.b.j;
import a.p;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.self.systemmessage.email.bean.UserEmailBean;

public final class EmailListApi extends NetworkRequester {

    public final UserEmailBean fetchEmailPage(String url, int page, String pageSize, String token) {
        j.b(url, "url");
        j.b(pageSize, "pageSize");
        j.b(token, "token");
        DResult result = get(url, x.a(p.a("page", String.valueOf(page)), p.a("pageSize", pageSize), p.a("token", token)));
        return j.a(result != null ? Boolean.valueOf(result.isOk) : null, Boolean.valueOf(true))
            ? (new Gson().a(new Gson().a(result.getData()), UserEmailBean.class))
            : null;
    }
}
