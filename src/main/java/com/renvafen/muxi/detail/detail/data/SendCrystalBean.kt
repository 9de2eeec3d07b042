package com.renvafen.muxi.detail.detail.data

import com.google.gson.annotations.SerializedName

/**
 * 送钻
 */
data class SendCrystalBean(
        @SerializedName("user_crystal_num")
        var user_crystal_num: Int
)
