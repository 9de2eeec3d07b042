/*
 * Gathers one named, indexed variable's settings for each of its six areas (animation, base,
 * cursor, section, value and menu) into a single Serializable, Gson-mapped object.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each area defaults to a fresh bean, so an object built in code starts with all areas present.
 * The types are nullable, though, so a JSON null can still leave an area null. Every nested bean
 * must also be Serializable for this object to serialize. oftenIndex starts at -1, unlike index at
 * 0.
 */
data class VarSuspensionBean(

        //动画区域
        @SerializedName("animation_area")
        var animationArea: AnimationAreaSuspensionBean? = AnimationAreaSuspensionBean(),

        //底部区域
        @SerializedName("base_area")
        var baseArea: BaseAreaSuspensionBean? = BaseAreaSuspensionBean(),

        //游标区域
        @SerializedName("cursor_area")
        var cursorArea: CursorAreaSuspensionBean? = CursorAreaSuspensionBean(),

        @SerializedName("index")
        var index: Int = 0,

        /**
         * 变量名
         */
        @SerializedName("name")
        var name: String = "",


        @SerializedName("often_index")
        var oftenIndex: Int = -1,

        @SerializedName("often_type")
        var oftenType: Int = 0,

        @SerializedName("section_area")
        var sectionArea: SectionAreaSuspensionBean? = SectionAreaSuspensionBean(),

        @SerializedName("value_area")
        var valueArea: ValueAreaSuspensionBean? = ValueAreaSuspensionBean(),

        @SerializedName("menu_area")
        var menuArea: MenuAreaSuspensionBean? = MenuAreaSuspensionBean()

) : Serializable
