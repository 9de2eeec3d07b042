/*
 * Holds five read/write beans for a project's local files and runs the HTTP calls behind the
 * work-info screen. The LocalDataStore methods delegate to `worksInfoRw`, and the other four beans
 * are filled and saved through matching set/save pairs. Network methods build the URL from
 * BaseApplication's web config, send a JSON body, form or query parameters, and parse the reply
 * with org.json or Gson. Each of them catches every Exception, prints it and returns null or
 * false. Several fetches also refresh static lists or fields in QcMakerConstant, so code reading
 * those sees the latest server data after a successful call.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.presenter;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeList;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.WorksInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.NewWorkUiBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksCoverBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksPlayBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksUIStyleBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.commonbase.web.NetWork.http.request.HttpRequest;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;
import com.renvafen.muxi.maker.workmanager.worksinfo.bean.ReleaseVersion;
import com.renvafen.muxi.maker.workmanager.worksinfo.bean.WorksProfilesBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作品信息页网络请求
 */
public class WorksInfoRepository implements LocalDataStore {

    /**
     * Backs `setData`, `getData`, `readLocal` and `writeLocal`; `getData` returns whatever UI bean
     * this object currently holds.
     */
    public WorksInfoRWBean worksInfoRw = new WorksInfoRWBean("");
    /**
     * These four beans are reached only through the set/save pairs at the end of the class.
     */
    public ValuesRwBean valuesRw = new ValuesRwBean("");
    public FileMapRwBean fileMapRw = new FileMapRwBean("");
    public ChapterListRWBean chapterListRw = new ChapterListRWBean("");
    public RolesInfoRWBean rolesInfoRw = new RolesInfoRWBean("");

    @Override
    public void setData(IMakeBean bean) {
        worksInfoRw.setData(bean);
    }

    @Override
    public IMakeBean getData() {
        return worksInfoRw.getUiBean();
    }

    @Override
    public void readLocal(String projectId) {
        // Loads into `worksInfoRw`, so call this before `getData` to get the stored project's
        // data.
        worksInfoRw.readfromLocal(projectId);
    }

    @Override
    public void writeLocal() {
        worksInfoRw.writeLocal();
    }

    @Override
    public void deleteLocal(String s) {

    }

    /**
     * 修改作品信息
     */
    public DResult uploadWorksInfo(List<String> tagNames, String workName,
                                   int worksPlayId, int worksUiId,
                                   String worksCoverUrl,
                                   String worksDesc,
                                   String worksIntro,
                                   String token,
                                   String projectId) {
        // The token is sent both in the query string and again inside the JSON body.
        String url = BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().newModifyProfiles + "?token=" + token;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", projectId);
            //tagName
            JSONArray arrTagsName = new JSONArray();
            // A null `tagNames` throws here; the catch block turns this into a null return, just
            // like a network failure.
            for (int i = 0; i < tagNames.size(); i++) {
                arrTagsName.put(tagNames.get(i));
            }
            // Null or empty description and intro become `""`, so the `worksDesc` and `worksIntro`
            // keys always appear in the body.
            if (TextUtils.isEmpty(worksDesc)) {
                worksDesc = "";
            }
            if (TextUtils.isEmpty(worksIntro)) {
                worksIntro = "";
            }
            jsonObject.put("tidsList", arrTagsName);
            jsonObject.put("token", token);
            jsonObject.put("workName", workName);
            jsonObject.put("worksPlayId", worksPlayId);
            jsonObject.put("worksUiId", worksUiId);
            jsonObject.put("worksCoverUrl", worksCoverUrl);
            jsonObject.put("worksDesc", worksDesc);
            jsonObject.put("worksIntro", worksIntro);
            LogUtils.d("----------->", jsonObject.toString());
            // Callers get the server's DResult. A null return means the request could not be built
            // or threw.
            return HttpHelper.postJson(url, jsonObject.toString());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 发布游戏
     */
    public DResult publishVersion(ReleaseVersion releaseVersion,
                                  String token) {
        // Publishes using the fields of `releaseVersion`. A null `releaseVersion` throws inside
        // the try and ends in a null return.
        String url = BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().publish + "?token=" + token;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameNode", releaseVersion.getGameNode());
            jsonObject.put("isEnd", releaseVersion.getIsEnd());
            jsonObject.put("projectId", releaseVersion.getProjectId());
            jsonObject.put("releaseWordSum", releaseVersion.getReleaseWordSum());
            jsonObject.put("updateContent", releaseVersion.getUpdateContent());
            jsonObject.put("token", token);
            LogUtils.d("----------->", jsonObject.toString());
            return HttpHelper.postJson(url, jsonObject.toString());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }


    /**
     * 获取作品tag
     */
    public TagConfigBean fetchTagConfig() {
        TagConfigBean bean = null;
        HashMap<String, String> params = new HashMap<>();
        // The current time in milliseconds is sent, so each request carries a different value.
        params.put("time", System.currentTimeMillis() + "");
        try {
            DResult dResult = HttpHelper.postForm(BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().getTag,
                    params);
            // If `postForm` returns null, the NullPointerException is caught and the method
            // returns null.
            if (dResult.isOk && dResult.getData() != null) {

                // 整数值的 Double 按整数输出
                Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                    @Override
                    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                        if (src == src.longValue())
                            return new JsonPrimitive(src.longValue());
                        else if (src == src.intValue())
                            return new JsonPrimitive(src.intValue());
                        return new JsonPrimitive(src);
                    }
                }).create();

                // Logs with a plain Gson, so whole numbers appear here as 5.0 rather than 5.
                LogUtils.d("----->", new Gson().toJson(dResult.getData()));
                bean = gson.fromJson(gson.toJson(dResult.getData()),
                        TagConfigBean.class);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return bean;
    }

    /**
     * 获取作品简介
     *
     * @param token     用户标识
     * @param projectId 作品
     * @return 网络请求结果
     */
    public WorksInfoBean fetchWorksProfile(String token, String projectId, WorksInfoBean bean,
                                           TagConfigBean tagConfigBean) {
        // There are three outcomes. A null reply returns the caller's `bean` unchanged. A
        // successful reply fills that same `bean` in place and returns it. Any exception returns
        // null.
        String url = BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().findOneProfiles + "?token=" + token;
        HashMap<String, String> params = new HashMap<>();
        params.put("project_id", projectId);
        try {
            String result = new HttpRequest().post().setUrl(url).setParams(params).execute();
            LogUtils.d("----->WORK", String.valueOf(result));
            if (result == null) {
                return bean;
            }

            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("isOk") && jsonObject.opt("data") != null) {
                // If `data` is not a JSON object, the cast throws and the method returns null.
                JSONObject data = (JSONObject) jsonObject.opt("data");
                WorksProfilesBean worksProfilesBean =
                        new Gson().fromJson(data.toString(), WorksProfilesBean.class);

                // The tag string holds comma-separated keys that are looked up in
                // `tagConfigBean.data`. For example, "a,b" adds two entries, and a key missing
                // from the map adds a null. An empty tag string leaves the existing `bean.tags`
                // untouched.
                if (!TextUtils.isEmpty(worksProfilesBean.getTagString())) {
                    String[] strTags = worksProfilesBean.getTagString().split(",");
                    if (bean.tags == null) {
                        bean.tags = new ArrayList<>();
                    } else {
                        bean.tags.clear();
                    }
                    for (int i = 0; i < strTags.length; i++) {
                        TagConfigBean.TagBean tag = tagConfigBean.data.get(strTags[i]);
                        bean.tags.add(tag);
                    }
                }

                bean.projectId = worksProfilesBean.getProjectId();
                bean.workName = worksProfilesBean.getWorkName();
                bean.worksDesc = worksProfilesBean.getWorksDesc();
                bean.wordsNum = worksProfilesBean.getWordSum();
                bean.lastReleaseTime = worksProfilesBean.getUpdateTime();
                bean.lastCgReleaseTime = worksProfilesBean.getCgUpdateTime();
                bean.isRelease = worksProfilesBean.getIsRelease();
                bean.cgIsRelease = worksProfilesBean.getCgIsRelease();


                // The cover bean is created with `(0, "")` only when absent; an existing one keeps
                // its other fields and only `coverDefault` is overwritten.
                if (bean.worksCoverBean == null) {
                    bean.worksCoverBean = new WorksCoverBean(0, "");
                }
                bean.worksCoverBean.coverDefault = worksProfilesBean.getWorksCoverUrl();

                bean.worksIntro = worksProfilesBean.getWorksIntro();

                return bean;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        // Reached when `isOk` is false or `data` is absent; the bean comes back as it was passed
        // in.
        return bean;
    }

    /***
     * 检查版本号
     */
    public boolean checkWorksVersion(String token, String projectId) {
        // Returns true only when the reply is ok and `w_ver` is zero or less. A missing `w_ver`
        // reads as 0 through `optInt` and so also gives true. Every failure path gives false.
        String url = BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().findVersion + "?token=" + token;
        HashMap<String, String> params = new HashMap<>();
        params.put("project_id", projectId);
        try {
            String result = new HttpRequest().post().setUrl(url).setParams(params).execute();
            LogUtils.d("----->WORK", result.toString());
            if (result == null) {
                return false;
            }

            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("isOk") && jsonObject.opt("data") != null) {
                JSONObject data = (JSONObject) jsonObject.opt("data");
                return data.optInt("w_ver") <= 0;

            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * 获取表情配置
     */
    public WorksTemplateListBean fetchExpressionTemplates(WorksTemplateListBean bean,
                                                          String token) {
        // The three template fetches share this endpoint and differ only by `type` ("1"
        // expressions, "2" UI styles, "3" play modes); the play fetch also sends `plat`.
        String url = BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig().getWorkDefaultConfig;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", "1");

        try {
            String result = new HttpRequest().get().setUrl(url).setParams(params).execute();
            // A null reply returns null, but a reply that is not ok returns `bean` unchanged, so
            // callers must handle both cases.
            if (result == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("isOk") && jsonObject.opt("data") != null) {

                JSONArray curListArr = jsonObject.getJSONArray("data");
                // The bean's array is replaced with one sized to the reply. The static list is
                // cleared and refilled in the same order, so both hold the same items; for
                // example, three items give an array of length 3 and a list of size 3.
                bean.chartperExpressionBeans = new ChartperExpressionBean[curListArr.length()];
                QcMakerConstant.sChartperExpressionBeans.clear();
                for (int i = 0; i < curListArr.length(); i++) {

                    JSONObject courseObjItem = curListArr.getJSONObject(i);
                    ChartperExpressionBean expressionBean = new Gson().fromJson(courseObjItem.toString(),
                            ChartperExpressionBean.class);

                    bean.chartperExpressionBeans[i] = expressionBean;
                    QcMakerConstant.sChartperExpressionBeans.add(expressionBean);
                }
            }
            return bean;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }


    /**
     * 作品展示页UI样式选项
     */

    public WorksTemplateListBean fetchUiStyleTemplates(WorksTemplateListBean bean,
                                                       String token) {
        String url = BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig().getWorkDefaultConfig;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", "2");

        try {
            String result = new HttpRequest().get().setUrl(url).setParams(params).execute();
            if (result == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("isOk") && jsonObject.opt("data") != null) {

                JSONArray curListArr = jsonObject.getJSONArray("data");
                bean.worksUIStyleBeans = new WorksUIStyleBean[curListArr.length()];
                QcMakerConstant.sWorksUIStyleBeans.clear();
                for (int i = 0; i < curListArr.length(); i++) {

                    JSONObject courseObjItem = curListArr.getJSONObject(i);
                    NewWorkUiBean styleBean =
                            new Gson().fromJson(courseObjItem.toString(), NewWorkUiBean.class);

                    // The server item is parsed as NewWorkUiBean and copied into a
                    // WorksUIStyleBean, which is what both the bean array and the static list
                    // store.
                    WorksUIStyleBean worksUIStyle = new WorksUIStyleBean(styleBean.getGoodsId(),
                            styleBean.getGoodsName(), "", styleBean.getThumbnail(),
                            styleBean.getIcon(), styleBean.getIconUnselect());

                    bean.worksUIStyleBeans[i] = worksUIStyle;
                    QcMakerConstant.sWorksUIStyleBeans.add(worksUIStyle);
                }
            }
            return bean;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 获取作品玩法的接口
     */
    public WorksTemplateListBean fetchPlayTemplates(WorksTemplateListBean bean, String token) {
        String url = BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig().getWorkDefaultConfig;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", "3");
        params.put("plat", "android");

        try {
            String result = new HttpRequest().get().setUrl(url).setParams(params).execute();
            if (result == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("isOk") && jsonObject.opt("data") != null) {

                JSONArray curListArr = jsonObject.getJSONArray("data");
                // Unlike the other two fetches, the server items are stored exactly as Gson parsed
                // them, with no conversion.
                bean.worksPlayBeans = new WorksPlayBean[curListArr.length()];
                QcMakerConstant.sWorksPlayBeans.clear();
                for (int i = 0; i < curListArr.length(); i++) {

                    JSONObject courseObjItem = curListArr.getJSONObject(i);

                    WorksPlayBean playBean =
                            new Gson().fromJson(courseObjItem.toString(), WorksPlayBean.class);

                    bean.worksPlayBeans[i] = playBean;
                    QcMakerConstant.sWorksPlayBeans.add(playBean);
                }
            }
            return bean;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public RoleTypeList fetchRoleTypes() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("time", System.currentTimeMillis() + "");
            // The config value is used as the full URL, with no base prefix, unlike the methods
            // above.
            String data = HttpHelper.getString(BaseApplication.getInstance().getWebConfig().defaultRoleType, params);

            return new Gson().fromJson(data, RoleTypeList.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public CreateAreaEventConfig fetchAreaEventConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", System.currentTimeMillis() + "");
        try {
            String data = HttpHelper.getString(BaseApplication.getInstance().getWebConfig().createAreaEventConfig, params);

            CreateAreaEventConfig eventConfig = null;
            // An empty reply returns null and leaves `QcMakerConstant.createAreaEventConfig` as it
            // was; a non-empty reply is parsed and also stored there.
            if (!TextUtils.isEmpty(data)) {
                eventConfig = new Gson().fromJson(data, CreateAreaEventConfig.class);
                QcMakerConstant.createAreaEventConfig = eventConfig;
            }
            return eventConfig;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public ConfigBean fetchConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", System.currentTimeMillis() + "");
        try {
            // A fixed JSON path is appended to the CMS base URL.
            String url = BaseApplication.getInstance().getWebConfig().cmsJsonUrl + "t_1/49.json";
            String data = new HttpRequest().get().setUrl(url).setParams(params).execute();
            if (url.isEmpty()) return null;
            return new Gson().fromJson(data, ConfigBean.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Pairs with `saveValuesLocal`, which calls `writeLocal` on the same `valuesRw` this fills, so
     * set before saving; the other three pairs follow the same pattern.
     */
    public void setValuesData(IMakeBean uiBean) {
        valuesRw.setData(uiBean);
    }

    public void saveValuesLocal() {
        valuesRw.writeLocal();
    }

    public void setFileMapData(IMakeBean uiBean) {
        fileMapRw.setData(uiBean);
    }

    public void saveFileMapLocal() {
        fileMapRw.writeLocal();
    }

    public void setRolesInfoData(IMakeBean uiBean) {
        rolesInfoRw.setData(uiBean);
    }

    public void saveRolesInfoLocal() {
        rolesInfoRw.writeLocal();
    }

    public void setChapterListData(IMakeBean uiBean) {
        chapterListRw.setData(uiBean);
    }

    public void saveChapterListLocal() {
        chapterListRw.writeLocal();
    }
}
