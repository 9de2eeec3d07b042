/*
 * Wraps a project's list of chapters with its project id and can reorder that list in place by
 * chapterSort.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述：  UI--章节信息处理
 */
public class ChapterListInfo extends UiBean implements IMakeBean, Serializable {

    public List<ChapterInfoBean> chapterInfoBeans; // 章节信息
    public String projecrtId;

    /**
     * Stores the given list as is; projecrtId stays null until set.
     */
    public ChapterListInfo(List<ChapterInfoBean> chapterInfoBeans) {
        this.chapterInfoBeans = chapterInfoBeans;
    }

    @Override
    public void log() {

    }

    public ChapterListInfo(String projecrtId) {
        this.chapterInfoBeans = new ArrayList<>();
        this.projecrtId = projecrtId;
    }

    /**
     * Sorts the held list in place, ascending by chapterSort, the same order
     * ChapterInfoBean.compareTo gives; Collections.sort is stable, so chapters with equal sort
     * keep their relative order. The list must be non-null and modifiable.
     */
    public void sortChapter() {
        Collections.sort(chapterInfoBeans, new Comparator<ChapterInfoBean>() {
            @Override
            public int compare(ChapterInfoBean o1, ChapterInfoBean o2) {
                return o1.chapterSort - o2.chapterSort;
            }
        });
    }

    public String getProjecrtId() {
        return projecrtId;
    }

    public void setProjecrtId(String projecrtId) {
        this.projecrtId = projecrtId;
    }
}
