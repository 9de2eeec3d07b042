/*
 * Carries a status code and a text, filled by Gson from the JSON keys "status" and "text".
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

data class BaseTextSuspensionBean(
    /**
     * 状态  开关  true false
     */
    @SerializedName("status")
    var status: Int =1,
    /**
     * 文字
     */
    @SerializedName("text")

    var text: String= ""
):java.io.Serializable
