/*
 * Holds a Gson-parsed result whose JSON keys code, crystalNum and context map to same-named
 * properties.
 */
package com.renvafen.muxi.main.charge.member.bean

import com.google.gson.annotations.SerializedName

data class BuyDayilyReadingBean(
    @SerializedName("code")
    val code: String,
    @SerializedName("crystalNum")
    val crystalNum: Int,
    @SerializedName("context")
    val context: String
)
