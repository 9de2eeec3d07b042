/*
 * Keeps the local data for creating a chapter: its own data through LocalDataHolder, plus separate
 * stores for the chapter list, file map and command list. Each store is filled by its set method
 * and saved by its write method. Data reaches local storage only if set is called before write.
 * requestDrawBookSet fetches the settings over HTTP with the user's token.
 */
package com.renvafen.muxi.maker.workmanager.chaptercreate.mvp;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.maker.basemvp.file.LocalDataHolder;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;

import java.util.HashMap;

public class ChapterCreateModel extends LocalDataHolder implements LocalDataStore {

    public ChapterListRWBean chapterListBean;
    public FileMapRwBean fileMapBean;

    public ChapterCmdListBean cmdListBean;

    /**
     * All three stores exist from construction, so the set and write methods never meet a null
     * field.
     */
    public ChapterCreateModel() {
        chapterListBean = new ChapterListRWBean("");
        fileMapBean = new FileMapRwBean("");
        cmdListBean = new ChapterCmdListBean("");
    }

    /**
     * This override and the next three only pass through to LocalDataHolder and add no behaviour.
     */
    @Override
    public void readLocal(String d) {
        super.readLocal(d);
    }

    @Override
    public void writeLocal() {
        super.writeLocal();
    }

    @Override
    public void setData(IMakeBean o) {
        super.setData(o);
    }

    @Override
    public IMakeBean getData() {
        return super.getData();
    }

    public void setChapterListData(IMakeBean o) {
        chapterListBean.setData(o);
    }

    public void writeChapterList() {
        chapterListBean.writeLocal();
    }

    public void setFileMapData(IMakeBean o) {
        fileMapBean.setData(o);
    }

    public void writeFileMap() {
        fileMapBean.writeLocal();
    }

    public void setCmdListData(IMakeBean o) {
        cmdListBean.setData(o);
    }

    public void writeCmdList() {
        cmdListBean.writeLocal();
    }

    /**
     * 请求绘本设置
     */
    public DResult requestDrawBookSet(String token) {
        // Returns the HTTP result, or null if the helper returns null or throws, so callers must
        // check for null.
        try {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("token", token);

            // The full address joins the tool base URL and the settings path, both read from the
            // app's web config.
            String url = BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().getDrawBookSet;
            DResult drawBookSetDResult = HttpHelper.getResult(url, parameters);
            if (drawBookSetDResult != null) {
                return drawBookSetDResult;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return null;
        }
        return null;
    }
}
