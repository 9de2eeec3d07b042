/*
 * Wraps the access codes read from the "access_list" JSON key and checks them for the
 * comment-deletion code held in UserAccessBeanKt.
 */
package com.renvafen.muxi.commonbase.bean.community;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserAccessBean {
    @SerializedName(value = "access_list")
    private List<String> accessList;

    public UserAccessBean(List<String> accessList) {
        this.accessList = accessList;
    }

    public final List<String> getAccessList() {
        return accessList;
    }

    public final void setAccessList(List<String> list) {
        accessList = list;
    }

    /**
     * Exact string match on the list entries; throws NullPointerException when accessList is null.
     */
    public final boolean canDeleteComment() {
        return accessList.contains(UserAccessBeanKt.ACCESS_DELETE_COMMENT);
    }
}
