/*
 * Groups the system values, the section UI colour settings and the list of common bottom
 * configuration entries, each read by Gson from a snake_case JSON key.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean

/**
 * No field has a default, so building it in code needs all three values.
 */
data class ConfigBean(
    @SerializedName("system_value")
    var systemValue: List<SystemValueBean>,
    /**
     * section_ui_config : {"section_background":-14735316,"section_select_start_bg_color":-16066597,"section_select_start_text_color":-15444259}
     */

    @SerializedName("section_ui_config")
    var sectionUiConfig: SectionUiConfig,
    /**
     * 底部常用配置所有数据
     */
    @SerializedName("section_data")
    var sectionData:List<OfenConfigBean>
) : java.io.Serializable
