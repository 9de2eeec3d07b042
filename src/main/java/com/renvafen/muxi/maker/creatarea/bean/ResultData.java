/*
 * Gson-mapped record of a project's named structure and its content string, with _id and
 * project_id mapped onto id and projectId.
 */
package com.renvafen.muxi.maker.creatarea.bean;

import com.google.gson.annotations.SerializedName;

public class ResultData {
    @SerializedName("_id")
    public String id;
    @SerializedName("project_id")
    public String projectId;
    @SerializedName("structureContent")
    public String structureContent;
    @SerializedName("structureName")
    public String structureName;
}
