/*
 * Holds a project's variables as three lists, system variables, custom numeric values and custom
 * strings, which Gson maps to the keys system_value, values and string. getUpLimitMoney reads one
 * entry out of the system list by its fixed index.
 */
package com.renvafen.muxi.maker.bean.values;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
变量实体类
 */
public class ValuesBean implements BaseUiBean, Serializable {
    @Expose(serialize = false)
    public String projectId;

    //系统变量
    @SerializedName("system_value")
    public List<SystemValueBean> mSystemValueBeans;
    //自定义变量
    @SerializedName("values")
    public List<CustomValueBean> mCustomValueBeans;
    //自定义字符串
    @SerializedName("string")
    public List<CustomStringBean> mCustomStringBeans;

    /**
     * Starts with three empty lists, so callers can add entries without null checks.
     */
    public ValuesBean() {
        this.mSystemValueBeans = new ArrayList<>();
        this.mCustomValueBeans = new ArrayList<>();
        this.mCustomStringBeans = new ArrayList<>();
    }

    /**
     * Stores the given list references as they are, so a list may be null and stays shared with
     * the caller.
     */
    public ValuesBean(List<SystemValueBean> mSystemValueBeans, List<CustomValueBean> mCustomValueBeans, List<CustomStringBean> mCustomStringBeans) {
        this.mSystemValueBeans = mSystemValueBeans;
        this.mCustomValueBeans = mCustomValueBeans;
        this.mCustomStringBeans = mCustomStringBeans;
    }

    /**
     * Required by BaseUiBean; here it does nothing.
     */
    @Override
    public void log() {

    }

    /**
     * Returns the varVal of the first system variable whose index is 3, or "" when the list is
     * null or has no such entry; with indexes 1, 3, 3 the first 3 wins, and a null varVal is
     * returned as null.
     */
    public String getUpLimitMoney() {
        if (mSystemValueBeans == null) return "";
        String money = "";
        // 系统变量中索引为3的值
        for (int i = 0; i < mSystemValueBeans.size(); i++) {
            if (mSystemValueBeans.get(i).index == 3) {
                money = mSystemValueBeans.get(i).varVal;
                break;
            }
        }
        return money;
    }
}
