/*
 * Stores response strings as files in a cache directory and reads them back, with one file per key
 * named by the key's MD5 hex digest plus the "_o" suffix. Callers share one lazily created
 * instance. Reads run on the calling thread and return an empty string on any miss or error.
 * Writes run on the RxJava io scheduler, and their result is delivered on the Android main thread.
 */
package com.renvafen.muxi.commonbase.web.NetWork.http.cache;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.utils.BinaryBuffer;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.storage.AppPaths;
import com.renvafen.muxi.commonbase.utils.CryptoUtils;
import com.renvafen.muxi.commonbase.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Requests 请求结果缓存
 */

public class HttpCache {
    private static HttpCache instance;
    private static String TAG = "OkHttpCache";
    public int maxAge = 604800;
    public String cachePath = AppPaths.rootDir + "httpcache/";
    public final String suffix = "_o";
    private Disposable disposable;

    public HttpCache() {
        cachePath = AppPaths.rootDir + "httpcache/";
    }

    /**
     * Checks again inside the class lock so that callers racing on first access do not each
     * construct an instance.
     */
    public static HttpCache getInstance() {
        if (instance == null) {
            synchronized (HttpCache.class) {
                if (instance == null) {
                    instance = new HttpCache();
                }
            }
        }
        return instance;
    }

    public String getCache(final String key) {
        // Stays empty when the path is blank, the file is absent or reading throws, so callers
        // treat "" as a cache miss.
        String content = "";
        try {
            if (TextUtils.isEmpty(cachePath)) {
                return content;
            }
            LogUtils.log(TAG, "getCache key" + key);
            // The file name is derived the same way as in setCache, so changing the hash or suffix
            // on one side only leaves old entries unreachable.
            String name = CryptoUtils.md5Hex(key) + suffix;
            String pathName = cachePath + name;
            BinaryBuffer data = new BinaryBuffer(pathName);
            if (FileUtils.isFileExisting(pathName)) {
                content = data.readString();
                LogUtils.log(TAG, content);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return content;
    }

    /**
     * Returns at once and replaces the file later on an io thread, so a getCache straight after
     * this call may still see the old content or no file.
     */
    public synchronized void setCache(final String key, String context) {
        try {
            if (TextUtils.isEmpty(cachePath)) {
                return;
            }
            LogUtils.log(TAG, "setCache key" + key);
            disposable = Observable.just(context).map(new Function<String, String>() {
                @Override
                public String apply(String context) {
                    try {
                        String name = CryptoUtils.md5Hex(key) + suffix;
                        String pathName = cachePath + name;
                        if (FileUtils.isFileExisting(pathName)) {
                            FileUtils.deleteRecursive(pathName);
                        }
                        ArrayList<Byte> bs = new ArrayList<Byte>();
                        BinaryBuffer.writeString(context, bs);
                        BinaryBuffer.writeFile(pathName, bs);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        // On failure the subscriber receives an empty string instead of the
                        // content, so the success log shows no content.
                        return "";
                    }
                    return context;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String context) {
                    LogUtils.log(TAG, "setCache success" + context + "_context:" + context);
                    // Releases the subscription on the main thread once the write result has
                    // arrived; the field holds only the most recent setCache subscription.
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
