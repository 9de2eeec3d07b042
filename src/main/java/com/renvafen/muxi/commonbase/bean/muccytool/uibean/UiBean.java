/*
 * Base for the UI beans: every subclass carries a pcData map, stored under pc_desktop_data, that
 * starts empty.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;

import java.util.HashMap;

public abstract class UiBean implements IMakeBean {

    /*pc运营信息*/
    @SerializedName("pc_desktop_data")
    public HashMap<String, Object> pcData = new HashMap<>();


}
