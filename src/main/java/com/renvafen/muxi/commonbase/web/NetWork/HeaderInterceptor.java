package com.renvafen.muxi.commonbase.web.NetWork;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();
            Response proceed = chain.proceed(request);
            return proceed.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", String.format("max-age=%d", Integer.valueOf(60))) // 本地缓存一分钟
                    .header("User-Agent", "opalyer 24")
                    .addHeader("ver-name", "1.13.7")
                    .build();
        } catch (InternalError e) {
            ThrowableExtension.printStackTrace(e);

        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            // rethrow passes any throwable, including a checked IOException from proceed, out of
            // intercept unchanged, even though intercept declares no exceptions.
            HeaderInterceptor.<RuntimeException>rethrow(e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
