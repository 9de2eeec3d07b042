/*
 * Holds one page of comment notifications: the CommentBean list plus the page number, total, total
 * pages and unread count from the same JSON object. Only the list and totalPages have getters, and
 * equals and hashCode cover all five fields.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyBean {
    /**
     * Stays null when the key is absent from the JSON; hashCode then uses 0 for it.
     */
    @SerializedName("list")
    private List<CommentBean> list;
    @SerializedName("page")
    private int page;
    @SerializedName("total")
    private int total;
    @SerializedName("totalPages")
    private int totalPages;
    @SerializedName("unreadCount")
    private int unreadCount;

    public final List<CommentBean> getList() {
        return this.list;
    }

    public final int getTotalPages() {
        return this.totalPages;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReplyBean) {
                ReplyBean replyBean = (ReplyBean) obj;
                // List equality compares element by element with CommentBean.equals, so a change
                // in any one comment, such as its read flag, makes the pages differ.
                if (Intrinsics.areEqual(this.list, replyBean.list) && this.page == replyBean.page
                        && this.total == replyBean.total && this.totalPages == replyBean.totalPages
                        && this.unreadCount == replyBean.unreadCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<CommentBean> list = this.list;
        int i = 0;
        if (list != null) {
            i = list.hashCode();
        }
        // With a null list, page 1 and zeros elsewhere, the result is 1 * 31^3 = 29791.
        return (((((((i * 31) + this.page) * 31) + this.total) * 31) + this.totalPages) * 31) + this.unreadCount;
    }

    @Override
    public String toString() {
        return "ReplyBean(list=" + this.list + ", page=" + this.page + ", total=" + this.total + ", totalPages=" + this.totalPages + ", unreadCount=" + this.unreadCount + ")";
    }
}
