/*
 * Gson model of one page of related works: the page number, the total page count and the items.
 */
package com.renvafen.muxi.detail.detail.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 作者其他作品、相关作品的一页
 */
public class WorksBean {
    @SerializedName("page")
    public int page;
    @SerializedName("totalPages")
    public int totalPages;
    @SerializedName("list")
    public List<DetailBean.RelatedGameBean> list;
}
