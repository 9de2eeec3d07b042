/*
 * Describes one built-in variable as Gson-mapped fields: its index, an int visibility flag, name,
 * type, value kept as a string, key name, read-write type and tag.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.values;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.UiBean;

import java.io.Serializable;

/**
 * 内置变量
 */
public class SystemValueBean extends UiBean  implements Serializable {
    /**
     * ValuesBean.getUpLimitMoney returns the varVal of the first entry whose index is 3.
     */
    @SerializedName("index")
    public int index ;
    @SerializedName("visible")
    public int visible ;
    @SerializedName("var_name")
    public String varName ;
    @SerializedName("var_type")
    public String varType ;
    @SerializedName("var_val")
    public String varVal ;
    @SerializedName("key_name")
    public String keyName ;
    @SerializedName("rw_type")
    public String rwType ;
    @SerializedName("tag")
    public String tag ;

    /**
     * Leaves index and visible at zero and every string null.
     */
    public SystemValueBean() {
    }

    public SystemValueBean(int index, int visible, String varName, String varType, String varVal, String keyName, String rwType, String tag) {
        this.index = index;
        this.visible = visible;
        this.varName = varName;
        this.varType = varType;
        this.varVal = varVal;
        this.keyName = keyName;
        this.rwType = rwType;
        this.tag = tag;
    }

    @Override
    public void log() {

    }

}
