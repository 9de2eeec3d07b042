/*
 * Gson-mapped pair of uid and gindex, both set once through the constructor.
 */
package com.renvafen.muxi.commonbase.share.bean;

import com.google.gson.annotations.SerializedName;

public class ShareData {
    @SerializedName("uid")
    public String uid;
    @SerializedName("gindex")
    public String gindex;

    public ShareData(String gindex, String uid) {
        this.gindex = gindex;
        this.uid = uid;
    }
}
