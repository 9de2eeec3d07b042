package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *@desc: icon悬浮层设置bean
 */
data class BaseIconSuspensionBean(
        @SerializedName("icon")
        var icon: String = "",
        @SerializedName("status")
        var status: Int = 1
) : Serializable
