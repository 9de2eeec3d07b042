/*
 * Pairs a list of ChoiceOption entries with an optionDesc text, and is serialized as part of each
 * Content.
 */
package com.renvafen.muxi.create.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OptionInfo(
    @SerializedName("choiceOption")
    val choiceOption: List<ChoiceOption> = listOf(),
    @SerializedName("optionDesc")
    val optionDesc: String = ""
) : Serializable
