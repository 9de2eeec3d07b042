package com.renvafen.muxi.commonbase.web.NetWork.http.request;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.commonbase.web.NetWork.http.MediaTypes;

import java.util.HashMap;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;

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
        if (url == null || params == null) {
            return null;
        }
        setupClient();
        String queryEncodePostUrl = HttpHelper.buildQuery(params, true);
        String jUrl = String.format("%s?%s", url, queryEncodePostUrl);
        ac requestBody = ac.create(MediaTypes.formMediaType, HttpHelper.buildQuery(params, encodeValues));
        ab request = new ab.a_2().cacheControl(cacheControl()).url(url).post(requestBody).build();
        ad response = client.a(request).execute();
        String result = null;
        if (response.d()) {
            result = response.h().string();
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
        ac requestBody = ac.create(MediaTypes.formMediaType, HttpHelper.buildQuery(params, encodeValues));
        ab request = new ab.a_2().url(url).cacheControl(cacheControl()).post(requestBody).build();
        ad response = client.a(request).execute();
        DResult data = null;
        if (response.d()) {
            String result = response.h().string();
            Gson gson = new Gson();
            data = gson.fromJson(result, DResult.class);
            //缓存
            saveCache(jUrl, result);
        }
        return data;
    }
}
