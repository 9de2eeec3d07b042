/*
 * Rewrites cache directives on requests and responses according to whether the device has a
 * network connection. When offline, a request that carried cache directives is forced to the
 * cache, and one that carried none is forced to the network. The response header is then replaced.
 */
package com.renvafen.muxi.commonbase.network.interceptor;

import android.text.TextUtils;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 根据网络状态设置请求和响应的缓存控制
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Empty when the request set no cache directives, which decides the offline branch below.
        String cacheControl = request.cacheControl().toString();

        if (!NetworkStateUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            request = request.newBuilder().cacheControl(
                    TextUtils.isEmpty(cacheControl) ?
                            CacheControl.FORCE_NETWORK :
                            CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);

        // Connectivity is checked again after the call, so the result can differ from the
        // request-time check.
        if (!NetworkStateUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            // Offline responses get back the request's original directives, possibly an empty
            // value.
            response = response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 172800 seconds allows entries up to 48 hours stale.
            response = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=172800")
                    .removeHeader("Pragma")
                    .build();
        }
        return response;
    }

}
