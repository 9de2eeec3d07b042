/*
 * One page of the works list: the work entries and the total page count; worksInfoList is read
 * from the JSON key with the same name.
 */
package com.renvafen.muxi.create.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 创作列表的一页：作品列表与总页数
 */
public class CreateWorksBean {
    private List<WorksInfoListBean> worksInfoList;
    @SerializedName("totalPages")
    private int totalPages;

    public List<WorksInfoListBean> getWorksInfoList() {
        return this.worksInfoList;
    }

    public int getTotalPages() {
        return this.totalPages;
    }
}
