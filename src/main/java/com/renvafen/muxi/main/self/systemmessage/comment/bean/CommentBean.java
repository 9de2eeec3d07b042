/*
 * Holds one comment notification: the author's avatar and nickname, the comment and reply text,
 * times, ids, praise data and a read flag, each bound to a JSON key by Gson SerializedName.
 * Getters expose the fields the adapter shows, plus commentId and gindex. equals and hashCode use
 * all fourteen fields, and ReplyBean equality depends on them through its list.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CommentBean {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("comment_content")
    private String commentContent;
    @SerializedName("comment_id")
    private int commentId;
    /**
     * The key comment_relpy_nickname is matched literally against the JSON; this field has no
     * getter.
     */
    @SerializedName("comment_relpy_nickname")
    private String commentRelpyNickname;
    @SerializedName("comment_reply")
    private String commentReply;
    @SerializedName("comment_time")
    private String commentTime;
    /**
     * A long kept apart from the commentTime string; hashCode folds it by XORing its two halves.
     */
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("gindex")
    private int gindex;
    @SerializedName("id")
    private int id;
    @SerializedName("is_praise")
    private int isPraise;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("praise_num")
    private int praiseNum;
    @SerializedName("uid")
    private long uid;
    /**
     * An int rather than a boolean: CommentReplyAdapter treats 0 as unread and shows its unread
     * mark, and any other value hides it.
     */
    @SerializedName("is_already_read")
    private int isAlreadyRead;

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getCommentContent() {
        return this.commentContent;
    }

    public final int getCommentId() {
        return this.commentId;
    }

    public final String getCommentReply() {
        return this.commentReply;
    }

    public final String getCommentTime() {
        return this.commentTime;
    }

    public final int getGindex() {
        return this.gindex;
    }

    public final String getNickname() {
        return this.nickname;
    }

    /**
     * Returns the raw int, not a boolean; the adapter compares it with 0.
     */
    public final int isAlreadyRead() {
        return this.isAlreadyRead;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once; otherwise every field, including isAlreadyRead, must
        // match, so a bean marked read no longer equals its unread copy.
        if (this != obj) {
            if (obj instanceof CommentBean) {
                CommentBean commentBean = (CommentBean) obj;
                if (Intrinsics.areEqual(this.avatar, commentBean.avatar) && Intrinsics.areEqual(this.commentContent, commentBean.commentContent)
                        && this.commentId == commentBean.commentId && Intrinsics.areEqual(this.commentRelpyNickname, commentBean.commentRelpyNickname)
                        && Intrinsics.areEqual(this.commentReply, commentBean.commentReply) && Intrinsics.areEqual(this.commentTime, commentBean.commentTime)
                        && this.createTime == commentBean.createTime && this.gindex == commentBean.gindex
                        && this.id == commentBean.id && this.isPraise == commentBean.isPraise
                        && Intrinsics.areEqual(this.nickname, commentBean.nickname) && this.praiseNum == commentBean.praiseNum
                        && this.uid == commentBean.uid && this.isAlreadyRead == commentBean.isAlreadyRead) {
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
        // The hash follows the field order of equals, and a null string adds 0 before the next
        // multiply by 31.
        int hashCode = (((((str != null ? str.hashCode() : 0) * 31) + (this.commentContent != null ? this.commentContent.hashCode() : 0)) * 31) + this.commentId) * 31;
        String str2 = this.commentRelpyNickname;
        hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.commentReply;
        hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.commentTime;
        hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        long j = this.createTime;
        hashCode = ((((((((hashCode + ((int) (j ^ (j >>> 32)))) * 31) + this.gindex) * 31) + this.id) * 31) + this.isPraise) * 31) + (this.nickname != null ? this.nickname.hashCode() : 0);
        hashCode = ((hashCode * 31) + this.praiseNum) * 31;
        j = this.uid;
        // isAlreadyRead is added last, so two beans that differ only in read state, 0 versus 1,
        // have hashes that differ by exactly 1.
        return ((hashCode + ((int) (j ^ (j >>> 32)))) * 31) + this.isAlreadyRead;
    }

    @Override
    public String toString() {
        return "CommnetBean(avatar=" + this.avatar + ", commentContent=" + this.commentContent + ", commentId=" + this.commentId + ", commentRelpyNickname=" + this.commentRelpyNickname + ", commentReply=" + this.commentReply + ", commentTime=" + this.commentTime + ", createTime=" + this.createTime + ", gindex=" + this.gindex + ", id=" + this.id + ", isPraise=" + this.isPraise + ", nickname=" + this.nickname + ", praiseNum=" + this.praiseNum + ", uid=" + this.uid + ", isAlreadyRead=" + this.isAlreadyRead + ")";
    }
}
