/*
 * Wraps one boolean that Gson reads from the JSON key flag, with a constructor, a getter and a
 * setter; the shown code gives it no further meaning.
 */
package com.renvafen.muxi.detail.detail.data;

import com.google.gson.annotations.SerializedName;

public final class NewUserBean {
    @SerializedName("flag")
    private boolean flag;

    public NewUserBean(boolean flag) {
        this.flag = flag;
    }


    public final boolean getFlag() {
        return this.flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
