/*
 * Keeps a project's chapter list in one JSON file along with the base version fields. The
 * constructor parses the given content. setData fills the bean from the UI's ChapterListInfo and
 * stamps the current version constants; getUiBean returns the list in a new ChapterListInfo.
 */
package com.renvafen.muxi.maker.datamanager.rwbean;

import android.text.TextUtils;

import com.google.a.a.a.a.a.a_2;
import com.google.gson.Gson;
import com.google.gson.t;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;
import com.renvafen.muxi.maker.constants.DataVersionConstants;
import com.renvafen.muxi.maker.datamanager.config.DataPathConfig;
import com.renvafen.muxi.maker.datamanager.basefilebean.RWBean;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.ChapterInfoBean;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.ChapterListInfo;

import java.util.List;

public class ChapterListRWBean extends RWBean{
    @SerializedName("chapter_list")
    public List<ChapterInfoBean> chapterList;//章节列表

    /**
     * Null or empty content makes Gson return null, so the bean keeps its default values.
     */
    public ChapterListRWBean(String content) {
        setInfoRW(content);
    }

    @Override
    public String getFilePath(String projectId) {
        // An empty id gives an empty path instead of one under the root.
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }
        return DataPathConfig.getInstance().rootPath + projectId + "/" + DataPathConfig.getInstance().chapterListFileName;
    }

    @Override
    public void setInfoRW(String content) {
        try {
            Gson gson = new Gson();
            // The class has no no-argument constructor, so Gson builds this temporary copy without
            // running the String constructor, and parsing does not recurse.
            ChapterListRWBean chapterListBean = gson.fromJson(content, ChapterListRWBean.class);
            if (chapterListBean == null) {
                return;
            }
            // All five fields come from the parsed copy, so any field missing from the JSON
            // becomes null or zero here.
            setInfoRWParam(chapterListBean.copyRight,
                    chapterListBean.dataVer,
                    chapterListBean.wVer,
                    chapterListBean.projectId,
                    chapterListBean.chapterList);
        } catch (t e) {
            a_2.a(e);
        }

    }

    public void setInfoRWParam(String copyRight, int dataVer, int wVer, String projectId, List<ChapterInfoBean> chapterList) {
        this.copyRight = copyRight;
        this.dataVer = dataVer;
        this.wVer = wVer;
        this.projectId = projectId;
        this.chapterList = chapterList;
    }

    @Override
    public void setData(BaseUiBean uiBean) {
        if (uiBean instanceof  ChapterListInfo) {
            ChapterListInfo listInfo = (ChapterListInfo)uiBean;
            // The list is shared by reference, so later edits in the UI change this bean too.
            chapterList = listInfo.chapterInfoBeans;
            projectId = listInfo.getProjecrtId();
            // The version values come from the constants, not from the UI bean, so every save
            // carries the current version.
            copyRight = DataVersionConstants.COPY_RIGHT;
            dataVer = DataVersionConstants.DATA_VER;
            wVer = DataVersionConstants.W_VER;
        }
    }

    @Override
    public BaseUiBean getUiBean() {
        ChapterListInfo listInfo = new ChapterListInfo(projectId);
        listInfo.chapterInfoBeans = chapterList;
        listInfo.setProjecrtId(projectId);
        return listInfo;
    }

}
