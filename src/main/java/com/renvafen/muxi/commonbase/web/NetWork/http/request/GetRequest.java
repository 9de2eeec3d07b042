/*
 * Sends a GET request to the base url with the encoded parameters appended, answering from a cache
 * first and reading a fallback cache when the call throws. The full url, with its query, is the
 * key for loadCache, saveCache and readFallbackCache. execute returns the raw body text, while
 * executeForResult parses the same text into DResult with Gson.
 */
package com.renvafen.muxi.commonbase.web.NetWork.http.request;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.StringUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class GetRequest extends BaseRequest {

    private String TAG = "OrgWebGet";

    @Override
    public RequestCall setUrl(String url) {
        return super.setUrl(url);
    }

    @Override
    public RequestCall setParams(HashMap<String, String> params) {
        return super.setParams(params);
    }

    @Override
    public String execute() throws Exception {
        // With no url or parameter map nothing is sent and an empty string comes back.
        if (url == null || params == null) {
            return "";
        }
        setupClient();
        // The query is always built with the flag set to true, and the resulting url doubles as
        // the cache key.
        String queryEncode = HttpHelper.buildQuery(params, true);
        String url = String.format("%s?%s", this.url, queryEncode);
        //检查缓存部分
        String objString = loadCache(url);
        // A non-empty cached body skips the network call entirely.
        if (!StringUtils.isEmpty((CharSequence) objString)) {
            return objString;
        }
        try {
            Request request = new Request.Builder().cacheControl(cacheControl()).url(url).build();
            Response response = client.newCall(request).execute();
            String result = "";
            // A non-success status yields an empty string and nothing is cached.
            if (response.isSuccessful()) {
                result = response.body().string();
                //缓存
                saveCache(url, result);
            }
            return result;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.log(TAG, "cache");
            String cacheStr = readFallbackCache(url);
            return cacheStr;
        }
    }

    @Override
    public DResult executeForResult() throws Exception {
        // Missing url or parameters give null here instead of the empty string execute returns.
        if (url == null || params == null) {
            return null;
        }
        setupClient();
        String queryEncode = HttpHelper.buildQuery(params, true);
        String url = String.format("%s?%s", this.url, queryEncode);
        //检查缓存部分
        String cacheStr = loadCache(url);
        if (!StringUtils.isEmpty((CharSequence) cacheStr)) {
            Gson gson = new Gson();
            // Cached text is parsed exactly as a fresh response would be.
            return gson.fromJson(cacheStr, DResult.class);
        }
        try {
            Request request = new Request.Builder().cacheControl(cacheControl()).url(url).build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Gson gson = new Gson();
                DResult data = gson.fromJson(result, DResult.class);
                //缓存
                saveCache(url, result);
                return data;
            }
            // A non-success status returns null without consulting the fallback cache.
            return null;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.log(TAG, "cache");
            String cacheStr1 = readFallbackCache(url);
            // An empty or null fallback value also ends in null.
            if (!TextUtils.isEmpty(cacheStr1)) {
                Gson gson = new Gson();
                DResult data1 = gson.fromJson(cacheStr1, DResult.class);
                return data1;
            }
            return null;
        }
    }
}
