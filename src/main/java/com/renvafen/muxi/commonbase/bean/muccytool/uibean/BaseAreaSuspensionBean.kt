package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *@desc: 变量区悬浮层设置bean
 *1.左icon
 *2.左text
 *3.右icon
 *4.右text
 */
data class BaseAreaSuspensionBean(
        @SerializedName("left_icon")
        var leftIcon: BaseIconSuspensionBean = BaseIconSuspensionBean(),
        @SerializedName("left_text")
        var leftText: BaseTextSuspensionBean = BaseTextSuspensionBean(),
        @SerializedName("right_icon")
        var rightIcon: BaseIconSuspensionBean = BaseIconSuspensionBean(),
        @SerializedName("right_text")
        var rightText: BaseTextSuspensionBean = BaseTextSuspensionBean()
) : Serializable
