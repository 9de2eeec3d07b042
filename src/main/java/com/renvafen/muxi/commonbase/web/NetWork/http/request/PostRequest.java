/*
 * Sends a form-encoded POST to the bare url and caches a successful body under a key made of the
 * url plus the encoded parameters. Unlike GetRequest, it reads no cache before sending and has no
 * fallback, so exceptions from the call reach the caller. execute returns the raw body and
 * executeForResult returns the Gson-parsed DResult. Each returns null when the status is not
 * successful.
 */
package com.renvafen.muxi.commonbase.web.NetWork.http.request;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.commonbase.web.NetWork.http.MediaTypes;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest extends BaseRequest {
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
        // Missing url or parameters return null, not an empty string as in GetRequest.
        if (url == null || params == null) {
            return null;
        }
        setupClient();
        // This query only forms the cache key. The form body below is built with encodeValues, so
        // the two encodings can differ.
        String queryEncodePostUrl = HttpHelper.buildQuery(params, true);
        String jUrl = String.format("%s?%s", url, queryEncodePostUrl);
        RequestBody requestBody = RequestBody.create(MediaTypes.formMediaType, HttpHelper.buildQuery(params, encodeValues));
        // The parameters travel in the body, so the request url carries no query string.
        Request request = new Request.Builder().cacheControl(cacheControl()).url(url).post(requestBody).build();
        Response response = client.newCall(request).execute();
        String result = null;
        if (response.isSuccessful()) {
            result = response.body().string();
            //缓存
            saveCache(jUrl, result);
        }
        return result;
    }

    @Override
    public DResult executeForResult() throws Exception {
        if (url == null || params == null) {
            return null;
        }
        setupClient();
        String queryEncodePostUrl = HttpHelper.buildQuery(params, true);
        String jUrl = String.format("%s?%s", url, queryEncodePostUrl);
        RequestBody requestBody = RequestBody.create(MediaTypes.formMediaType, HttpHelper.buildQuery(params, encodeValues));
        Request request = new Request.Builder().url(url).cacheControl(cacheControl()).post(requestBody).build();
        Response response = client.newCall(request).execute();
        DResult data = null;
        if (response.isSuccessful()) {
            String result = response.body().string();
            Gson gson = new Gson();
            // The body is parsed before it is cached, so a parse exception propagates and skips
            // saveCache.
            data = gson.fromJson(result, DResult.class);
            //缓存
            saveCache(jUrl, result);
        }
        return data;
    }
}
