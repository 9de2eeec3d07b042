/*
 * Gson-mapped entry pairing an index and a name with a config string that defaults to empty.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

data class DynamicBgConfigBean(
    @SerializedName("index")
    var index: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("configJson")
    var configJson: String = ""
)
