/*
 * Holds one entry of the chapter recycle-bin list, filled by Gson from each JSON object in the
 * list response. The SerializedName keys map the server's snake_case fields onto these properties,
 * and the presenter later parses structureContent as a chapter.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 结构回收列表数据实体
 */

public class ChapterCollectionListBean {
    @SerializedName("_id")
    private String _id;
    @SerializedName("project_id")
    private String project_id;
    @SerializedName("structure_name")
    private String structureName;
    /**
     * A JSON string rather than an object; on restore it is parsed again into a ChapterInfoBean
     * and appended to the shared chapter list.
     */
    @SerializedName("structure_content")
    private String structureContent;
    /**
     * Primitive fields stay 0 when the key is absent from the JSON, since Gson then leaves the
     * default value.
     */
    @SerializedName("remain_day")
    private int remainDay;
    @SerializedName("update_time")
    private long update_time;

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

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }
}
