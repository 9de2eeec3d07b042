/*
 * Holds the reader-reward settings that Gson maps from JSON: banner and personal image sources,
 * rule title and text, a time rule, a link and a list of menu marks.
 */
package com.renvafen.muxi.main.self.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use; a key missing from the JSON then keeps its empty string or empty list.
 */
data class ReaderReward(@SerializedName("award_banner_src") val awardBannerSrc: String = "",
                        @SerializedName("menu_info_mark") val menuInfoMark: List<MenuInfoMark> = emptyList(),
                        @SerializedName("personal_src") val personalSrc: String = "",
                        @SerializedName("rule_content") val ruleContent: String = "",
                        @SerializedName("rule_title") val ruleTitle: String = "",
                        @SerializedName("scratch_card_banner_src") val scratchCardBannerSrc: String = "",
                        @SerializedName("time_rule") val timeRule: String = "",
                        @SerializedName("url") val url: String = "")
