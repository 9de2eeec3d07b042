/*
 * Serializable Gson record that pairs a custom numeric value's index with its alias, read from the
 * JSON keys index and key_name.
 */
package com.renvafen.muxi.maker.bean.values;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomValueBean implements Serializable {

    //自定义数值的索引
    @SerializedName("index")
    public int index;
    //自定义数值的别名
    @SerializedName("key_name")
    public String keyName;

    public CustomValueBean(int index, String keyName) {
        this.index = index;
        this.keyName = keyName;
    }
}
