/*
 * Gson record that pairs a system string's index with its alias under the keys index and key_name;
 * it does not implement Serializable.
 */
package com.renvafen.muxi.maker.bean.values;

import com.google.gson.annotations.SerializedName;

public class SystemStringBean {
    //系统字符串的索引
    @SerializedName("index")
    public int index;
    //系统字符串的别名
    @SerializedName("key_name")
    public String keyName;

    public SystemStringBean(int index, String keyName) {
        this.index = index;
        this.keyName = keyName;
    }
}
