/*
 * Carries two unread counters, one for notifications and one for comments, read from JSON through
 * Gson keys, with value-based equals, hashCode and toString.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.bean;

import com.google.gson.annotations.SerializedName;

public final class UnreadCountBean {
    @SerializedName("unreadCountOfNotify")
    private int unreadCountOfNotify;
    @SerializedName("unreadCountOfComment")
    private int unreadCountOfComment;

    public final int getUnreadCountOfNotify() {
        return this.unreadCountOfNotify;
    }

    public final int getUnreadCountOfComment() {
        return this.unreadCountOfComment;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both counters match.
        if (this != obj) {
            if (obj instanceof UnreadCountBean) {
                UnreadCountBean unreadCountBean = (UnreadCountBean) obj;
                if (this.unreadCountOfNotify == unreadCountBean.unreadCountOfNotify
                        && this.unreadCountOfComment == unreadCountBean.unreadCountOfComment) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With 2 unread notifications and 3 unread comments the hash is 2 * 31 + 3 = 65; swapping
        // the counts gives 96, so the order of the fields matters.
        return (this.unreadCountOfNotify * 31) + this.unreadCountOfComment;
    }

    @Override
    public String toString() {
        return "UnreadMessageBean(unreadCountOfNotify=" + this.unreadCountOfNotify + ", unreadCountOfComment=" + this.unreadCountOfComment + ")";
    }
}
