/*
 * An OkHttp interceptor that copies each request and sets a fixed set of headers on it before
 * passing it on. The headers are collected through the nested Builder.
 */
package com.renvafen.muxi.commonbase.network.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加公共参数
 */
public class CommonParamsInterceptor implements Interceptor {

    private Map<String, String> headers = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d("HttpCommonInterceptor", "add common params");
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        requestBuilder.method(request.method(), request.body());
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any value of the same name the request already had.
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(requestBuilder.build());
    }

    public static class Builder {
        CommonParamsInterceptor interceptor;

        public Builder() {
            interceptor = new CommonParamsInterceptor();
        }

        public Builder addHeader(String key, String value) {
            // Adding the same key twice keeps only the last value; entries are applied in HashMap
            // order.
            interceptor.headers.put(key, value);
            return this;
        }

        public CommonParamsInterceptor build() {
            // Returns the same instance the builder filled, not a copy.
            return interceptor;
        }
    }
}
