/*
 * Holds one reply record with twelve fields, each mapped to a JSON key by a Gson SerializedName
 * annotation, and exposes only uid through a getter. equals, hashCode and toString cover all
 * twelve fields, so two instances read from identical JSON compare equal and hash alike.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AddReplyBean {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("comment_content")
    private String commentContent;
    @SerializedName("comment_id")
    private int commentId;
    @SerializedName("comment_reply")
    private String commentReply;
    @SerializedName("comment_reply_nickname")
    private String commentReplyNickname;
    @SerializedName("comment_time")
    private String commentTime;
    @SerializedName("context")
    private String context;
    @SerializedName("is_praise")
    private int isPraise;
    @SerializedName("is_report")
    private int isReport;
    @SerializedName("nickname")
    private String nickname;
    /**
     * The JSON key is spelled priase_num here and must match the payload exactly for the count to
     * be read.
     */
    @SerializedName("priase_num")
    private int priaseNum;
    /**
     * A long, so equals compares it directly and hashCode folds its two halves together.
     */
    @SerializedName("uid")
    private long uid;

    public final long getUid() {
        return this.uid;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; any other type, or any field that differs,
        // gives false.
        if (this != obj) {
            if (obj instanceof AddReplyBean) {
                AddReplyBean addReplyBean = (AddReplyBean) obj;
                // Intrinsics.areEqual treats two nulls as equal, so a string missing on both sides
                // does not break equality.
                if (Intrinsics.areEqual(this.avatar, addReplyBean.avatar) && Intrinsics.areEqual(this.commentContent, addReplyBean.commentContent)
                        && this.commentId == addReplyBean.commentId && Intrinsics.areEqual(this.commentReply, addReplyBean.commentReply)
                        && Intrinsics.areEqual(this.commentReplyNickname, addReplyBean.commentReplyNickname)
                        && Intrinsics.areEqual(this.commentTime, addReplyBean.commentTime) && Intrinsics.areEqual(this.context, addReplyBean.context)
                        && this.isPraise == addReplyBean.isPraise && this.isReport == addReplyBean.isReport
                        && Intrinsics.areEqual(this.nickname, addReplyBean.nickname) && this.priaseNum == addReplyBean.priaseNum
                        && this.uid == addReplyBean.uid) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.avatar;
        int i = 0;
        // Each field is folded in as hash * 31 + fieldHash, in the same order that equals checks
        // them, with a null string adding 0.
        int hashCode = (((((str != null ? str.hashCode() : 0) * 31) + (this.commentContent != null ? this.commentContent.hashCode() : 0)) * 31) + this.commentId) * 31;
        String str2 = this.commentReply;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.commentReplyNickname;
        hashCode2 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        str = this.commentTime;
        hashCode2 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        str = this.context;
        hashCode2 = (((((hashCode2 + (str != null ? str.hashCode() : 0)) * 31) + this.isPraise) * 31) + this.isReport) * 31;
        String str4 = this.nickname;
        if (str4 != null) {
            i = str4.hashCode();
        }
        hashCode2 = (((hashCode2 + i) * 31) + this.priaseNum) * 31;
        long j = this.uid;
        // uid is folded as in Long.hashCode: for uid 0x1_00000005 the low half 5 is XORed with the
        // high half 1, adding 4.
        return hashCode2 + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public String toString() {
        return "AddReplyBean(avatar=" + this.avatar + ", commentContent=" + this.commentContent + ", commentId=" + this.commentId + ", commentReply=" + this.commentReply + ", commentReplyNickname=" + this.commentReplyNickname + ", commentTime=" + this.commentTime + ", context=" + this.context + ", isPraise=" + this.isPraise + ", isReport=" + this.isReport + ", nickname=" + this.nickname + ", priaseNum=" + this.priaseNum + ", uid=" + this.uid + ")";
    }
}
