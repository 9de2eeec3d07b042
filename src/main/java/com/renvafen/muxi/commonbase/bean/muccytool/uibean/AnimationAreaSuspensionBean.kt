package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *@desc: 动画区的悬浮文字
 *1.value_change_animation_status:数值变化动画显示情况(1打开0关闭)
 *2.value_change_tips_status:数值变化显示情况(1打开0关闭)
 */
data class AnimationAreaSuspensionBean(
        @SerializedName("value_change_animation_status")
        var valueChangeAnimationStatus: Int = 1,
        @SerializedName("value_change_tips_status")
        var valueChangeTipsStatus: Int = 1
): Serializable
