/*
 * Holds one record that Gson deserializes, mapping the JSON keys "_id", "structureName",
 * "project_id" and "structureContent" onto public string fields.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.rw;

import com.google.gson.annotations.SerializedName;

public class ResultData {

    @SerializedName(value = "_id")
    public String id;

    @SerializedName(value = "structureName")
    public String structureName;

    @SerializedName(value = "project_id")
    public String projectId;

    @SerializedName(value = "structureContent")
    public String structureContent;
}
