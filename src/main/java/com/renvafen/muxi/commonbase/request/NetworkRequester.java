package com.renvafen.muxi.commonbase.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
}
