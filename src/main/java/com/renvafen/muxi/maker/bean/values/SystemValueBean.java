/*
 * Serializable Gson record for one system variable: its number, an int visibility flag, and name,
 * type, value, alias, read/write type and tag, all of the latter kept as strings, so a numeric
 * value arrives as text in varVal.
 */
package com.renvafen.muxi.maker.bean.values;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemValueBean implements Serializable {
    //变量编号
    @SerializedName("index")
    public int index;
    //可视
    @SerializedName("visible")
    public int visible;
    //变量名称
    @SerializedName("var_name")
    public String varName;
    //变量类型
    @SerializedName("var_type")
    public String varType;
    //变量值
    @SerializedName("var_val")
    public String varVal;
    //变量别名
    @SerializedName("key_name")
    public String keyName;
    //读写类型
    @SerializedName("rw_type")
    public String rwType;
    //标签
    @SerializedName("tag")
    public String tag;


    /**
     * Leaves index and visible at 0 and every string field null, for callers that fill the fields
     * afterwards.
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
}
