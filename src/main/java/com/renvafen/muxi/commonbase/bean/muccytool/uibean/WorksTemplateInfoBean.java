/*
 * Bundles the play mode and UI style chosen for a work; unlike WorksPlayBean it does not extend
 * UiBean, so it has no pcData map.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;

import java.io.Serializable;

public class WorksTemplateInfoBean implements IMakeBean, Serializable {


    /*作品模式*/
    @SerializedName("works_play")
    public WorksPlayBean worksPlay;

    /*样式*/
    @SerializedName("works_uistyle")
    public WorksUIStyleBean worksUIStyle;

    /**
     * Stores both references as given; the no-argument form leaves them null for Gson to fill.
     */
    public WorksTemplateInfoBean(WorksPlayBean worksPlay, WorksUIStyleBean worksUIStyle) {
        this.worksPlay = worksPlay;
        this.worksUIStyle = worksUIStyle;
    }

    public WorksTemplateInfoBean() {
    }

    @Override
    public void log() {
    }
}
