/*
 * One page of the works recycle bin: its entries, the total count and the page count, with Gson
 * mapping JSON keys onto the fields.
 */
package com.renvafen.muxi.create.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 作品回收站的一页
 */
public class CollectionWorksBean {
    @SerializedName("list")
    private List<ListBean> list;
    @SerializedName("total")
    private int total;
    @SerializedName("totalPages")
    private int totalPages;

    public List<ListBean> getList() {
        return this.list;
    }

    public int getTotal() {
        return this.total;
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    public static class ListBean {
        /**
         * gname and project_id are JSON names mapped onto camel-case fields; liveDay has no
         * annotation, so its JSON key is its field name.
         */
        @SerializedName("gname")
        private String gName;
        @SerializedName("project_id")
        private String projectId;
        private int liveDay;

        public String getGName() {
            return this.gName;
        }

        public String getProjectId() {
            return this.projectId;
        }

        public int getLiveDay() {
            return this.liveDay;
        }
    }
}
