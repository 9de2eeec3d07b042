/*
 * Gson-mapped profile of one work: text fields for name, two descriptions, tags, cover link, word
 * count and update times, three int flags, and two nested beans, WorksPlayBean and
 * WorksUIStyleBean. Each field is tied to a JSON key by its annotation, and the getters and
 * setters pass values through unchanged, so any parsing or validation must happen in callers.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.bean;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksPlayBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksUIStyleBean;

/**
 * 作品简介
 */
public class WorksProfilesBean {

    @SerializedName("project_id")
    private String projectId;
    /**
     * works_desc and works_intro are separate keys, filled independently; setting one never
     * touches the other.
     */
    @SerializedName("works_desc")
    private String worksDesc;
    @SerializedName("work_name")
    private String workName;
    /**
     * is_end, cg_is_release and is_release are ints, so any of them missing from the JSON stays 0.
     */
    @SerializedName("is_end")
    private int isEnd;
    @SerializedName("works_cover_url")
    private String worksCoverUrl;
    @SerializedName("cg_is_release")
    private int cgIsRelease;
    @SerializedName("is_release")
    private int isRelease;
    /**
     * Both update times stay as the raw strings received; no date parsing happens here.
     */
    @SerializedName("cg_update_time")
    private String cgUpdateTime;
    @SerializedName("update_time")
    private String updateTime;
    /**
     * word_sum is a String; a JSON number under this key is still read into it as text by Gson.
     */
    @SerializedName("word_sum")
    private String wordSum;
    /**
     * All tags arrive as one string; splitting it is left to callers.
     */
    @SerializedName("tag_string")
    private String tagString;
    @SerializedName("works_intro")
    private String worksIntro;
    /**
     * These two keys are camelCase unlike the snake_case keys above, so the JSON must use exactly
     * worksPlay and worksuiStyle.
     */
    @SerializedName("worksPlay")
    private WorksPlayBean worksPlay;
    @SerializedName("worksuiStyle")
    private WorksUIStyleBean worksuiStyle;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorksDesc() {
        return worksDesc;
    }

    public void setWorksDesc(String worksDesc) {
        this.worksDesc = worksDesc;
    }

    public String getWorksIntro() {
        return worksIntro;
    }

    public void setWorksIntro(String worksIntro) {
        this.worksIntro = worksIntro;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getWorksCoverUrl() {
        return worksCoverUrl;
    }

    public void setWorksCoverUrl(String worksCoverUrl) {
        this.worksCoverUrl = worksCoverUrl;
    }

    public WorksPlayBean getWorksPlay() {
        return worksPlay;
    }

    public void setWorksPlay(WorksPlayBean worksPlay) {
        this.worksPlay = worksPlay;
    }

    public String getTagString() {
        return tagString;
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
    }

    public String getWordSum() {
        return wordSum;
    }

    public void setWordSum(String wordSum) {
        this.wordSum = wordSum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCgUpdateTime() {
        return cgUpdateTime;
    }

    public void setCgUpdateTime(String cgUpdateTime) {
        this.cgUpdateTime = cgUpdateTime;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public int getCgIsRelease() {
        return cgIsRelease;
    }

    public void setCgIsRelease(int cgIsRelease) {
        this.cgIsRelease = cgIsRelease;
    }

    public WorksUIStyleBean getWorksuiStyle() {
        return worksuiStyle;
    }

    public void setWorksuiStyle(WorksUIStyleBean worksuiStyle) {
        this.worksuiStyle = worksuiStyle;
    }


}
