/*
 * Carries one chapter's name, a choiceCount and its OptionInfo; nothing here checks choiceCount
 * against the size of the option list.
 */
package com.renvafen.muxi.create.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Content(
    @SerializedName("chapterName")
    val chapterName: String = "",
    @SerializedName("choiceCount")
    val choiceCount: Int = 0,
    @SerializedName("optionInfo")
    val optionInfo: OptionInfo = OptionInfo()
) : Serializable
