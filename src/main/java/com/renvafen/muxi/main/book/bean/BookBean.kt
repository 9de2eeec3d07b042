/*
 * Gson-mapped response holding an end time and a list of timed game groups.
 */
package com.renvafen.muxi.main.book.bean

import com.google.gson.annotations.SerializedName

data class BookBean(
        @SerializedName("endTime")
        var endTime: String,
        @SerializedName("list")
        var list: ArrayList<BookListBean>
)
