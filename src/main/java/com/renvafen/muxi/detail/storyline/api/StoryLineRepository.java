/*
 * Wraps the story-line network calls: praising a chapter, loading the story-line bean and
 * downloading plain text. It passes parameters in LinkedHashMaps to the inherited get and post
 * helpers, and it converts a post result into a typed bean. Every method returns null rather than
 * a partial result when the reply is not usable.
 */
package com.renvafen.muxi.detail.storyline.api;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.detail.storyline.data.StoryLineBean;

import java.util.LinkedHashMap;

public final class StoryLineRepository extends NetworkRequester {

    /**
     * Sends the praise toggle as a GET request. The chapterId argument goes out under the key
     * "gameNode", and isPraise is passed through as a string.
     */
    public final DResult<?> praiseChapter(String url, String uid, String gIndex, String chapterId, String isPraise, String token) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("gindex", gIndex);
        params.put("gameNode", chapterId);
        params.put("isPraise", isPraise);
        params.put("token", token);
        return get(url, params);
    }

    /**
     * Returns null when post yields no result or isOk is false.
     */
    public final StoryLineBean fetchStoryLine(String url, String uid, String gIndex, String wVer, String token) throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("gindex", gIndex);
        params.put("version", wVer);
        params.put("token", token);
        DResult dResult = post(url, params);
        // Writing getData() back to JSON and parsing it as StoryLineBean turns the untyped payload
        // into the typed bean.
        return dResult != null && dResult.isOk ? new Gson().fromJson(new Gson().toJson(dResult.getData()), StoryLineBean.class) : null;
    }

    public final String fetchText(String url) throws Exception {
        String downloadText = HttpHelper.downloadText(url);
        CharSequence charSequence = downloadText;
        // A null download and an empty string both become null, so callers only need to test for
        // null.
        return charSequence == null || charSequence.length() == 0 ? null : downloadText;
    }
}
