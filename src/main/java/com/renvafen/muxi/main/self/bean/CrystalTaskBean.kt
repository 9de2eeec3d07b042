/*
 * Holds one crystal task record that Gson fills from the JSON keys named in the SerializedName
 * annotations. Equality and hashing rest only on id, so every other field, including the mutable
 * finishResult and finishedCount, is ignored when beans are compared.
 */
package com.renvafen.muxi.main.self.bean

import com.google.gson.annotations.SerializedName

data class CrystalTaskBean(
    @SerializedName("already_cryscount")
    val alreadyCryscount: Int,
    @SerializedName("attribute")
    val attribute: Int,
    @SerializedName("due_cryscount")
    val dueCryscount: Int,
    @SerializedName("finish_result")
    var finishResult: Int,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("index_num")
    val indexNum: Int,
    @SerializedName("mark")
    val mark: String,
    @SerializedName("max_cryscount")
    val maxCryscount: Int,
    @SerializedName("parent_task")
    val parentTask: Int,
    @SerializedName("reward_type")
    val rewardType: Int,
    @SerializedName("scope")
    val scope: Int,
    @SerializedName("show_state")
    val showState: Int,
    @SerializedName("task_desc")
    val taskDesc: String,
    @SerializedName("taskDeviceDetails")
    val taskDeviceDetails: List<TaskDeviceDetail>,
    @SerializedName("task_state")
    val taskState: Int,
    @SerializedName("finished_count")
    var finishedCount: Int
){
    /**
     * Two beans with the same id count as equal even when their counts or states differ, so
     * collections treat an updated copy as the same task.
     */
    override fun equals(other: Any?): Boolean {
        other?:return false
        if(this===other)
            return true
        if(other !is CrystalTaskBean)
            return false
        return id==other.id
    }

    override fun hashCode(): Int {
        return id
    }
}
