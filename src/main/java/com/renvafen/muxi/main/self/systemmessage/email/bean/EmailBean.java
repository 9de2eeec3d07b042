/*
 * Holds one message record that Gson fills from the JSON keys content, create_time, id, is_reply,
 * status, type and title, and exposes read-only getters for every field except status. The equals,
 * hashCode and toString methods all cover the same seven fields, so two beans are equal and hash
 * alike exactly when every field matches.
 */
package com.renvafen.muxi.main.self.systemmessage.email.bean;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class EmailBean {

    @SerializedName("content")
    private String content;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("id")
    private int id;

    @SerializedName("is_reply")
    private int isReply; // 是否回复

    @SerializedName("status")
    private int status;

    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    public final String getContent() {
        return this.content;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final int getId() {
        return this.id;
    }

    public final int isReply() {
        return this.isReply;
    }

    public final int getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        // Being the same instance short-circuits to true; otherwise the other object must be an
        // EmailBean, strings are compared with Intrinsics.areEqual (two nulls count as equal), and
        // ints are compared directly.
        if (this != other) {
            return other instanceof EmailBean
                    && Intrinsics.areEqual(this.content, ((EmailBean) other).content)
                    && Intrinsics.areEqual(this.createTime, ((EmailBean) other).createTime)
                    && this.id == ((EmailBean) other).id
                    && this.isReply == ((EmailBean) other).isReply
                    && this.status == ((EmailBean) other).status
                    && this.type == ((EmailBean) other).type
                    && Intrinsics.areEqual(this.title, ((EmailBean) other).title);
        }

        return true;
    }

    @Override
    public int hashCode() {
        String value = this.content;
        // A null string contributes 0, and the fields are folded in declaration order with
        // multiplier 31, so equal beans always produce equal hashes.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.createTime;
        result = (((((result + (value != null ? value.hashCode() : 0)) * 31 + this.id) * 31 + this.isReply) * 31 + this.status) * 31 + this.type) * 31;
        value = this.title;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EmailBean(content=" + this.content + ", createTime=" + this.createTime + ", id=" + this.id + ", isReply=" + this.isReply + ", status=" + this.status + ", type=" + this.type + ", title=" + this.title + ")";
    }
}
