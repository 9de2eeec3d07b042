/*
 * Sends GET and POST requests through the shared OkHttp client and returns the body as text or as
 * a Gson-parsed DResult. The GET and form-POST helpers build their parameters with buildQuery,
 * which also adds app_plat, app_ver and app_channel entries to the caller's map; the JSON helpers
 * send the given string as it is. Each request helper blocks the calling thread, returns null for
 * a non-2xx status and lets network and parse exceptions reach the caller, while downloadText
 * catches them and returns null.
 */
package com.renvafen.muxi.commonbase.web.NetWork.http;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.network.OkHttpManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Content type for form bodies, matching the key=value text joined by "&" that buildQuery
     * produces.
     */
    private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static String logTag = "OrgWeb";

    public static DResult getResult(String url, HashMap<String, String> parameters) throws Exception {
        // A null map makes buildQuery return "", so the URL then ends in a bare "?".
        String fullUrl = String.format("%s?%s", url, HttpHelper.buildQuery(parameters, true));
        Request request = new Request.Builder().url(fullUrl).build();

        // newBuilder derives a client that shares the base client's pool and settings but has a
        // 10-second connect timeout; execute waits for the response.
        Response response = OkHttpManager.getInstance().getClient().newBuilder().connectTimeout(10L, TimeUnit.SECONDS).build().newCall(request).execute();
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            // Gson reads the body stream straight into DResult, so a body that is not valid JSON
            // throws to the caller.
            return gson.fromJson(response.body().charStream(), DResult.class);
        }
        return null;
    }

    public static String getString(String url, HashMap<String, String> parameters) throws Exception {
        String fullUrl = String.format("%s?%s", url, HttpHelper.buildQuery(parameters, true));
        Request request = new Request.Builder().url(fullUrl).build();

        Response response = OkHttpManager.getInstance().getClient().newBuilder().connectTimeout(10L, TimeUnit.SECONDS).build().newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        }
        return null;
    }

    public static DResult postForm(String url, HashMap<String, String> parameters) throws Exception {
        RequestBody form = RequestBody.create(formMediaType, HttpHelper.buildQuery(parameters, true));
        Request request = new Request.Builder().url(url).post(form).build();

        Response response = OkHttpManager.getInstance().getClient().newBuilder().connectTimeout(10L, TimeUnit.SECONDS).build().newCall(request).execute();
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            return gson.fromJson(response.body().charStream(), DResult.class);
        }
        return null;
    }

    public static DResult postJson(String url, String json) throws Exception {
        RequestBody form = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(url).post(form).build();

        Response response = OkHttpManager.getInstance().getClient().newBuilder().connectTimeout(10L, TimeUnit.SECONDS).build().newCall(request).execute();
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            return gson.fromJson(response.body().charStream(), DResult.class);
        }
        return null;
    }

    public static String postJsonString(String url, String json) throws Exception {
        RequestBody form = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(url).post(form).build();

        Response response = OkHttpManager.getInstance().getClient().newBuilder().connectTimeout(10L, TimeUnit.SECONDS).build().newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        }
        return null;
    }

    public static String buildQuery(HashMap<String, String> params, boolean encoding) throws Exception {
        // Returns before the three app entries are added, so a null map yields no parameters at
        // all.
        if (params == null) return "";

        StringBuilder sb = new StringBuilder();

        // Writes into the caller's map and overwrites any values under these keys, so a map reused
        // across calls keeps them afterwards.
        params.put("app_plat", "android");
        params.put("app_ver", BaseApplication.getAppInfo().getVersionName());
        params.put("app_channel", BaseApplication.getAppInfo().getChannelId(BaseApplication.getContext()));

        int i = 0;
        // HashMap iteration order is unspecified, so the order of parameters in the output can
        // differ from the order they were put in.
        for (String key : params.keySet()) {
            if (i > 0) {
                sb.append("&");
            }

            String value = params.get(key);
            if (value == null) {
                value = "";
            }

            // Only values are encoded and keys are written raw; URLEncoder turns "a b&c" into
            // "a+b%26c".
            if (encoding) {
                String encodedValue = URLEncoder.encode(value, "utf-8");
                sb.append(String.format("%s=%s", key, encodedValue));
            } else {
                sb.append(String.format("%s=%s", key, value));
            }
            i++;
        }

        return new String(sb);
    }




    public static String downloadText(String url) throws Exception {
        InputStream is = null;
        Request request = new Request.Builder().url(url).build();

        try {
            // Uses the shared client as it is, without the 10-second connect timeout the other
            // helpers set.
            Response response = OkHttpManager.getInstance().getClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                return null;
            }

            is = response.body().byteStream();
            // An InputStreamReader built without a charset decodes with the platform default
            // charset.
            InputStreamReader reader = new InputStreamReader(is);
            StringBuffer buffer = new StringBuffer();
            // Reads in 4096-char chunks; read returns -1 at end of stream, and only the count of
            // chars it filled is appended.
            char[] byBuf = new char[4096];
            int line = 0;
            while ((line = reader.read(byBuf)) != -1) {
                buffer.append(byBuf, 0, line);
            }
            LogUtils.debug("String的长度", new Integer(buffer.length()).toString());
            is.close();
            return buffer.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.error(logTag, "downFile:" + e.toString());
            return null;
        } finally {
            // Closes the stream on the exception path, where the close inside the try was not
            // reached; on success it runs a second time.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable th) {
                throw th;
            }
        }
    }
}
