/*
 * Reads and writes a project's file map: an index counter stored as windex, a map from keys to raw
 * Gson JsonObject entries, and a material version that defaults to "v3". setInfoRW lets Gson parse
 * the text into a temporary bean and copies its fields across. setData copies from a FileMapBean,
 * and getUiBean hands one back whose map is never null.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.rw;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.FileMapBean;

import java.util.HashMap;
import java.util.Map;

public class FileMapRwBean extends RWBean {
    private static final String TAG = "FileMapRwBean";


    @SerializedName(value = "windex")
    public int wIndex;

    @SerializedName(value = "file_list")
    public Map<String, JsonObject> fileList;

    @SerializedName(value = "material_ver")
    public String materialVer = "v3";

    public FileMapRwBean(String json) {
        setInfoRW(json);
    }

    /**
     * 获取配置文件的路径
     */
    @Override
    public String getFilePath(String projectId) {
        // An empty project id gives an empty path; otherwise the file map name is placed directly
        // inside the project's folder.
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }
        return QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH + projectId + "/" + QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP;
    }

    @Override
    public void setInfoRW(String json) {
        try {
            Gson gson = new Gson();
            // The class has no no-argument constructor, so Gson creates the temporary bean without
            // running a constructor or field initializers; this constructor is not re-entered, and
            // an absent material_ver leaves materialVer null there, which the check below turns
            // into keeping "v3".
            FileMapRwBean rwBean = gson.fromJson(json, FileMapRwBean.class);
            // Gson returns null for null or empty text, and this bean then keeps its defaults;
            // only JsonSyntaxException is caught, so other failures reach the caller.
            if (rwBean == null) {
                return;
            }
            setInfoRWParam(rwBean.wIndex, rwBean.fileList, rwBean.pcDeskTopData);
            this.projectId = rwBean.projectId;
            this.copyRight = rwBean.copyRight;
            this.dataVer = rwBean.dataVer;
            this.wVer = rwBean.wVer;
            if (rwBean.materialVer != null) {
                this.materialVer = rwBean.materialVer;
            }
        } catch (JsonSyntaxException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setInfoRWParam(int wIndex, Map<String, JsonObject> fileList, HashMap<String, Object> pcDeskTopData) {
        this.wIndex = wIndex;
        this.fileList = fileList;
        this.pcDeskTopData = pcDeskTopData;
    }

    @Override
    public void setData(IMakeBean iMakeBean) {
        if (iMakeBean instanceof FileMapBean) {
            FileMapBean tmpBean = (FileMapBean) iMakeBean;
            this.projectId = tmpBean.getProjectId();
            this.copyRight = QcMakerConstant.KEY_COPY_RIGHT;
            this.dataVer = 10;
            this.wVer = QcMakerConstant.KEY_WVER;
            this.wIndex = tmpBean.wIndex;
            this.fileList = tmpBean.fileList;
            this.pcDeskTopData = tmpBean.pcData;
        }
    }

    @Override
    public IMakeBean getUiBean() {
        FileMapBean fileMapBean = new FileMapBean(projectId);
        fileMapBean.wIndex = wIndex;
        fileMapBean.projectId = projectId;
        fileMapBean.pcData = pcDeskTopData;
        // A null or empty map becomes a fresh HashMap so the UI bean always gets a usable map; a
        // non-empty map is shared by reference.
        if (fileList == null || fileList.size() == 0) {
            fileMapBean.fileList = new HashMap<>();
        } else {
            fileMapBean.fileList = fileList;
        }
        return fileMapBean;
    }
}
