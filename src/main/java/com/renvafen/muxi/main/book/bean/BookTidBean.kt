/*
 * Gson-mapped tid entry with its count and name.
 */
package com.renvafen.muxi.main.book.bean

import com.google.gson.annotations.SerializedName

/**
 * tname has a default, so Kotlin callers may leave it out.
 */
data class BookTidBean(
        @SerializedName("tidCount")
        var tidCount: Int,
        @SerializedName("tid")
        var tid: String,
        @SerializedName("tname")
        var tname: String = ""
)
