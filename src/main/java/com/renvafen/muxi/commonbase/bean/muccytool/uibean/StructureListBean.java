/*
 * Plain Gson data holder for one framework record: ids, name, two content strings, an update time
 * and a remaining day count, each with its own getter and setter. Unlike the other beans here, it
 * extends nothing and is not Serializable. Its fields are private, so Gson reaches them by
 * reflection through the SerializedName keys.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：tab3、百宝箱框架实体类
 */

public class StructureListBean {
    /*id*/
    @SerializedName("_id")
    private String _id;
    /*项目id*/
    @SerializedName("project_id")
    private String project_id;
    /*框架名称*/
    @SerializedName("structureName")
    private String structureName;
    /*框架内容*/
    @SerializedName("structureContent")
    private String structureContent;
    /*更新时间*/
    @SerializedName("update_time")
    private long update_time;
    /*框架内容v3*/
    @SerializedName("structureContent_v3")
    private String structureContent_v3;
    /*剩余天数*/
    @SerializedName("remain_day")
    private int remainDay;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getStructureName() {
        return structureName;
    }

    public void setStructureName(String structureName) {
        this.structureName = structureName;
    }

    public String getStructureContent() {
        return structureContent;
    }

    public void setStructureContent(String structureContent) {
        this.structureContent = structureContent;
    }

    /**
     * update_time is a long and reads 0 when the key is absent.
     */
    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    /**
     * structureContent_v3 is stored apart from structureContent; setting one leaves the other
     * unchanged.
     */
    public String getStructureContent_v3() {
        return structureContent_v3;
    }

    public void setStructureContent_v3(String structureContent_v3) {
        this.structureContent_v3 = structureContent_v3;
    }

    /**
     * remainDay maps to the key remain_day and reads 0 when that key is absent.
     */
    public int getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }
}
