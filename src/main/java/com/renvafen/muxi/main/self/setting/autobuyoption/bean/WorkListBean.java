/*
 * Models one page of the works list as Gson fills it from JSON: the works on that page plus the
 * page, total and totalPages counters. Only list and totalPages have getters. page and total
 * appear only in equals, hashCode and toString, which use all four fields.
 */
package com.renvafen.muxi.main.self.setting.autobuyoption.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WorkListBean {
    @SerializedName("list")
    private List<AutoBuyingWorkBean> list;
    @SerializedName("page")
    private int page;
    @SerializedName("total")
    private int total;
    @SerializedName("totalPages")
    private int totalPages;

    public final List<AutoBuyingWorkBean> getList() {
        return this.list;
    }

    public final int getTotalPages() {
        return this.totalPages;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WorkListBean) {
                WorkListBean workListBean = (WorkListBean) obj;
                // The lists are compared with List.equals, so two pages match only if they hold
                // equal beans in the same order.
                if (Intrinsics.areEqual(this.list, workListBean.list) && this.page == workListBean.page && this.total == workListBean.total && this.totalPages == workListBean.totalPages) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        List list = this.list;
        // Folds the fields in with 31 as the multiplier and counts a null list as 0; a null list
        // with page 1, total 0 and totalPages 1 gives ((0 * 31 + 1) * 31 + 0) * 31 + 1 = 962.
        return ((((((list != null ? list.hashCode() : 0) * 31) + this.page) * 31) + this.total) * 31) + this.totalPages;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("WorkListBean(list=");
        stringBuilder.append(this.list);
        stringBuilder.append(", page=");
        stringBuilder.append(this.page);
        stringBuilder.append(", total=");
        stringBuilder.append(this.total);
        stringBuilder.append(", totalPages=");
        stringBuilder.append(this.totalPages);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
