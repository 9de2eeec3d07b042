/*
 * Records a work's cover as a chosen index plus a default cover string, both mapped by Gson keys.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述： 封面对象
 */

public class WorksCoverBean implements Serializable {

    /*封面选择下标*/
    @SerializedName("cover_index")
    public int coverIndex;
    /*封面默认*/
    @SerializedName("cover_default")
    public String coverDefault;

    public WorksCoverBean(int coverIndex, String coverDefault) {
        this.coverIndex = coverIndex;
        this.coverDefault = coverDefault;
    }

    /**
     * Leaves coverIndex 0 and coverDefault null until Gson or a caller fills them.
     */
    public WorksCoverBean() {
    }


}
