package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

/**
 * 选框悬浮框
 */
data class CursorAreaSuspensionBean(

    /**
     * cursor_color:光标颜色
     * cursor_show_number:光标的数量
     * cursor_style_type:光标的种类  1.线型 2.镂空类型
     * cursor_style_value:光标相对应的值
     */


    @SerializedName("cursor_color")
    var cursorCorlor: String = "",

    @SerializedName("cursor_show_number")
    var cursorShowNumber: Int = 1,

    @SerializedName("cursor_style_type")
    var cursorStyleType: Int = 2,

    @SerializedName("cursor_style_value")
    var cursorStyleValue: String = ""
):java.io.Serializable
