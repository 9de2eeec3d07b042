/*
 * Calls the tool server to save and fetch structures, building each URL from the WebConfig base
 * aipToolUrl plus an endpoint field. saveStructures posts a JSON body that pairs every name with
 * the content at the same index. fetchStructureList sends a parameter map that carries the
 * requested names as one JSON array string. Both methods return the DResult, or null when any
 * exception is thrown.
 */
package com.renvafen.muxi.maker.basemvp.file;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StructureRepository {
    /**
     * v3接口保存范化结构
     */

    public DResult saveStructures(List<String> structureNameList, List<String> structureContentList, String projectId, String token, WebConfig config) {
        DResult result = null;

        String url = config.aipToolUrl + config.newSaveStructureList;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("materialVer", "v3");
            jsonObject.put("projectId", projectId);
            jsonObject.put("token", token);
            jsonObject.put("clientType", "Android");

            JSONArray structureVos = new JSONArray();
            // Both lists are indexed by the name list's size, so the content list must be at least
            // as long; with names [a, b] and contents [x], the call throws at i = 1 and the catch
            // returns null.
            for (int i = 0; i < structureNameList.size(); i++) {
                JSONObject structureObj = new JSONObject();
                structureObj.put("structureContent", structureContentList.get(i));
                structureObj.put("structureName", structureNameList.get(i));
                structureVos.put(structureObj);
            }
            jsonObject.put("structureVos", structureVos);

            result = HttpHelper.postJson(url, jsonObject.toString());
            LogUtils.d("------->SAVE_RESULT", result.isOk() + "");

        } catch (Exception e) {
            // Failures while building the JSON or making the request are printed and reported to
            // the caller only as null.
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        if (result != null) {
            return result;
        }
        return null;
    }


    public DResult fetchStructureList(List<String> structureNameList, String projectId, String token, WebConfig config) {//获取多个范本结构
        HashMap<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("project_id", projectId);
        // Channel and version come from the running application's info, so each request identifies
        // the app build that sent it.
        param.put("channel", BaseApplication.getAppInfo().getChannelId(BaseApplication.getInstance()));
        param.put("version", BaseApplication.getAppInfo().getVersionName());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < structureNameList.size(); i++) {
            jsonArray.put(structureNameList.get(i));
        }
        // The names are sent as a single JSON array string; for example, names a and b become
        // ["a","b"].
        param.put("structure_name", jsonArray.toString());
        String url = config.aipToolUrl + config.getStructureList;
        DResult result = null;
        try {
            result = HttpHelper.getResult(url, param);
            LogUtils.d("------>DATA_LIST_RESULT", result.isOk() + "");
            // Only an ok result is returned, and a non-ok response falls through to null, so
            // callers cannot tell a rejected request from an exception.
            if (result != null && result.isOk()) {
                return result;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return null;
    }
}
