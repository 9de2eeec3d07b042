/*
 * Holds the chapters of one project and can reorder them in place by their chapterSort value,
 * lowest first.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.bean;

import com.renvafen.muxi.maker.base.bean.BaseUiBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 章节model
 */

public class ChapterListInfo implements BaseUiBean, Serializable{
    public List<ChapterInfoBean> chapterInfoBeans;
    public String getProjecrtId() {
        return projecrtId;
    }

    public void setProjecrtId(String projecrtId) {
        this.projecrtId = projecrtId;
    }

    public String projecrtId;

    /**
     * Keeps the caller's list itself, so sorting also reorders that list; projecrtId stays null.
     */
    public ChapterListInfo(List<ChapterInfoBean> chapterInfoBeans) {
        this.chapterInfoBeans = chapterInfoBeans;
    }

    /**
     * Starts with an empty mutable list for the given project.
     */
    public ChapterListInfo(String projecrtId) {
        this.chapterInfoBeans = new ArrayList<>();
        this.projecrtId = projecrtId;
    }

    /**
     * 排序
     */
    public void sortChapter(){
        // Orders by the chapterSort difference, e.g. values 3, 1, 2 become 1, 2, 3;
        // Collections.sort is stable, so chapters with equal sort values keep their order.
        Collections.sort(chapterInfoBeans, new Comparator<ChapterInfoBean>() {
            @Override
            public int compare(ChapterInfoBean o1, ChapterInfoBean o2) {
                return o1.chapterSort - o2.chapterSort;
            }
        });
    }
    @Override
    public void log() {

    }
}
