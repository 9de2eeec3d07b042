/*
 * Carries a list of details, an Int publish flag and a list of expression entries, each with an
 * empty or zero default.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because every parameter has a default, a no-argument constructor exists, so missing keys leave
 * both lists empty and isPublish at 0.
 */
data class SimplePerformanceBean(@SerializedName("detail") var detail: List<Detail> = emptyList(),
                                 @SerializedName("is_publish") var isPublish: Int = 0,
                                 @SerializedName("expression_show") var expressionShow: List<ExpressionShow> = emptyList()) : Serializable {

}
