/*
 * Sits at the top of the Serializable tree OptionLogbean → Content → OptionInfo → ChoiceOption,
 * adding gname and version strings alongside the chapter list.
 */
package com.renvafen.muxi.create.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OptionLogbean(
    @SerializedName("contentList")
    val contentList: List<Content> = listOf(),
    @SerializedName("gname")
    val gname: String = "",
    @SerializedName("version")
    val version: String = ""
) : Serializable
