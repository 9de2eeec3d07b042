/*
 * Serializable Gson record that pairs a custom string's index with its alias, read from the JSON
 * keys index and key_name.
 */
package com.renvafen.muxi.maker.bean.values;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomStringBean implements Serializable {
    //自定义字符串的索引
    @SerializedName("index")
    public int index;
    //自定义字符串的别名
    @SerializedName("key_name")
    public String keyName;

    public CustomStringBean(int index, String keyName) {
        this.index = index;
        this.keyName = keyName;
    }
}
