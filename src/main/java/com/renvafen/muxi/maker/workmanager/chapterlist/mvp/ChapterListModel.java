/*
 * Holds a project's chapter list and passes local read, local write and data access through to a
 * ChapterListRWBean. deleteChapterRemote posts a form request that deletes a chapter on the
 * configured tool server.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.mvp;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;

import java.util.HashMap;

public class ChapterListModel implements LocalDataStore {
    /**
     * Backing store for readLocal, writeLocal, setData and getData; getData hands out the bean's
     * UI form rather than the bean itself.
     */
    public ChapterListRWBean listBean = new ChapterListRWBean("");
    public ChapterCmdListBean cmdListBean = new ChapterCmdListBean("");

    @Override
    public void readLocal(String projectPath) {
        listBean.readfromLocal(projectPath);
    }

    @Override
    public void deleteLocal(String projectPath) {

    }

    @Override
    public void writeLocal() {
        listBean.writeLocal();
    }

    @Override
    public void setData(IMakeBean data) {
        listBean.setData(data);
    }

    @Override
    public IMakeBean getData() {
        return listBean.getUiBean();
    }

    /**
     * 章节删除
     */
    DResult deleteChapterRemote(String projectId, String token, ChapterInfoBean chapterInfoBean) {

        HashMap<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("token", token);
        keyValueMap.put("project_id", projectId);
        // String.replace turns every underscore in the file-name constant into an underscore
        // followed by the chapter id, which gives a per-chapter structure name.
        keyValueMap.put("structure_name", QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_",
                "_" + chapterInfoBean.chapterId));
        // The whole chapter info travels as JSON beside that name, tagged with material version
        // v3.
        keyValueMap.put("structure_content", new Gson().toJson(chapterInfoBean));
        keyValueMap.put("material_ver", "v3");
        LogUtils.d("----->STRUCTURE_CONTENT", new Gson().toJson(chapterInfoBean));
        String url = BaseApplication.getInstance().getWebConfig().aipToolUrl +
                BaseApplication.getInstance().getWebConfig().deleteChapter;
        try {

            DResult deleteListResult = HttpHelper.postForm(url, keyValueMap);

            LogUtils.d("------->SAVE_RESULT", deleteListResult.isOk() + "");
            return deleteListResult;
        } catch (Exception e) {
            // Any failure in the post is printed and swallowed, so the method returns null instead
            // of throwing.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return null;

    }
}
