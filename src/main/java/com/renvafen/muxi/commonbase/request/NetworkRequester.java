/*
 * Wraps HttpHelper GET and form POST calls so that any exception is printed and turned into a null
 * result. getPage builds the page, pageSize and token parameters on top of get and converts the
 * returned payload into the caller's class.
 */
package com.renvafen.muxi.commonbase.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;

import java.util.HashMap;

/**
 * 网络请求基类，失败时返回null
 */
public class NetworkRequester {

    protected DResult get(String url, HashMap<String, String> params) {
        try {
            return HttpHelper.getResult(url, params);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    protected DResult post(String url, HashMap<String, String> params) {
        try {
            return HttpHelper.postForm(url, params);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * 取一页列表数据，失败时返回null
     */
    protected <T> T getPage(String url, int page, String pageSize, String token, Class<T> type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        params.put("token", token);
        DResult result = get(url, params);
        // The data is written back to JSON and parsed into type, so the target class only has to
        // match the JSON shape; a failed call or isOk false gives null.
        return result != null && result.isOk ? new Gson().fromJson(new Gson().toJson(result.getData()), type) : null;
    }
}
