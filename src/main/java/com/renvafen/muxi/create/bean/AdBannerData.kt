/*
 * Gson fills these two nullable strings from the JSON keys cover and url.
 */
package com.renvafen.muxi.create.bean

import com.google.gson.annotations.SerializedName

data class AdBannerData(
    @SerializedName("cover")
    var cover: String? = "",
    @SerializedName("url")
    var url: String? = ""
)
