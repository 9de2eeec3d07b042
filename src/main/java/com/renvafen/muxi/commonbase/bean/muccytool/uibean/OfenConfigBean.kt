/*
 * Serializable Gson-mapped record pairing a name and an integer type with a list of
 * VarSuspensionBean sections.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OfenConfigBean(
    @SerializedName("name")
    var name: String,
    @SerializedName("section")
    var section: List<VarSuspensionBean>,
    @SerializedName("type")
    var type: Int
) : Serializable
