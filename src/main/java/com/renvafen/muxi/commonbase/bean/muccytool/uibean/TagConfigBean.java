/*
 * Describes a tag-picking flow: data looks up each tag by its tid, relation gives for a tid the
 * comma-separated tids allowed next, and step lists the pages of the flow, each naming its own
 * tids in a comma-separated string. Resolving a step or a relation value means splitting that
 * string on commas and looking each piece up in data. The three top-level fields are public and
 * mutable, and StepBean has a setter for tidList so a step's choices can be replaced after
 * loading.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 作品标签配置
 */
public class TagConfigBean implements Serializable {

    /*全部标签，key：tid*/
    @SerializedName(value = "data")
    public Map<String, TagBean> data;

    /*标签关联，key：tid，value：下一步可选的 tid，逗号分隔*/
    @SerializedName(value = "relation")
    public Map<String, String> relation;

    /*选择步骤*/
    @SerializedName(value = "step")
    public List<StepBean> step;

    /**
     * 标签
     */
    public static class TagBean implements Serializable {
        /**
         * The data map is keyed by tid, so this value and the map key should match for lookups by
         * tid to find this tag.
         */
        @SerializedName(value = "tid")
        private String tid;

        @SerializedName(value = "tname")
        private String tname;

        /*"0" 显示*/
        @SerializedName(value = "hidden")
        public String hidden;

        public String getTid() {
            return tid;
        }

        public String getTname() {
            return tname;
        }
    }

    /**
     * 标签选择步骤
     */
    public static class StepBean implements Serializable {
        @SerializedName(value = "title")
        private String title;

        @SerializedName(value = "description")
        private String description;

        /*本步可选 tid，逗号分隔*/
        @SerializedName(value = "tidList", alternate = {"tid_list"})
        private String tidList;

        /*"1" 必选*/
        @SerializedName(value = "isSelected", alternate = {"is_selected"})
        private String isSelected;

        /**
         * Like isSelected this is a string, so it must be parsed before comparing it to a count;
         * it is null when the key is absent.
         */
        @SerializedName(value = "maxSelected", alternate = {"max_selected"})
        private String maxSelected;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getTidList() {
            return tidList;
        }

        /**
         * The only setter in this file; it replaces the whole comma-separated tid string for the
         * step.
         */
        public void setTidList(String tidList) {
            this.tidList = tidList;
        }

        public String getIsSelected() {
            return isSelected;
        }

        public String getMaxSelected() {
            return maxSelected;
        }
    }
}
