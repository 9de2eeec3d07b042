/*
 * Collects a project's system values, custom values, strings and terms into four lists, each
 * starting empty and mapped to its own Gson key.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.values;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.UiBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ValuesBean extends UiBean implements IMakeBean,
        Serializable {
    @SerializedName("system_value")
    public List<SystemValueBean> mSystemValueBeans = new ArrayList<>();

    @SerializedName("values")
    public List<CustomValueBean> mCustomValueBeans = new ArrayList<>();

    @SerializedName("string_list")
    public List<CustomStringBean> mCustomStringBeans = new ArrayList<>();

    @SerializedName("term_list")
    public List<TermValueBean> mTermValueBeans = new ArrayList<>();

    @Expose(serialize = false)
    public String projectId;

    /**
     * Scans mSystemValueBeans in order and returns the varVal of the first entry whose index is 3.
     * With indexes 1, 3, 3 the first 3 wins. Returns an empty string if the list is null or has no
     * such entry.
     */
    public String getUpLimitMoney() {
        if (mSystemValueBeans == null) {
            return "";
        }
        String limitVal = "";
        for (int i = 0; i < mSystemValueBeans.size(); i++) {
            if (mSystemValueBeans.get(i).index == 3) {
                limitVal = mSystemValueBeans.get(i).varVal;
                break;
            }
        }

        return limitVal;
    }

    @Override
    public void log() {

    }
}
