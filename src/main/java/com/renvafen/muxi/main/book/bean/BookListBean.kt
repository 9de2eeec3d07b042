/*
 * Gson-mapped group pairing a time string with its games and a count.
 */
package com.renvafen.muxi.main.book.bean

import com.google.gson.annotations.SerializedName

/**
 * counts is read as given and is never derived here from the size of gameList.
 */
data class BookListBean(
        /**
         * 数量
         */
        @SerializedName("counts")
        var counts: Int,
        /**
         * 游戏列表
         */
        @SerializedName("gameList")
        var gameList: ArrayList<WorksBean>,
        /**
         * 时间
         */
        @SerializedName("time")
        var time: String

)
