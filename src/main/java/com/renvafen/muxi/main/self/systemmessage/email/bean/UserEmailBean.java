/*
 * Holds one page of emails parsed by Gson, with each field filled from the JSON key in its
 * annotation. Only totalPages and the list have getters. equals, hashCode and toString cover all
 * five fields, so two beans with the same page data compare equal and hash alike.
 */
package com.renvafen.muxi.main.self.systemmessage.email.bean;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserEmailBean {

    @SerializedName("page")
    private int page;

    @SerializedName("total")
    private int total;

    @SerializedName("totalPages")
    private int totalPages;

    @SerializedName("unreadCount")
    private int unreadCount;

    @SerializedName("list")
    private List<EmailBean> list;

    public final int getTotalPages() {
        return this.totalPages;
    }

    public final List<EmailBean> getList() {
        return this.list;
    }

    @Override
    public boolean equals(Object other) {
        // Two beans are equal when they are the same object, or when all four counts match and
        // their lists are equal; the list comparison also handles null lists.
        if (this != other) {
            return other instanceof UserEmailBean
                    && this.page == ((UserEmailBean) other).page
                    && this.total == ((UserEmailBean) other).total
                    && this.totalPages == ((UserEmailBean) other).totalPages
                    && this.unreadCount == ((UserEmailBean) other).unreadCount
                    && Intrinsics.areEqual(this.list, ((UserEmailBean) other).list);
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = this.page * 31;
        int totalCount = this.total;
        // Fields are folded in order with the multiply-by-31 scheme. For example, page 1, total 2,
        // totalPages 1, unreadCount 0 and a null list give ((((1*31+2)*31+1)*31+0)*31)+0 = 984064.
        result = (((result + totalCount) * 31 + this.totalPages) * 31 + this.unreadCount) * 31;
        List<EmailBean> items = this.list;
        return result + (items != null ? items.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UserEmailBean(page=" + this.page + ", total=" + this.total + ", totalPages=" + this.totalPages + ", unreadCount=" + this.unreadCount + ", list=" + this.list + ")";
    }
}
