/*
 * Serializable Gson-mapped holder of one menu show type integer, zero when the key is absent.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MenuAreaSuspensionBean(
    @SerializedName("menu_show_type")
    var menuShowType: Int = 0
) : Serializable {
}
