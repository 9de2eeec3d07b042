/*
 * Fetches the tag configuration from the server. getTagConfig posts a form to a URL built from two
 * fields of the application's web config, and returns a TagConfigBean when the call succeeds and
 * carries data. It returns null when the call fails, has no data or throws. The call is
 * synchronous, so callers must run it off the main thread. The local-storage methods are empty.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.mvp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

public class TagConfigFetcher implements TagDataSource {
    @Override
    public TagConfigBean getTagConfig() {
        HashMap<String, String> params = new HashMap<>();
        // The only form field is the current epoch time in milliseconds, as a decimal string.
        params.put("time", System.currentTimeMillis() + "");
        try {
            // The endpoint is the concatenation of the tool base URL and the tag path.
            DResult result = HttpHelper.postForm(BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().getTag,
                    params);
            // A result that is not ok, or one without data, falls through to the null return.
            if (result.isOk && result.getData() != null) {
                // whole-number doubles are written as integers
                Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                    @Override
                    public JsonElement serialize(Double double1, Type type, JsonSerializationContext context) {
                        // 3.0 equals its long value 3, so it is written as 3. For 2.5, longValue
                        // is 2, so the comparison fails and 2.5 is written unchanged.
                        if (double1 == double1.longValue())
                            return new JsonPrimitive(double1.longValue());
                        if (double1 == double1.intValue())
                            return new JsonPrimitive(double1.intValue());
                        else
                            return new JsonPrimitive(double1);
                    }
                }).create();
                // The log uses a default Gson, so whole numbers appear there in the form 3.0.
                LogUtils.d("----->",new Gson().toJson(result.getData()));
                // The data is serialized with the custom Gson and then parsed back, which converts
                // it into a TagConfigBean.
                return gson.fromJson(gson.toJson(result.getData()), TagConfigBean.class);
            }

        } catch (Exception e) {
            // Every exception ends up at the null return below.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }


    /**
     * getData always returns null, and the LocalDataStore methods below do nothing, so this source
     * keeps no local state.
     */
    @Override
    public IMakeBean getData() {
        return null;
    }

    @Override
    public void setData(IMakeBean data) {

    }


    @Override
    public void writeLocal() {


    }

    @Override
    public void readLocal(String key) {

    }

    @Override
    public void deleteLocal(String key) {

    }
}
