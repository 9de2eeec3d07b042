/*
 * Gson-mapped option with text content, an index, an id and a type.
 */
package com.renvafen.muxi.main.book.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin code can build one with no arguments.
 */
data class GameStatusOption(
        @SerializedName("content")
        var content: String = "",
        @SerializedName("gindex")
        var gindex: Int = 0,
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("type")
        var type: Int = 0
)
