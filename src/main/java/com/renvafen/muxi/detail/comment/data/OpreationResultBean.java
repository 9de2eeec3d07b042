package com.renvafen.muxi.detail.comment.data;

import com.google.gson.a.c;

public final class OpreationResultBean {

    @c(a = "context")
    private String context;

    public final String getContext() {
        return this.context;
    }

    public final void setContext(String context) {
        this.context = context;
    }
}
