/*
 * Wraps one boolean that Gson reads from the JSON key value, exposed through a constructor, a
 * getter and a setter, and nothing else.
 */
package com.renvafen.muxi.detail.detail.data;

import com.google.gson.annotations.SerializedName;

public final class TaskResultBean {
    @SerializedName("value")
    private boolean value;

    public TaskResultBean(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }

    public final void setValue(boolean value) {
        this.value = value;
    }
}
