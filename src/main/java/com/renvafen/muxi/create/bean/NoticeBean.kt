/*
 * Holds one notice's content, numeric id and type, and uid string; unlike the option beans here,
 * it is not Serializable.
 */
package com.renvafen.muxi.create.bean

import com.google.gson.annotations.SerializedName

data class NoticeBean(
    @SerializedName("content")
    val content: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("uid")
    val uid: String = ""
)
