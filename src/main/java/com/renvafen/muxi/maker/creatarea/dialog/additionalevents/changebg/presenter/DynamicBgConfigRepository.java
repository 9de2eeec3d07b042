/*
 * Fetches the dynamic background configurations for one image style and returns them as a list. It
 * posts the style id to a URL built from the main application's URL config and converts the
 * response data into DynamicBgConfigBean items using the BgConfigListType token. A missing or
 * failed response yields an empty list instead of null, so callers can iterate the result without
 * checks.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.presenter;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 背景配置数据源
 */
public final class DynamicBgConfigRepository extends NetworkRequester {

    public final List<DynamicBgConfigBean> loadBgConfigs(String imageStyleId) {
        HashMap params = new HashMap();
        params.put("imageStyleId", imageStyleId);
        BaseApplication application = BaseApplication.getMainApplication();
        String newApiMaterialUrl = application.getUrlConfig().newApiMaterialUrl;

        BaseApplication application1 = BaseApplication.getMainApplication();
        // The endpoint is the material base URL with the background config path appended. Both
        // parts are read from the main application's URL config on every call.
        DResult post = post(newApiMaterialUrl + application1
                .getUrlConfig()
                .findBgConfigByUrl, params);

        List jsonObject;

        if (post != null && post.isOk) {
            // the response data is re-serialized and read back as a typed list
            Object o = new Gson().fromJson(new Gson()
                    .toJson(post.getData()), new BgConfigListType().getType());
            jsonObject = (List) o;
        } else {
            // Used when the result is null or isOk is false. Each call gets a new mutable list.
            jsonObject = (List) new ArrayList();
        }

        return jsonObject;
    }
}
