package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 组件关联背景图片
 */
data class Image(
    @SerializedName("desc")
    var desc: String,
    @SerializedName("index")
    var index: Int,
    @SerializedName("src")
    var src: String,
    @SerializedName("thumbnail")
    var thumbnail: String
) : Serializable {
}
