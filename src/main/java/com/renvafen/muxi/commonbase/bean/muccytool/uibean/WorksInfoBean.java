/*
 * Gathers a work's metadata: index, project id, version, name, descriptions, cover, tags, template
 * choice and release state. The fields carry no SerializedName, so Gson maps them by their Java
 * names. log writes the name and both descriptions through LogUtils, and tagsBeString flattens the
 * tags into one line.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.log.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 描述： 作品对象
 */
public class WorksInfoBean extends UiBean implements IMakeBean, Serializable {
    /**
     * Labels the lines that log writes.
     */
    private static final String TAG = "WorksInfoRWBean";
    /*作品总索引*/
    public int windex;

    /*是否已经发布*/
    public int isRelease;

    /*作品章节的id，自增器*/
    public String lastChapterId;

    public String lastReleaseTime;

    public String lastCgReleaseTime;

    /*是否已经发布成功*/
    public int cgIsRelease;
    /*作品id*/
    public String projectId;

    public int wver;

    public String createTime;
    /*作品名称*/
    public String workName;

    public String wordsNum;
    /*作品短简介*/
    public String worksDesc;

    /*作品简介*/
    public String worksIntro;

    /*作品封面*/
    public WorksCoverBean worksCoverBean;

    /*作品标签*/
    public List<TagConfigBean.TagBean> tags;

    //作品模板信息
    public WorksTemplateInfoBean worksTemplateInfoBean;

    /**
     * The release flags and times, createTime and wordsNum are not set here and keep their
     * defaults of 0 or null; the tags list is kept by reference.
     */
    public WorksInfoBean(int windex, String projectId, int wver, String workName, String worksDesc, String worksIntro, WorksCoverBean worksCoverBean, List<TagConfigBean.TagBean> tags, WorksTemplateInfoBean worksTemplateInfoBean, String lastChapterId) {
        this.windex = windex;
        this.projectId = projectId;
        this.wver = wver;
        this.workName = workName;
        this.worksDesc = worksDesc;
        this.worksIntro = worksIntro;
        this.worksCoverBean = worksCoverBean;
        this.tags = tags;
        this.worksTemplateInfoBean = worksTemplateInfoBean;
        this.lastChapterId = lastChapterId;
    }

    public WorksInfoBean() {
    }

    @Override
    public void log() {
        LogUtils.log(TAG, "workName:" + workName);
        LogUtils.log(TAG, "worksDesc:" + worksDesc);
        LogUtils.log(TAG, "worksIntro:" + worksIntro);
    }

    /**
     * 标签 簇 变成以空格分隔的 string
     */
    public String tagsBeString() {
        // Each tag name is followed by one space, the last included, so tags "A" and "B" give "A B
        // "; a null or empty list gives an empty string.
        if (tags == null || tags.size() == 0) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                stringBuilder.append(tags.get(i).getTname());
                stringBuilder.append(" ");
            }
            return stringBuilder.toString();
        }
    }
}
