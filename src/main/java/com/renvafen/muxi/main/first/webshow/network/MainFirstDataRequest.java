package com.renvafen.muxi.main.first.webshow.network;

import a.a.x;
import a.f.b.j;
import a.l;
import a.p;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.bean.MainFirstData;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

public final class MainFirstDataRequest extends NetworkRequester {
    public final MainFirstData fetchMainFirstData(String url) {
        j.b(url, "url");
        DResult result = post(url, x.a(new l[]{p.a("v", String.valueOf(System.currentTimeMillis()))}));
        return j.a(result != null ? Boolean.valueOf(result.isOk) : null, true) ? new Gson().fromJson(new Gson().toJson(result.getData()), MainFirstData.class) : null;
    }
}
