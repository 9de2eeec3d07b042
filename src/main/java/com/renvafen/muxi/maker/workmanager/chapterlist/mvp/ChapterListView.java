/*
 * Callbacks beyond the base view: one receives a chapter with its loaded command list, the other
 * reports whether a chapter copy succeeded.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.mvp;

import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

public interface ChapterListView extends BaseMvpView{

    void onChapterCmdListLoaded(ChapterInfoBean item, ChapterCmdListBean cmdListBean);

    void onChapterCopyResult(boolean isSuccess);
}
