package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 变量关联组件 库存 详情
 */
data class Detail(
    @SerializedName("components")
    var components: List<Component> = ArrayList(),
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("index")
    var index: Int = 0,
    @SerializedName("name")
    var name: String = ""
) : Serializable {
}
