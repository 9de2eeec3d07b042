/*
 * Base for request types that holds the URL and parameter map and rebuilds the OkHttp client with
 * timeouts, a disk cache and a header interceptor. It picks cache headers by request type.
 * Responses are stored in HttpCache under the URL with its nt=, skey= and ts= parts removed.
 * loadCache reads them back only when offline or when connectTimeout is 0, while readFallbackCache
 * reads them in every case.
 */
package com.renvafen.muxi.commonbase.web.NetWork.http.request;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.network.OkHttpManager;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.commonbase.utils.StringUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.UrlParam;
import com.renvafen.muxi.commonbase.web.NetWork.HeaderInterceptor;
import com.renvafen.muxi.commonbase.web.NetWork.http.cache.HttpCache;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

public abstract class BaseRequest implements RequestCall {
    protected boolean cacheEnabled = true;
    protected boolean encodeValues = true;
    private String TAG = "OrgWebBase";
    protected HashMap<String, String> params;
    protected String url;
    protected OkHttpClient client = OkHttpManager.getInstance().getClient();
    protected int connectTimeout = 10 * 1000;
    /**
     * 15 * 24 * 60 * 1000 * 60 = 1,296,000,000, which still fits in an int, whose maximum is
     * 2,147,483,647.
     */
    protected int cacheMaxAge = 15 * 24 * 60 * 1000 * 60;//15天，单位毫秒

    public RequestCall setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public RequestCall setParams(HashMap<String, String> params) {
        // The caller's map itself is stored rather than a copy, and it is then passed to
        // UrlParam.getBaseUrlInfo.
        this.params = params;
        UrlParam.getBaseUrlInfo("", this.params);
        return this;
    }

    protected void setupClient() {
        if (cacheEnabled && client != null) {
            // Reuses the client's existing cache, or else a 10 MiB (10,485,760 byte) OkHttp cache
            // in HttpCache's directory; the rebuilt client replaces the field, so later calls
            // start from it.
            Cache cache = client.cache() != null ? client.cache() : new Cache(new File(HttpCache.getInstance().cachePath), 10 * 1024 * 1024);
            client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .cache(cache)
                    .addInterceptor(new HeaderInterceptor()).build();
        }
    }

    protected CacheControl cacheControl() {
        // GET responses may be served from cache for up to cacheMaxAge, while every other request
        // type forbids both cached reads and storing.
        if (this instanceof GetRequest)
            return new CacheControl.Builder().maxAge(cacheMaxAge, TimeUnit.MILLISECONDS).build();
        else
            return new CacheControl.Builder().maxAge(0, TimeUnit.MILLISECONDS).noCache().noStore().build();
    }

    protected void saveCache(String url, String response) {
        // The pattern removes nt=, skey= or ts= together with the word or space characters after
        // it, such as "ts=123", so URLs that differ only in those values share one key; readCache
        // must use the same pattern.
        String key = StringUtils.removeMatches(url, "(nt=|skey=|ts=)+(\\w|\\s|)+");
        HttpCache.getInstance().setCache(key, response);
    }

    private String readCache(String url) {
        String key = StringUtils.removeMatches(url, "(nt=|skey=|ts=)+(\\w|\\s|)+");
        return HttpCache.getInstance().getCache(key);
    }

    protected String loadCache(String url) {
        // The cache stands in for the network only when offline or when connectTimeout is 0;
        // otherwise "" tells the caller to use the network.
        if (!NetworkStateUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            return readCache(url);
        } else if (connectTimeout == 0) {
            return readCache(url);
        }
        return "";
    }

    /**
     * Unlike loadCache, this reads the cache regardless of network state or timeout.
     */
    protected String readFallbackCache(String url) {
        return readCache(url);
    }

}
