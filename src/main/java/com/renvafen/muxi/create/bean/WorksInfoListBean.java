/*
 * Holds one record that Gson fills from JSON, matching each field to the key named in its
 * SerializedName annotation. The getters and setters only read and write those fields, with no
 * checks or conversions.
 */
package com.renvafen.muxi.create.bean;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.main.book.bean.GameStatusOption;

public class WorksInfoListBean {
    /**
     * This field is public and has no getter or setter, so callers read and assign it directly.
     * Because it is an object field, it stays null when the key is absent from the JSON.
     */
    @SerializedName("gameStatusOption")
    public GameStatusOption gameStatusOption;
    /**
     * The int fields default to 0 when their keys are missing, so a 0 here cannot be told apart
     * from an absent key.
     */
    @SerializedName("cg_check_level")
    private int cgCheckLevel;
    @SerializedName("check_level")
    private int checkLevel;
    @SerializedName("complete_flag")
    private int completeFlag;
    /**
     * Both time values are kept as raw strings, and nothing in this class parses them or checks
     * their format.
     */
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("create_time_out")
    private String createTimeOut;
    @SerializedName("gindex")
    private int gindex;
    @SerializedName("gname")
    private String gname;
    @SerializedName("is_release")
    private int isRelease;
    @SerializedName("project_id")
    private String projectId;
    @SerializedName("release_word_sum")
    private int releaseWordSum;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("version")
    private int version;

    public int getVersion() {
        return this.version;
    }

    /**
     * Setters store whatever they are given, so setVersion(-1) leaves version at -1.
     */
    public void setVersion(int i) {
        this.version = i;
    }

    public String getCreateTimeOut() {
        return this.createTimeOut;
    }

    public void setCreateTimeOut(String str) {
        this.createTimeOut = str;
    }

    public int getCompleteFlag() {
        return this.completeFlag;
    }

    public void setCompleteFlag(int i) {
        this.completeFlag = i;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setProjectId(String str) {
        this.projectId = str;
    }

    public int getGindex() {
        return this.gindex;
    }

    public void setGindex(int i) {
        this.gindex = i;
    }

    public String getGname() {
        return this.gname;
    }

    public void setGname(String str) {
        this.gname = str;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setThumb(String str) {
        this.thumb = str;
    }

    public int getCheckLevel() {
        return this.checkLevel;
    }

    public void setCheckLevel(int i) {
        this.checkLevel = i;
    }

    public int getCgCheckLevel() {
        return this.cgCheckLevel;
    }

    public void setCgCheckLevel(int i) {
        this.cgCheckLevel = i;
    }

    public int getReleaseWordSum() {
        return this.releaseWordSum;
    }

    public void setReleaseWordSum(int i) {
        this.releaseWordSum = i;
    }

    /**
     * The raw int is returned rather than a boolean, so callers decide what each value means.
     */
    public int getIsRelease() {
        return this.isRelease;
    }

    public void setIsRelease(int i) {
        this.isRelease = i;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String str) {
        this.createTime = str;
    }
}
