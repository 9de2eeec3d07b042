/*
 * Describes one selectable play mode of a work: an id, name, profile text, picture, and icons for
 * the selected and unselected states, plus a values string, all mapped by Gson keys.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：  对象作品
 */

public class WorksPlayBean extends UiBean implements Serializable {
    /*选择id*/
    @SerializedName("s_id")
    public int sid;
    /*名字*/
    @SerializedName("name")
    public String name;
    /*简介*/
    @SerializedName("profiles")
    public String profiles;
    /*图片url*/
    @SerializedName("pic")
    public String pic;
    /*选中 选中样式*/
    @SerializedName("icon_select")
    public String iconSelect;
    /*未选中 样式*/
    @SerializedName("icon_unselect")
    public String iconUnselect;

    @SerializedName("values")
    public String values;

    /**
     * values is not set here and stays null.
     */
    public WorksPlayBean(int sid, String name, String profiles, String pic, String iconSelect, String iconUnselect) {
        this.sid = sid;
        this.name = name;
        this.profiles = profiles;
        this.pic = pic;
        this.iconSelect = iconSelect;
        this.iconUnselect = iconUnselect;
    }

    /**
     * Leaves every field at its default so Gson can fill them.
     */
    public WorksPlayBean() {
    }

    @Override
    public void log() {

    }
}
