/*
 * Holds one variable comparison as five integers and renders it as quoted var_compare expression
 * text.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述： 条件实体类
 */

public class Condition implements Serializable {
    @SerializedName("c_type")
    public int cType;
    @SerializedName("c_val")
    public int cVal;
    @SerializedName("type")
    public int type;
    @SerializedName("r_type")
    public int rType;
    @SerializedName("r_val")
    public int rVal;

    public Condition(int cType, int cVal, int type, int rType, int rVal) {
        this.cType = cType;
        this.cVal = cVal;
        this.type = type;
        this.rType = rType;
        this.rVal = rVal;
    }

    /**
     * Keeps the three groups in field order: new Condition(1, 5, 2, 3, 7) gives
     * var_compare([1,5],[2],[3,7]) wrapped in literal double quotes.
     */
    @Override
    public String toString() {
        return "\"var_compare(" +
                "[" + cType + "," + cVal + "],"
                + "[" + type + "],"
                + "[" + rType + "," + rVal + "]"
                + ")\"";

    }
}
