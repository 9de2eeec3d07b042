/*
 * Wraps the HTTP calls behind the works screen on top of NetworkRequester's get and post. Each
 * method builds a string parameter map that includes the token and calls one endpoint. Base URLs
 * come from BaseApplication's config (communityUrl or aipToolUrl), except in fetchWorkList, which
 * takes the full URL from its caller. Every method catches exceptions, prints the stack trace and
 * falls back to null or an empty list, so callers see failures as missing data rather than as
 * exceptions. The list methods turn the response data into typed beans with a Gson round trip,
 * while the others hand back the raw DResult for the presenter to parse.
 */
package com.renvafen.muxi.create.mvp;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.MiniTutorialCompentBean;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.create.bean.AdBannerData;
import com.renvafen.muxi.create.bean.NoticeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksApi extends NetworkRequester {

    /**
     * 获取创作列表
     *
     * @param page      页码
     * @param pageSize  每页数量
     */
    public DResult fetchWorkList(String url, int page, String pageSize, String token) {
        // Returns the response only when isOk() holds. A non-ok response and any exception both
        // fall through to the null at the end, so the caller cannot tell them apart.
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            // page is sent as its decimal string, so 2 becomes "2"; pageSize is passed through
            // unchanged.
            params.put("page", String.valueOf(page));
            params.put("pageSize", pageSize);
            params.put("token", token);
            DResult dResult = this.get(url, params);
            if (dResult.isOk()) {
                return dResult;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 删除项目
     */
    public DResult deleteProject(String token, String sign, String projectId) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            params.put("sign", sign);
            params.put("project_id", projectId);
            String url = BaseApplication.getInstance().getConfig().communityUrl
                    + BaseApplication.getInstance().getConfig().deleteProject;
            // Unlike fetchWorkList, the result is returned whether or not it is ok, so the caller
            // must check isOk() and read the message itself.
            DResult dResult = this.get(url, params);
            return dResult;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 获取填充banner
     */
    public List<AdBannerData> getAdBanners(String token) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", "1");
            params.put("token", token);
            DResult dResult = this.get(BaseApplication.getInstance().getConfig().communityUrl +
                    "/v1/qingcheng/community/index/get_page_by_ad", params);
            // A null response yields null here. A non-ok response also yields null, by falling
            // through to the final return.
            if (dResult == null) {
                return null;
            }
            if (dResult.isOk) {
                Gson gson = new Gson();
                // Re-serializes getData() to JSON and parses it with an anonymous TypeToken
                // subclass, which keeps the List<AdBannerData> element type that erasure would
                // otherwise lose.
                String json = gson.toJson(dResult.getData());
                List<AdBannerData> beanList = gson.fromJson(json, new TypeToken<List<AdBannerData>>() {
                }.getType());
                return beanList;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 获取游戏选项信息
     */
    public DResult getGameOptionInfo(String projectId, String token) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("projectId", projectId);
            params.put("token", token);
            String url = BaseApplication.getInstance().getConfig().aipToolUrl
                    + "/v1/web/game/optioninfo/get_game_option_info";
            DResult dResult = this.get(url, params);
            return dResult;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 获取填充教程列表
     *
     * @return 返回数据为数据列表
     */
    public List<MiniTutorialCompentBean> getTutorials(String token) {
        // Starts as an empty list, so a null, non-ok or failing response returns an empty list
        // instead of null.
        List<MiniTutorialCompentBean> beanList = new ArrayList<>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            // This endpoint is called with post; the other methods here use get.
            DResult dResult = this.post(BaseApplication.getInstance().getConfig().aipToolUrl
                    + "/api/helpInfo/getHelpInfoList", params);
            if (dResult != null && dResult.isOk) {
                Gson gson = new Gson();
                String json = gson.toJson(dResult.getData());
                beanList = gson.fromJson(json, new TypeToken<List<MiniTutorialCompentBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return beanList;
    }

    /**
     * 获取通知
     *
     * @return 返回数据为数据列表
     */
    public List<NoticeBean> getUserNotices(String token) {
        List<NoticeBean> beanList = new ArrayList<>();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            DResult dResult = this.get(BaseApplication.getInstance().getConfig().communityUrl +
                    "/v1/qingcheng/community/creation/get_user_inform", params);
            if (dResult != null && dResult.isOk) {
                Gson gson = new Gson();
                String json = gson.toJson(dResult.getData());
                beanList = gson.fromJson(json, new TypeToken<List<NoticeBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return beanList;
    }
}
