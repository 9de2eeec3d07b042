/*
 * Pairs an int index with a key name, which Gson maps under the keys index and key_name.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.values;

import com.google.gson.annotations.SerializedName;

public class SystemStringBean {

    @SerializedName("index")
    public int index ;
    @SerializedName("key_name")
    public String keyName ;

    public SystemStringBean(int index, String keyName) {
        this.index = index;
        this.keyName = keyName;
    }
}
