/*
 * Describes one configuration option: its label, index, string value, type code and a list of
 * images.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

/**
 * The colors list is read from the singular JSON key "color".
 */
data class ConfigContent(
    /**
     * desc : 字体大小
     * index : 0
     * value : 1
     */

    @SerializedName("desc")
    var desc: String,
    @SerializedName("index")
    var index: Int,
    @SerializedName("value")
    var value: String,

    @SerializedName("type")
    var type: Int,

    @SerializedName("color")
    var colors: List<Image>
) : java.io.Serializable
