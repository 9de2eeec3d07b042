/*
 * Holds one UI style entry for Gson, with the style id under key s_id and its selected and
 * unselected icons as strings; log() is empty.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorksUIStyleBean extends UiBean  implements Serializable {



    @SerializedName("s_id")
    public int sid;

    public String name;
    public String profiles;
    public String pic;

    @SerializedName("icon_select")
    public String iconSelect;

    @SerializedName("icon_unselect")
    public String iconUnselect;

    public WorksUIStyleBean(int sid, String name, String profiles, String pic, String iconSelect, String iconUnselect) {
        this.sid = sid;
        this.name = name;
        this.profiles = profiles;
        this.pic = pic;
        this.iconSelect = iconSelect;
        this.iconUnselect = iconUnselect;
    }

    /**
     * Leaves sid at zero and every string null until the fields are set or filled in.
     */
    public WorksUIStyleBean() {
    }

    @Override
    public void log() {

    }
}
