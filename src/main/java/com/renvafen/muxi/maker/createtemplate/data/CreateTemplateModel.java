/*
 * Holds the local data of one creation project and fetches the server data needed to create a
 * project. Besides the works info kept by the parent LocalDataHolder (rwBean), it owns five more
 * read/write beans: chapter list, file map, chapter commands, values and roles. readLocal hands
 * all five the project id, and each bean has its own set and save pair, so callers set data and
 * save bean by bean. The network methods call the web config's URLs and return their result
 * directly; they treat a response as a success when its isOk flag is true and its data field is
 * present, and they return null on failure. The three template loaders also refill shared static
 * lists in QcMakerConstant.
 */
package com.renvafen.muxi.maker.createtemplate.data;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeList;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.WorksInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.NewWorkUiBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksPlayBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksUIStyleBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.commonbase.web.NetWork.http.request.HttpRequest;
import com.renvafen.muxi.maker.basemvp.file.LocalDataHolder;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.data.MoneyPlaySetBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateTemplateModel extends LocalDataHolder implements LocalDataStore {
    /**
     * These five beans are public fields that callers can replace, which is why readLocal checks
     * each one for null.
     */
    public ChapterListRWBean chapterListBean;

    public FileMapRwBean fileMapBean;
    public ChapterCmdListBean chapterCmdBean;
    public ValuesRwBean valuesBean;
    public RolesInfoRWBean rolesInfoBean;

    /**
     * Each bean is built with an empty id until readLocal supplies the project's id.
     */
    public CreateTemplateModel() {
        rwBean = new WorksInfoRWBean("");
        chapterListBean = new ChapterListRWBean("");
        fileMapBean = new FileMapRwBean("");
        chapterCmdBean = new ChapterCmdListBean("");
        valuesBean = new ValuesRwBean("");
        rolesInfoBean = new RolesInfoRWBean("");
    }

    /**
     * 设置projectId
     */
    @Override
    public void readLocal(String projectId) {
        // Only the parent reads here; the five beans receive the project id, but their own
        // readLocal is not called.
        super.readLocal(projectId);
        if (chapterListBean != null) {
            chapterListBean.setProjectId(projectId);
        }
        if (fileMapBean != null) {
            fileMapBean.setProjectId(projectId);
        }
        if (chapterCmdBean != null) {
            chapterCmdBean.setProjectId(projectId);
        }
        if (valuesBean != null) {
            valuesBean.setProjectId(projectId);
        }
        if (rolesInfoBean != null) {
            rolesInfoBean.setProjectId(projectId);
        }
    }

    @Override
    public void writeLocal() {
        // Only the parent's write runs here; the five other beans are saved through their own save
        // methods.
        super.writeLocal();
    }

    @Override
    public void setData(IMakeBean bean) {
        super.setData(bean);
    }

    @Override
    public IMakeBean getData() {
        return super.getData();
    }

    /**
     * Each set/save pair targets one bean: set replaces that bean's data in memory, and save calls
     * its writeLocal.
     */
    public void setChapterListData(IMakeBean bean) {
        chapterListBean.setData(bean);
    }

    public void saveChapterList() {
        chapterListBean.writeLocal();
    }

    public void setFileMapData(IMakeBean bean) {
        fileMapBean.setData(bean);
    }

    public void saveFileMap() {
        fileMapBean.writeLocal();
    }

    public void setRolesInfoData(IMakeBean bean) {
        rolesInfoBean.setData(bean);
    }

    public void saveRolesInfo() {
        rolesInfoBean.writeLocal();
    }

    public void setChapterCmdData(IMakeBean bean) {
        chapterCmdBean.setData(bean);
    }

    public void saveChapterCmd() {
        chapterCmdBean.writeLocal();
    }

    public void setValuesData(IMakeBean bean) {
        valuesBean.setData(bean);
    }

    public void saveValues() {
        valuesBean.writeLocal();
    }

    /**
     * 创建工作
     */
    public WorksInfoBean createProject(WorksInfoBean worksInfoBean, String token) {
        // The request URL is the base tool URL plus the new-project path.
        String url = BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().buildNewProject;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("workName", worksInfoBean.workName);
            jsonObject.put("worksDesc", worksInfoBean.worksDesc);
            // The nested template bean must carry both the chosen play and the chosen UI style,
            // and their sids are the ids sent; if either is null, the exception below makes the
            // method return null.
            jsonObject.put("worksPlayId", worksInfoBean.worksTemplateInfoBean.worksPlay.sid);
            jsonObject.put("worksUiId", worksInfoBean.worksTemplateInfoBean.worksUIStyle.sid);

            // Logged before the token is added so it never reaches the log
            LogUtils.d("----------->", jsonObject.toString());

            jsonObject.put("token", token);

            // The helper returns the response body directly, so the request runs on the calling
            // thread; a null body returns null at once.
            String response = HttpHelper.postJsonString(url, jsonObject.toString());
            if (response == null) {
                return null;
            }
            JSONObject jsonObject1 = new JSONObject(response);
            // Success needs isOk true and a data object. On success the same bean comes back with
            // wver and projectId filled in from data; otherwise control falls through to return
            // null.
            if (jsonObject1.optBoolean("isOk")) {
                // opt returns null only for a missing key. A JSON null passes this check,
                // getJSONObject then throws, and that also ends in null.
                if (jsonObject1.opt("data") != null) {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                    worksInfoBean.wver = jsonObject2.optInt("wVerId");
                    worksInfoBean.projectId = jsonObject2.optString("projectId");
                    return worksInfoBean;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载表情模板
     */
    public WorksTemplateListBean loadExpressionTemplates(WorksTemplateListBean worksTemplateListBean,
                                                         String token) {
        String url = BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig()
                .getWorkDefaultConfig;
        // All three loaders call the same URL and differ only in the type parameter: 1 here, 2 in
        // loadUiStyles and 3 in loadPlayTemplates.
        HashMap<String, String> m = new HashMap<>();
        m.put("token", token);
        m.put("type", "1");

        try {

            // GET request with token and type as parameters; the response body is returned on the
            // calling thread.
            String response = new HttpRequest().get().setUrl(url).setParams(m).execute();
            if (response == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(response);
            // If isOk is false or data is absent, the passed bean comes back unchanged rather than
            // null, and the static list keeps its old entries.
            if (jsonObject.optBoolean("isOk")) {
                if (jsonObject.opt("data") != null) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    // The array and the static list are rebuilt from scratch. If an item fails to
                    // parse partway through, both are left partly filled and the method returns
                    // null.
                    worksTemplateListBean.chartperExpressionBeans = new
                            ChartperExpressionBean[array.length()];
                    QcMakerConstant.sChartperExpressionBeans.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        Gson gson = new Gson();
                        ChartperExpressionBean t = gson.fromJson(jsonObject1.toString(),
                                ChartperExpressionBean.class);
                        worksTemplateListBean.chartperExpressionBeans[i] = t;
                        QcMakerConstant.sChartperExpressionBeans.add(t);
                    }
                }
            }
            return worksTemplateListBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加载UI风格
     */
    public WorksTemplateListBean loadUiStyles(WorksTemplateListBean worksTemplateListBean,
                                              String token) {
        String url = BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig()
                .getWorkDefaultConfig;
        HashMap<String, String> m = new HashMap<>();
        m.put("token", token);
        m.put("type", "2");
        try {
            String response = new HttpRequest().get().setUrl(url).setParams(m).execute();
            if (response == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("isOk")) {
                if (jsonObject.opt("data") != null) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    worksTemplateListBean.worksUIStyleBeans = new WorksUIStyleBean[array.length()];
                    // The static list is cleared only once a data array is present, then it
                    // mirrors the array in the same order.
                    QcMakerConstant.sWorksUIStyleBeans.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        Gson gson = new Gson();
                        NewWorkUiBean newWorkUiBean = gson.fromJson(jsonObject1.toString(),
                                NewWorkUiBean.class);

                        // Server fields map onto the UI style bean by position; the third
                        // constructor argument is always passed empty here.
                        WorksUIStyleBean t = new WorksUIStyleBean(newWorkUiBean.getGoodsId(),
                                newWorkUiBean.getGoodsName(), "",
                                newWorkUiBean.getThumbnail(), newWorkUiBean.getIcon(), newWorkUiBean
                                .getIconUnselect());

                        worksTemplateListBean.worksUIStyleBeans[i] = t;
                        QcMakerConstant.sWorksUIStyleBeans.add(t);
                    }
                }
            }
            return worksTemplateListBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载玩法模板
     */
    public WorksTemplateListBean loadPlayTemplates(WorksTemplateListBean worksTemplateListBean,
                                                   String token) {
        String url = BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig()
                .getWorkDefaultConfig;
        HashMap<String, String> m = new HashMap<>();
        m.put("token", token);
        m.put("type", "3");
        // Only the play-template request also sends the platform parameter.
        m.put("plat", "android");

        try {
            String response = new HttpRequest().get().setUrl(url).setParams(m).execute();
            if (response == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean("isOk")) {
                if (jsonObject.opt("data") != null) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    worksTemplateListBean.worksPlayBeans = new WorksPlayBean[array.length()];
                    QcMakerConstant.sWorksPlayBeans.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        Gson gson = new Gson();
                        WorksPlayBean t = gson.fromJson(jsonObject1.toString(), WorksPlayBean
                                .class);
                        worksTemplateListBean.worksPlayBeans[i] = t;
                        QcMakerConstant.sWorksPlayBeans.add(t);
                    }
                }
            }
            return worksTemplateListBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fetches the money-play settings with the token and maps the whole response body onto
     * MoneyPlaySetBean.
     */
    public MoneyPlaySetBean fetchMoneyPlaySet(String token) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            // valuesConfig is used as the full URL, without the aipToolUrl prefix that
            // createProject uses.
            String response = HttpHelper.getString(BaseApplication.getInstance().getWebConfig()
                    .valuesConfig, map);
            Gson gson = new Gson();
            // Gson returns null for a null response, so a failed request also gives null here.
            MoneyPlaySetBean moneyPlaySetBean = gson.fromJson(response, MoneyPlaySetBean.class);
            return moneyPlaySetBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public RoleTypeList fetchRoleTypes() {
        RoleTypeList bean = null;
        try {

            HashMap<String, String> m = new HashMap<>();
            long time = System.currentTimeMillis();
            // The only parameter is the current time in milliseconds; unlike the other requests,
            // this one sends no token.
            m.put("time", time + "");
            String response = HttpHelper.getString(BaseApplication.getInstance().getWebConfig()
                    .defaultRoleType, m);
            Gson gson = new Gson();
            // bean stays null if the request or the parsing throws.
            bean = gson.fromJson(response, RoleTypeList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public DResult fetchDrawBookSet(String token) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            // Parsing is left to HttpHelper.getResult, so the caller gets its DResult as is, or
            // null if an exception is thrown.
            DResult result = HttpHelper.getResult(BaseApplication.getInstance().getWebConfig()
                    .aipToolUrl + BaseApplication.getInstance().getWebConfig().getDrawBookSet, map);
            return result != null ? result : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
