/*
 * Keeps a project's file map, a keyed collection with an index, in its own JSON file. It follows
 * the same read, save and conversion flow as the other data beans, with FileMapBean on the UI
 * side.
 */
package com.renvafen.muxi.maker.datamanager.rwbean;

import android.text.TextUtils;

import com.google.a.a.a.a.a.a_2;
import com.google.gson.Gson;
import com.google.gson.o;
import com.google.gson.t;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;
import com.renvafen.muxi.maker.constants.DataVersionConstants;
import com.renvafen.muxi.maker.bean.FileMapBean;
import com.renvafen.muxi.maker.datamanager.config.DataPathConfig;
import com.renvafen.muxi.maker.datamanager.basefilebean.RWBean;

import java.util.HashMap;
import java.util.Map;

public class FileMapRwBean extends RWBean {
    private static final String TAG = "FileMapRwBean";
    @SerializedName("windex")
    public int wIndex;
    @SerializedName("file_list")
    public Map<String, o> fileList;

    /**
     * Set before the constructor body runs; setInfoRW never touches it, so it stays "v3" and is
     * written with every save.
     */
    @SerializedName("material_ver")
    public String materialVer = "v3";

    public FileMapRwBean(String content) {
        setInfoRW(content);
    }

    @Override
    public String getFilePath(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }
        return DataPathConfig.getInstance().rootPath + projectId + "/" + DataPathConfig.getInstance().fileMapFileName;
    }

    @Override
    public void setInfoRW(String content) {
        try {
            Gson gson = new Gson();
            // The class has no no-argument constructor, so Gson fills this temporary copy without
            // running the String constructor.
            FileMapRwBean chapterListBean = gson.fromJson(content, FileMapRwBean.class);
            if (chapterListBean == null) {
                return;
            }
            // Only wIndex and fileList are copied; the base fields and materialVer keep their
            // current values, so projectId stays as it was.
            setInfoRWParam(chapterListBean.wIndex,
                    chapterListBean.fileList);
        } catch (t e) {
            a_2.a(e);
        }
    }

    public void setInfoRWParam(int windex, Map<String, o> fileList) {
        this.wIndex = windex;
        this.fileList = fileList;
    }

    @Override
    public void setData(BaseUiBean uiBean) {
        if (uiBean instanceof FileMapBean) {
            FileMapBean mapBean = (FileMapBean)uiBean;
            // projectId is needed here, because writeLocal and upload build their path or
            // parameters from it.
            projectId =  mapBean.getProjectId();
            copyRight = DataVersionConstants.COPY_RIGHT;
            dataVer = DataVersionConstants.DATA_VER;
            wVer = DataVersionConstants.W_VER;
            wIndex = mapBean.wIndex;
            // The map is taken by reference from the UI bean.
            fileList = mapBean.fileList;
        }

    }

    @Override
    public BaseUiBean getUiBean() {
        FileMapBean mapBean = new FileMapBean(projectId);
        mapBean.wIndex = wIndex;
        mapBean.projectId = projectId;
        // A null or empty map becomes a new HashMap, so the UI bean never gets null; a filled map
        // is shared by reference.
        if (fileList == null ||  fileList.size() == 0) {
            mapBean.fileList = new HashMap<>();
        } else {
            mapBean.fileList = fileList;
        }
        return mapBean;
    }
}
