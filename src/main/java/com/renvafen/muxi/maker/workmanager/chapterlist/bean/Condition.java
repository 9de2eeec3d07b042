package com.renvafen.muxi.maker.workmanager.chapterlist.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 条件
 */

public class Condition implements Serializable
{
    /**
     * c_type	int	类型
     * c_val	int	参数
     * type	int	运算方式 0大于等于 1大于 2等于 3不等于 4小于等于 5小于
     * r_type	int	类型
     * r_val	int	参数
     */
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

    @Override
    public String toString() {
        return "\"var_compare(" + "[" + cType + "," + cVal + "]," + "[" + type + "]," + "[" + rType + "," + rVal + "]" + ")\"";
    }
}
