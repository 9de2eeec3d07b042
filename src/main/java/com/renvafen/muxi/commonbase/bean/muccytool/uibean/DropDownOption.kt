package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 下拉框关联组件下拉框数据
 */
data class DropDownOption(
    @SerializedName("key")
    var key: String = "",
    @SerializedName("value")
    var value: Int = 0
) : Serializable {
}
