/*
 * Builds one shared OkHttpClient, created lazily through a double-checked singleton. The client
 * has 60-second timeouts, retries on connection failure, and a disk cache. Its interceptors add
 * common headers, log full bodies and apply caching rules.
 */
package com.renvafen.muxi.commonbase.network;

import com.renvafen.muxi.commonbase.network.interceptor.CacheInterceptor;
import com.renvafen.muxi.commonbase.network.interceptor.CommonParamsInterceptor;
import com.renvafen.muxi.commonbase.storage.AppPaths;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpManager {
    private String tag = "MxOkhttpClient";
    private OkHttpClient client;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static OkHttpManager instance;

    private OkHttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // createCache reads AppPaths.rootDir here, so a later reassignment of rootDir does not
        // move this cache.
        builder.cache(createCache());
        configure(builder);
        client = builder.build();
    }

    /**
     * 拦截器（头，打印，缓存）
     */
    private void configure(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor.Builder()
                .addHeader("Content-Type", "application/json") //添加基础头
                .build();
        CacheInterceptor cacheInterceptor = new CacheInterceptor();

        // Application interceptors run in the order added, so the logger sees each request before
        // the Content-Type header is put on it.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(commonParamsInterceptor);
        builder.addInterceptor(cacheInterceptor);
        // Added as both an application and a network interceptor, so it sees each call before the
        // cache and again on the actual network exchange.
        builder.addNetworkInterceptor(cacheInterceptor);
    }

    /**
     * 线程安全
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    // 单例模式
    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置缓存器
     */
    private Cache createCache() {
        File cacheDirectory = new File(AppPaths.rootDir, "httpcache");
        // 100M
        Cache cache = new Cache(cacheDirectory, 1024 * 1024 * 100);
        return cache;
    }
}
