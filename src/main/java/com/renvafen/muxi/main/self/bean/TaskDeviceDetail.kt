/*
 * Holds one task entry that Gson reads from JSON. It carries the task's progress (done count
 * against target count, a completion flag) and its reward settings (type, amount, ratio). It also
 * has scope and trigger codes and an attribute sign and value.
 */
package com.renvafen.muxi.main.self.bean

import com.google.gson.annotations.SerializedName

data class TaskDeviceDetail(@SerializedName("attribute_sign") val attributeSign: Int,
                           @SerializedName("attribute_value") val attributeValue: String,
                           @SerializedName("condition_desc") val conditionDesc: String,
                           @SerializedName("finished_frequency") val finishedFrequency: Int,
                           @SerializedName("frequency") val frequency: Int,
                           @SerializedName("icon") val icon: String,
                           @SerializedName("id") val id: Int,
                           @SerializedName("is_complate") val isComplate: Boolean,
                           @SerializedName("ratio_correlation_attr_value") val ratioCorrelationAttrValue: Int,
                           @SerializedName("reward_num") val rewardNum: Int,
                           @SerializedName("reward_ratio") val rewardRatio: Int,
                           @SerializedName("reward_type") val rewardType: Int,
                           @SerializedName("scope") val scope: Int,
                           @SerializedName("scope_astrict_single") val scopeAstrictSingle: Int,
                           @SerializedName("task_id") val taskId: Int,
                           @SerializedName("task_trigger") val taskTrigger: Int
)
