/*
 * Immutable Gson-mapped pair of a token string and an int status, fixed by the constructor;
 * nothing here interprets status or checks the token.
 */
package com.renvafen.muxi.detail.comment.data;

import com.google.gson.annotations.SerializedName;

public final class LoginResult {

    @SerializedName("token")
    private final String token;
    @SerializedName("status")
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
