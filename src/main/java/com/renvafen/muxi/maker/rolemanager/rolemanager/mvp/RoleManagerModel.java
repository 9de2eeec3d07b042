/*
 * Holds three local read/write beans for one project: the roles list, the file map and the chapter
 * list. The LocalDataStore methods (read, get, set, write) act on the roles bean alone. The file
 * map and the chapter list each have a set-then-write pair instead. setProjectId pushes one
 * project id into all three beans. The model also fetches the default role image over HTTP and
 * registers it in the static file map, which later uploads read.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager.mvp;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.maker.basemvp.file.LocalDataHolder;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;

import java.util.HashMap;

import org.json.JSONObject;

public class RoleManagerModel extends LocalDataHolder implements LocalDataStore {
  public RolesInfoRWBean rolesInfo;
  public FileMapRwBean fileMap;
  public ChapterListRWBean chapterList;

  @Override
  public void writeLocal() {
    rolesInfo.writeLocal();
  }

  @Override
  public IMakeBean getData() {
    return rolesInfo.getUiBean();
  }

  @Override
  public void setData(IMakeBean iMakeBean) {
    rolesInfo.setData(iMakeBean);
  }

  @Override
  public void readLocal(String chapterId) {
    rolesInfo.readfromLocal(chapterId);
  }

  public RoleManagerModel() {
    rolesInfo = new RolesInfoRWBean("");
    fileMap = new FileMapRwBean("");
    chapterList = new ChapterListRWBean("");
  }

  /**
   * Replaces the file map contents in memory only; writeFileMapLocal must follow to persist them.
   */
  public void setFileMapData(IMakeBean iMakeBean) {
    fileMap.setData(iMakeBean);
  }

  public void writeFileMapLocal() {
    fileMap.writeLocal();
  }

  /**
   * Follows the same set-then-write contract as the file map pair above.
   */
  public void setChapterListData(IMakeBean iMakeBean) {
    chapterList.setData(iMakeBean);
  }

  public void writeChapterListLocal() {
    chapterList.writeLocal();
  }

  /**
   * Each bean is null-checked, although the constructor creates all three.
   */
  public void setProjectId(String projectId) {
    if (rolesInfo != null) {
      rolesInfo.setProjectId(projectId);
    }
    if (fileMap != null) {
      fileMap.setProjectId(projectId);
    }
    if (chapterList != null) {
      chapterList.setProjectId(projectId);
    }
  }

  /**
   * Requests the default role image and registers it in the shared file map.
   *
   * @return the image, or null when the request fails or returns nothing
   */
  public RoleImageBean fetchDefaultRoleImage() {
    RoleImageBean roleImageBean = null;
    HashMap<String, String> params = new HashMap<>();
    // The current time in milliseconds gives each request a distinct query value.
    params.put("time", "" + System.currentTimeMillis());
    try {
      WebConfig config = BaseApplication.getInstance().getWebConfig();
      String json = HttpHelper.getString(config.defaultRoleImage, params);
      if (!TextUtils.isEmpty(json)) {
        // Throws when the body is not JSON or has no data object; the catch below turns that into
        // a null result.
        JSONObject data = new JSONObject(json).getJSONObject("data");
        LogUtils.d("----->", data.toString());
        // optInt yields 0 when the id is absent. A style id of 7 gives the key roleImg_7, and a
        // missing id gives roleImg_0.
        String roleImgKey = "roleImg_" + data.optInt("image_style_id");
        String roleImgPath = data.optString("image_url");
        // getJSONObject throws if attachment is missing, which also ends in a null result.
        String roleImgHttpPath = data.getJSONObject("attachment").optString("image_thumbnail_c");
        JsonObject selectedFileBean = new Gson().fromJson(data.toString(), JsonObject.class);
        // The whole data object is stored under that key in the static file map before the bean is
        // built, and nothing is persisted here. saveRoleEdit later uploads that map.
        QcMakerConstant.sFileMapBean.fileList.put(roleImgKey, selectedFileBean);
        roleImageBean = new RoleImageBean(roleImgKey, roleImgPath, roleImgHttpPath, 0,
            CommonUtils.generateId());
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
    return roleImageBean;
  }
}
