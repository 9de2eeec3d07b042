package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 组件关联表情信息
 */
data class ExpressionShow(
    @SerializedName("expressions")
    var expressions: List<Int> = listOf(),
    @SerializedName("index")
    var index: Int = 0
) : Serializable {
}
