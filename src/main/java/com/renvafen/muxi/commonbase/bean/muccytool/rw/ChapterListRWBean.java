package com.renvafen.muxi.commonbase.bean.muccytool.rw;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterListInfo;

import java.util.HashMap;
import java.util.List;

public class ChapterListRWBean extends RWBean {

    @SerializedName(value = "chapter_list")
    public List<ChapterInfoBean> chapterList;

    public ChapterListRWBean(String json) {
        setInfoRW(json);
    }

    /**
     * 获取项目章节路径
     */
    @Override
    public String getFilePath(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }
        // For project id "p1" the path is the base path, then "p1/", then the chapter list file
        // name.
        return QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH + projectId + "/" + QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE;
    }

    @Override
    public void setInfoRW(String json) {
        try {
            Gson gson = new Gson();
            // Gson fills a new instance, whose fields are then copied over, because fromJson
            // cannot populate this existing object.
            ChapterListRWBean rwBean = gson.fromJson(json, ChapterListRWBean.class);
            // A null or empty json string makes fromJson return null, so every field keeps its
            // value.
            if (rwBean == null) {
                return;
            }
            setInfoRWParam(rwBean.copyRight, rwBean.dataVer, rwBean.wVer, rwBean.projectId, rwBean.chapterList,rwBean.pcDeskTopData);
        } catch (JsonSyntaxException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setInfoRWParam(String copyRight, int dataVer, int wVer, String projectId, List<ChapterInfoBean> chapterList, HashMap<String, Object> pcDeskTopData) {
        this.copyRight = copyRight;
        this.dataVer = dataVer;
        this.wVer = wVer;
        this.projectId = projectId;
        this.chapterList = chapterList;
        this.pcDeskTopData = pcDeskTopData;
    }

    @Override
    public void setData(IMakeBean iMakeBean) {
        // Any other IMakeBean type is ignored.
        if (iMakeBean instanceof ChapterListInfo) {
            ChapterListInfo tmpBean = (ChapterListInfo) iMakeBean;
            this.pcDeskTopData = tmpBean.pcData;
            this.chapterList = tmpBean.chapterInfoBeans;
            this.projectId = tmpBean.getProjecrtId();
            this.copyRight = QcMakerConstant.KEY_COPY_RIGHT;
            this.dataVer = 10;
            this.wVer = QcMakerConstant.KEY_WVER;
        }
    }

    @Override
    public IMakeBean getUiBean() {
        // The new bean shares this object's chapter list and desktop data map instead of copying
        // them.
        ChapterListInfo bean = new ChapterListInfo(projectId);
        bean.chapterInfoBeans = chapterList;
        bean.pcData=pcDeskTopData;
        bean.setProjecrtId(projectId);
        return bean;
    }
}
