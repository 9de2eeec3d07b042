/*
 * Serializable Gson-mapped section area settings: a length, a style, two mark statuses and
 * SectionDetailSuspensionBean entries.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin adds a no-arg constructor and Gson keeps these defaults
 * for missing keys.
 */
data class SectionAreaSuspensionBean(
    @SerializedName("section_length")
    var sectionLength: Int = 1,
    @SerializedName("section_list")
    var sectionList: List<SectionDetailSuspensionBean> = ArrayList(),
    @SerializedName("section_style")
    var sectionStyle: Int = 1,
    @SerializedName("section_value_mark_status")
    var sectionValueMarkStatus: Int = 1,
    @SerializedName("section_name_mark_status")
    var sectionNameMarkStatus: Int = 1
) : Serializable {
}
