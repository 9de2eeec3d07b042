/*
 * Models one row of the chapter list: either a row backed by chapter data, whose view type comes
 * from that chapter, or a row with no chapter data, built from a bare type code such as the more
 * or make-ending entries.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.bean;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;

public class ChapterItemBean {

    /**
     * 首个章节
     */
    public static final int CHAPTER_FIRST_ITEM_KEY_0 = 0;
    /**
     * 普通章节
     */
    public static final int CHAPTER_NORMAL_ITEM_KEY_1 = 1;
    /**
     * 结尾章节
     */
    public static final int CHAPTER_ENDING_ITEM_KEY_2 = 2;
    /**
     * 新建章节首个类型
     */
    public static final int CHAPTER_FIRST_ITEM_TITLE_KEY_3 = 3;
    /**
     * 新建章节普通类型
     */
    public static final int CHAPTER_NORMAL_ITEM_TITLE_KEY_4 = 4;
    /**
     * 创建章节结尾入口
     */
    public static final int CHAPTER_MAKE_END_ITEM_KEY_7 = 7;
    /**
     * 更多
     */
    public static final int CHAPTER_MORE_ITEM_KEY_8 = 8;

    /**
     * 普通结尾
     */
    public static final int CHAPTER_MAKE_NORMAL_END_TITLE_9 = 9;

    /**
     * item type
     */
    public int itemType;

    public ChapterInfoBean chapterInfo;

    /**
     * The row type is copied from chapterInfo.chapterType once, so later changes to that field are
     * not reflected in itemType; a null chapterInfo throws NullPointerException.
     */
    public ChapterItemBean(ChapterInfoBean chapterInfo) {
        super();
        this.chapterInfo = chapterInfo;
        itemType = chapterInfo.chapterType;
    }

    /**
     * Leaves chapterInfo null, so readers should check itemType before using it.
     */
    public ChapterItemBean(int itemType) {
        super();
        this.itemType = itemType;
        this.chapterInfo = null;
    }
}
