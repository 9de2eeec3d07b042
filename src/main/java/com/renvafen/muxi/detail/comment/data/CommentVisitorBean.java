/*
 * Immutable holder of a visitor's uid, nickname and avatar, set once by the constructor and read
 * by getters. The Gson annotations fix each field's JSON key, and Serializable lets it pass
 * through Java serialization.
 */
package com.renvafen.muxi.detail.comment.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CommentVisitorBean implements Serializable {

    @SerializedName("uid")
    private final String uid;
    @SerializedName("nickName")
    private final String nickName;
    @SerializedName("avatar")
    private final String avatar;

    public CommentVisitorBean(String uid, String nickName, String avatar) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getAvatar() {
        return this.avatar;
    }
}
