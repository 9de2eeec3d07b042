/*
 * Holds one choiceCondition string and is Serializable, so the OptionInfo lists that contain it
 * can be serialized too.
 */
package com.renvafen.muxi.create.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChoiceOption(
    @SerializedName("choiceCondition")
    val choiceCondition: String = ""
) : Serializable
