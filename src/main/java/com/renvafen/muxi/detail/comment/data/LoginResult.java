package com.renvafen.muxi.detail.comment.data;

import com.google.gson.a.c;

public final class LoginResult {

    @c(a = "token")
    private final String token;
    @c(a = "status")
    private final int status;

    public LoginResult(String token, int status) {
        this.token = token;
        this.status = status;
    }

    public final String getToken() {
        return this.token;
    }

    public final int getStatus() {
        return this.status;
    }
}
