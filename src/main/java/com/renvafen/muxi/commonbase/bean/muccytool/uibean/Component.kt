/*
 * Holds the settings for one form input, read from JSON by Gson. Each @SerializedName ties a
 * snake_case key to a camelCase property, and java.io.Serializable lets instances go through Java
 * serialization.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean

import com.google.gson.annotations.SerializedName

/**
 * Only defaultValue has no default, so every constructor call must pass it. The min and max limits
 * are stored as nullable strings, not numbers.
 */
data class Component(
    /**
     * name : 组件名字
     * tips : 提示内容
     * error_tips : 填写错误时进行提示
     * default_value : 1
     * type : 0
     * var_name : func_name(变量名)
     * min_num : 1（值得最小值）
     * max_num : 1（值得最大值）
     * regexp :  正则表达式，优先级最高。可以用于单个组件，input和动态input
     * fixed_zero ：0 不补零 1 补零，如果是补零，则根据的填入内容的长度，精度就是填入的长度
     * to_fixed ：对打印执行浮点数。精度0-dk
     */

    @SerializedName("default_value")
    var defaultValue: String,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("tips")
    var tips: String = "",
    @SerializedName("error_tips")
    var errorTips: String? = "",
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("var_name")
    var varName: String = "",
    @SerializedName("min_num")
    var minNum: String? = "",
    @SerializedName("max_num")
    var maxNum: String? = "",
    @SerializedName("regexp")
    var regexp: String? = "",
    @SerializedName("fixed_zero")
    var fixedZero: Int? = 0,
    @SerializedName("to_fixed")
    var toFixed: Int? = 0
) : java.io.Serializable
