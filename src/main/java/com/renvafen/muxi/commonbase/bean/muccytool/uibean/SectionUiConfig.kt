/*
 * Groups the UI configuration lists for a cursor's colour and icon and for left and right icons,
 * and uses SectionTopUi for both the top and bottom section areas.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * No parameter has a default, so Kotlin callers must pass all six, and Java serialization succeeds
 * only if every nested element type is Serializable too.
 */
data class SectionUiConfig(@SerializedName("cursor_color") var cursorColor: MutableList<ConfigContent>,
                           @SerializedName("cursor_icon") var cursorIcon: MutableList<ConfigContent>,
                           @SerializedName("left_icon") var leftIcon: MutableList<ConfigContent>,
                           @SerializedName("right_icon") var rightIcon: MutableList<ConfigContent>,
                           @SerializedName("section_top_ui") var sectionTopUi: SectionTopUi,
                           @SerializedName("section_bottom_ui") var sectionBottomUi: SectionTopUi) : Serializable
