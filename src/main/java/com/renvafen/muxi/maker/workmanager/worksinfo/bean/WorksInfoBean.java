/*
 * Carries a work's metadata, such as its name, descriptions, cover, tags, template info and last
 * chapter, for display and logging. It is filled either through the full constructor or field by
 * field after the empty one. tagsBeString flattens the tags into one line of text, and log writes
 * a few text fields to the debug log.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.bean;

import com.renvafen.muxi.commonbase.log.AppLogger;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;
import com.renvafen.muxi.maker.bean.TagBean;
import com.renvafen.muxi.maker.bean.WorksCoverBean;
import com.renvafen.muxi.maker.bean.WorksTemplateInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 作品信息
 */

public class WorksInfoBean implements BaseUiBean,Serializable {

    private static final String TAG ="WorksInfoRWBean";

    /**
     * windex	游戏识别号
     * workName	游戏名字
     * worksDesc	游戏简介
     * worksIntro	当前游戏的作者自述
     * authorId	作者ID
     * tags	标签
     * wver	当前作品所用模板的版本号
     * projectId	项目id
     * lastChapterId	最后一个章节的id
     */

    public int windex;
    public String projectId;
    public int wver;
    public String workName;
    public String worksDesc;
    public String worksIntro;
    public String lastChapterId;
    public WorksCoverBean worksCoverBean;
    public String wordsNum;
    public List<TagBean> tags;
    public String authorId;
    public String lastReleaseTime;
    public WorksTemplateInfoBean worksTemplateInfoBean;

    /**
     * wordsNum and lastReleaseTime are not parameters, so they stay null after this constructor.
     */
    public WorksInfoBean(int windex, String projectId, int wver, String workName, String worksDesc, String worksIntro, WorksCoverBean worksCoverBean, List<TagBean> tags, String authorId, WorksTemplateInfoBean worksTemplateInfoBean, String lastChapterId) {
        this.windex = windex;
        this.projectId = projectId;
        this.wver = wver;
        this.workName = workName;
        this.worksDesc = worksDesc;
        this.worksIntro = worksIntro;
        this.worksCoverBean = worksCoverBean;
        this.tags = tags;
        this.authorId = authorId;
        this.worksTemplateInfoBean = worksTemplateInfoBean;
        this.lastChapterId = lastChapterId;
    }

    public WorksInfoBean() {
        super();
    }
    /**
     * Appends each tag name followed by a space, so tags named "a" and "b" give "a b " with a
     * trailing space; a null or empty list gives an empty string.
     */
    public String tagsBeString() {
        if (tags == null || tags.size() == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                sb.append(tags.get(i).gettName());
                sb.append(" ");
            }
            return sb.toString();
        }

    }

    @Override
    public void log() {
        // Writes only the name and the two description fields, each as its own debug line under
        // TAG.
        AppLogger.d(TAG, "workName:" + workName);
        AppLogger.d(TAG, "worksDesc:" + worksDesc);
        AppLogger.d(TAG, "worksIntro:" + worksIntro);
    }
}
