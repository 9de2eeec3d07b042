/*
 * Carries a single text value that Gson maps from the JSON key text.
 */
package com.renvafen.muxi.main.self.bean

import com.google.gson.annotations.SerializedName

data class MenuInfoMark(
    @SerializedName("text")
    val text: String = ""
)
