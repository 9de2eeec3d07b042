/*
 * Maps a JSON reply onto a code string, a crystal count and a context string by their Gson field
 * names.
 */
package com.renvafen.muxi.detail.detail.data

import com.google.gson.annotations.SerializedName

data class BuyDayilyReadingBean(
    @SerializedName("code")
    val code: String,
    @SerializedName("crystalNum")
    val crystalNum: Int,
    @SerializedName("context")
    val context: String
)
