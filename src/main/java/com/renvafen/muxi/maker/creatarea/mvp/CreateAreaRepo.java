/*
 * Repository for the create-area screen, covering local files and remote configuration. Six
 * read/write beans hold the chapter commands, file map, chapter list, roles, values and works
 * info; the generic LocalDataStore methods act only on the chapter command list, while paired
 * setX/writeX methods stage and persist the other beans. The fetch methods issue blocking HTTP
 * GETs, parse JSON with org.json and Gson, and also fill static caches in QcMakerConstant.
 * fetchRoleExpressions reads the config that fetchCreateAreaConfig stores, so that call must come
 * first.
 */
package com.renvafen.muxi.maker.creatarea.mvp;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.NewWorkUiBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksPlayBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksUIStyleBean;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.commonbase.web.NetWork.http.request.HttpRequest;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateAreaRepo implements LocalDataStore {

    /**
     * Every bean starts with an empty-string argument, so all six fields are non-null until a
     * caller reassigns one of these public fields.
     */
    public CreateAreaRepo() {
        chapterCmdList = new ChapterCmdListBean("");
        fileMap = new FileMapRwBean("");
        chapterList = new ChapterListRWBean("");
        rolesInfo = new RolesInfoRWBean("");
        values = new ValuesRwBean("");
        worksInfo = new WorksInfoRWBean("");
    }

    public ChapterCmdListBean chapterCmdList;
    public FileMapRwBean fileMap;
    public ChapterListRWBean chapterList;
    public RolesInfoRWBean rolesInfo;
    public ValuesRwBean values;
    public WorksInfoRWBean worksInfo;

    /**
     * Only four of the six beans receive the project id; values and worksInfo are left unchanged
     * here.
     */
    public void setProjectId(String projectId) {
        if (chapterCmdList != null) {

            chapterCmdList.setProjectId(projectId);
        }
        if (fileMap != null) {

            fileMap.setProjectId(projectId);

        }
        if (this.chapterList != null) {

            chapterList.setProjectId(projectId);
        }
        if (rolesInfo != null) {

            rolesInfo.setProjectId(projectId);
        }


    }

    /**
     * Unlike its neighbours, this has no null check and throws if chapterCmdList has been set to
     * null.
     */
    public void setChapterId(String chapterId) {
        chapterCmdList.setChapterId(chapterId);
    }


    /**
     * Clears the in-memory sequence list before reading the command list for projectId. The file
     * map and chapter list only receive the id and are not read from disk here.
     */
    @Override
    public void readLocal(String projectId) {
        if (chapterCmdList != null) {
            if (chapterCmdList.sequenceList != null) {
                chapterCmdList.sequenceList.clear();
            }
            chapterCmdList.readfromLocal(projectId);
        }
        if (fileMap != null) {

            fileMap.setProjectId(projectId);

        }
        if (this.chapterList != null) {

            chapterList.setProjectId(projectId);
        }


    }


    /**
     * Persists only the chapter command list; the other beans are saved through their own writeX
     * methods.
     */
    @Override
    public void writeLocal() {

        if (chapterCmdList != null) {
            chapterCmdList.writeLocal();
        }
    }


    @Override
    public void setData(IMakeBean data) {
        if (chapterCmdList != null) {
            chapterCmdList.setData(data);
        }

    }

    /**
     * Returns the command list's UI bean, or null when the field has been set to null.
     */
    @Override
    public IMakeBean getData() {
        if (chapterCmdList != null) {
            return chapterCmdList.getUiBean();
        }
        return null;
    }

    @Override
    public void deleteLocal(String chapterId) {
        if (chapterCmdList != null) {
            chapterCmdList.deleteLocalDate(chapterId);
        }
    }

    /**
     * Each setX hands a UI bean to one read/write bean, and the matching writeX asks that same
     * bean to persist. None of these pairs check for a null field.
     */
    public void setFileMapData(IMakeBean uiBean) {

        fileMap.setData(uiBean);
    }

    public void writeFileMap() {
        fileMap.writeLocal();
    }

    public void setValuesData(IMakeBean valuesUiBean) {
        values.setData(valuesUiBean);
    }

    public void writeValues() {
        values.writeLocal();
    }

    public void setRolesData(IMakeBean rolesDataBean) {
        rolesInfo.setData(rolesDataBean);
    }

    public void writeRoles() {
        rolesInfo.writeLocal();
    }


    public void setChapterListData(IMakeBean uiBean) {
        chapterList.setData(uiBean);
    }

    public void writeChapterList() {

        chapterList.writeLocal();
    }

    public void setWorksData(IMakeBean uiBean) {
        worksInfo.setData(uiBean);
    }

    public void writeWorks() {
        worksInfo.writeLocal();
    }

    /**
     * Sends a GET with the token and type 1 to the material base URL plus the default-config path.
     * It returns null on a null body or any exception. When isOk is false or data is absent, it
     * returns bean with no changes.
     */
    public WorksTemplateListBean fetchChartperExpressions(WorksTemplateListBean bean, String token) {
        String url = BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig().getWorkDefaultConfig;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("type", "1");
        try {
            String resultStr = new HttpRequest()
                    .get()
                    .setUrl(url)
                    .setParams(params)
                    .execute();

            if (resultStr == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            if (jsonObject.optBoolean("isOk")) {
                if (jsonObject.opt("data")!=null) {
                    JSONArray array = jsonObject.getJSONArray("data");

                    // The array is sized to the response exactly, and the global list is cleared
                    // before filling so it mirrors only this response. A data array of 3 objects
                    // yields 3 array slots and 3 cache entries in the same order. A failure
                    // partway leaves both partly filled, and the method returns null.
                    bean.chartperExpressionBeans = new ChartperExpressionBean[array.length()];
                    QcMakerConstant.sChartperExpressionBeans.clear();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);
                        ChartperExpressionBean beans = new Gson().fromJson(data.toString(), ChartperExpressionBean.class);
                        bean.chartperExpressionBeans[i] = beans;
                        QcMakerConstant.sChartperExpressionBeans.add(beans);
                    }
                }
            }


            return bean;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * Same request as the expression fetch but with type 2; each item is parsed as a NewWorkUiBean
     * and then converted.
     */
    public WorksTemplateListBean fetchWorksUIStyles(WorksTemplateListBean bean, String token) {
        String url = BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig().getWorkDefaultConfig;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("type", "2");
        try {
            String resultStr = new HttpRequest()
                    .get()
                    .setUrl(url)
                    .setParams(params)
                    .execute();

            if (resultStr == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(resultStr);
            if (jsonObject.optBoolean("isOk")&&jsonObject.opt("data")!=null) {

                JSONArray array = jsonObject.getJSONArray("data");
                bean.worksUIStyleBeans = new WorksUIStyleBean[array.length()];

                QcMakerConstant.sWorksUIStyleBeans.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    NewWorkUiBean workUiBean = new Gson().fromJson(data.toString(), NewWorkUiBean.class);
                    // Copies goods id, goods name, an empty string, thumbnail, icon and unselected
                    // icon, in that order.
                    WorksUIStyleBean beans = new WorksUIStyleBean(workUiBean.getGoodsId(), workUiBean.getGoodsName(), "", workUiBean.getThumbnail(),
                            workUiBean.getIcon(), workUiBean.getIconUnselect());
                    bean.worksUIStyleBeans[i] = beans;

                    QcMakerConstant.sWorksUIStyleBeans.add(beans);
                }
            }



            return bean;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * Uses type 3 and also sends plat=android; the response handling matches the two fetches
     * above.
     */
    public WorksTemplateListBean fetchWorksPlays(WorksTemplateListBean bean, String token) {
        String url = BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig().getWorkDefaultConfig;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("type", "3");
        params.put("plat", "android");
        try {
            String resultStr = new HttpRequest()
                    .get()
                    .setUrl(url)
                    .setParams(params)
                    .execute();

            if (resultStr == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(resultStr);


            if (jsonObject.optBoolean("isOk")) {
                if (jsonObject.opt("data") != null) {

                    JSONArray array = jsonObject.getJSONArray("data");


                    bean.worksPlayBeans = new WorksPlayBean[array.length()];

                    QcMakerConstant.sWorksPlayBeans.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);

                        WorksPlayBean beans = new Gson().fromJson(data.toString(), WorksPlayBean.class);
                        bean.worksPlayBeans[i] = beans;

                        QcMakerConstant.sWorksPlayBeans.add(beans);
                    }
                }
            }


            return bean;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * The time parameter is the current millisecond clock, so consecutive requests carry different
     * values. Any exception yields null.
     */
    public RoleTypeList fetchRoleTypes() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("time", System.currentTimeMillis()+"");
            String data = HttpHelper.getString(BaseApplication.getInstance().getWebConfig().defaultRoleType, params);
            return new Gson().fromJson(data,RoleTypeList.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * On a non-empty response, the parsed config is also stored globally, where
     * fetchRoleExpressions reads it. An empty or null body returns null and leaves the global
     * untouched.
     */
    public CreateAreaEventConfig fetchCreateAreaConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", System.currentTimeMillis()+"");
        try {
            String data = HttpHelper.getString(BaseApplication.getInstance().getWebConfig().createAreaEventConfig, params);
            if (!TextUtils.isEmpty(data)) {
                CreateAreaEventConfig config = new Gson().fromJson(data, CreateAreaEventConfig.class);
                QcMakerConstant.createAreaEventConfig = config;
                return config;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return null;
    }

    public ConfigBean fetchConfig() {

        HashMap<String, String> params = new HashMap<>();
        params.put("time", System.currentTimeMillis()+"");
        // The URL is the CMS JSON base plus a fixed relative path; the whole response body is
        // parsed into ConfigBean.
        String url = BaseApplication.getInstance().getWebConfig().cmsJsonUrl + "t_1/49.json";

        try {

            String data = new HttpRequest().get().setUrl(url).setParams(params).execute();

            if (url.isEmpty()) {
                return null;
            }

            return new Gson().fromJson(data, ConfigBean.class);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * For each response item, reads detailDesc with optInt (0 when missing) and adds every stored
     * role expression whose index equals it. Detail values 2 and 5 against stored indices [1, 2,
     * 5, 2] give the results for 2, 2 and then 5. Matches are appended in response order, and
     * repeats are kept.
     */
    public List<CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> fetchRoleExpressions(String imageStyleId){
        List<CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> selectExpressions = new ArrayList<>();
        HashMap<String,String> params = new HashMap<>();
        params.put("imageStyleId",imageStyleId);
        try {
            String data = HttpHelper.getString(BaseApplication.getInstance().getWebConfig().newApiMaterialUrl + BaseApplication.getInstance().getWebConfig().getImageLooks, params);
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if(jsonObject.optBoolean("isOk")&&jsonObject.opt("data")!=null){
                    JSONArray array = jsonObject.getJSONArray("data");

                    for(int i = 0; i < array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        int index = object.optInt("detailDesc");

                        // Reads the config stored by fetchCreateAreaConfig; if it has not been
                        // stored, the exception is caught and the list gathered so far is
                        // returned.
                        for(int j = 0; j < QcMakerConstant.createAreaEventConfig.getExpression().getRoleExpression().size();j++){
                            CreateAreaEventConfig.ExpressinBean.RoleExpressionBean bean =
                                    QcMakerConstant.createAreaEventConfig.getExpression().getRoleExpression().get(j);
                            if(bean.getIndex()==index){
                                selectExpressions.add(bean);
                            }
                        }
                    }
                }
            }
            // The result is never null; an empty or failed response gives an empty list.
            return selectExpressions;
        }catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return selectExpressions;
    }
}
