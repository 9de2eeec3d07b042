/*
 * Maps one custom value entry, an int index and a key name under the keys index and key_name, for
 * Gson; log() is empty.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.values;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.UiBean;

import java.io.Serializable;

public class CustomValueBean extends UiBean  implements Serializable {


    @SerializedName("index")
    public int index ;
    @SerializedName("key_name")
    public String keyName ;

    public CustomValueBean(int index, String keyName) {
        this.index = index;
        this.keyName = keyName;
    }

    @Override
    public void log() {

    }
}
