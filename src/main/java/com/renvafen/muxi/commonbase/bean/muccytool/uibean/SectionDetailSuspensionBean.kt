/*
 * Holds one section's data read from JSON through Gson: its position, name and value, plus a style
 * type and value for its top and another for its bottom.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and absent keys
 * keep index 0, style type 1, empty text, or "0" for sectionValue.
 */
data class SectionDetailSuspensionBean(@SerializedName("index") var index: Int = 0,
                                       @SerializedName("section_bottom_style_type") var sectionBottomStyleType: Int = 1,
                                       @SerializedName("section_bottom_style_value") var sectionBottomStyleValue: String = "",
                                       @SerializedName("section_name") var sectionName: String = "",
                                       @SerializedName("section_top_style_type") var sectionTopStyleType: Int = 1,
                                       @SerializedName("section_top_style_value") var sectionTopStyleValue: String = "",
                                       @SerializedName("section_value") var sectionValue: String = "0") : Serializable
