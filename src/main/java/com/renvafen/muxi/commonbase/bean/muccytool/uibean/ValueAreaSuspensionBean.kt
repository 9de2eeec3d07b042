/*
 * Holds the value-area settings as a data class that Gson maps from snake_case JSON keys and that
 * Java serialization can write whole. Every property has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The bounds and start value are Strings ("0" up to "100", starting at "0"), while position,
 * interval, status and type codes are Ints. Nothing here parses them or checks that minValue stays
 * below maxValue.
 */
data class ValueAreaSuspensionBean(

        /**
         * 初始位置
         */
        @SerializedName("init_pos")
        var initPos: Int = 0,

        /**
         * 初始位置类型
         */
        @SerializedName("init_pos_type")
        var initPosType: Int = 1,

        /**
         * 开始值
         */
        @SerializedName("start_value")
        var startValue: String = "0",

        /**
         * 刻度区间值
         */
        @SerializedName("mark_section_value")
        var markSectionValue: Int = 0,

        /**
         * 显示刻度状态
         */
        @SerializedName("mark_status")
        var markStatus: Int = 0,

        /**
         * 刻度类型
         */
        @SerializedName("mark_type")
        var markType: Int = 1,

        /**
         * 最大值
         */
        @SerializedName("max_value")
        var maxValue: String = "100",

        /**
         * 最小值
         */
        @SerializedName("min_value")
        var minValue: String = "0"

) : Serializable
