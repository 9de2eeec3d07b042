/*
 * Contract the recycle-bin presenter calls back on: replacing the whole list, or removing the last
 * acted-on row after a restore or delete.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.api;

import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.ChapterCollectionListBean;

import java.util.List;

/**
 * 结构回收站 接口层
 */

public interface ChapterCollectionView extends BaseView {
    void showChapters(List<ChapterCollectionListBean> beans);

    void removeRestoredChapter();//移除回收的章节

    void removeDeletedChapter();//移除删除的章节

}
