/*
 * Gson-mapped wrapper holding one string read from the JSON key context, with a plain getter and
 * setter.
 */
package com.renvafen.muxi.detail.comment.data;

import com.google.gson.annotations.SerializedName;

public final class OpreationResultBean {

    @SerializedName("context")
    private String context;

    public final String getContext() {
        return this.context;
    }

    public final void setContext(String context) {
        this.context = context;
    }
}
