/*
 * Holds a Gson-mapped payload made of a step length and a list of tag groups, where each group
 * carries its own nested list of TagBean items. Gson fills the private fields by their
 * @SerializedName keys, not by getter or setter names. Renaming a Java field therefore leaves the
 * mapping intact, while editing an annotation value changes which JSON key is read.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.data;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean.TagBean;

import java.util.List;

public class WorksLableData {
    @SerializedName("step_length")
    private int stepLength;
    /**
     * The top-level key is camelCase "tagList", whereas each group reads its children from
     * "tag_list"; these are two different JSON keys.
     */
    @SerializedName("tagList")
    private List<TagListBeanX> tagList;

    public int getStepLength() {
        return stepLength;
    }

    public void setStepLength(int stepLength) {
        this.stepLength = stepLength;
    }

    public List<TagListBeanX> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListBeanX> tagList) {
        this.tagList = tagList;
    }

    /**
     * One tag group: its own id, name and flags, plus the child tags listed under it.
     */
    public static class TagListBeanX {
        @SerializedName("t_id")
        private int tid;
        @SerializedName("t_name")
        private String tName;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON value: a number arrives
         * as Double, a string as String, an object as a map, and JSON null as null. Callers must
         * check the type before casting.
         */
        @SerializedName("parent_id")
        private Object parentId;
        @SerializedName("num")
        private int num;
        @SerializedName("t_status")
        private int tStatus;
        /**
         * Flags such as is_choiced and has_child are ints, so the JSON must send numbers for them;
         * a missing key leaves 0.
         */
        @SerializedName("is_choiced")
        private int isChoiced;
        @SerializedName("profiles")
        private String profiles;
        @SerializedName("create_by")
        private int createBy;
        @SerializedName("has_child")
        private int hasChild;
        @SerializedName("sort")
        private int sort;
        @SerializedName("create_time")
        private long createTime;
        @SerializedName("tag_list")
        private List<TagBean> tagList;

        /**
         * The accessor names (gettId, gettName, gettStatus) do not match the JSON keys, which only
         * matters to Java callers.
         */
        public int gettId() {
            return tid;
        }

        public void settId(int tid) {
            this.tid = tid;
        }

        public String gettName() {
            return tName;
        }

        public void settName(String tName) {
            this.tName = tName;
        }

        public Object getParentId() {
            return parentId;
        }

        public void setParentId(Object parentId) {
            this.parentId = parentId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int gettStatus() {
            return tStatus;
        }

        public void settStatus(int tStatus) {
            this.tStatus = tStatus;
        }

        public int getIsChoiced() {
            return isChoiced;
        }

        public void setIsChoiced(int isChoiced) {
            this.isChoiced = isChoiced;
        }

        public int getCreateBy() {
            return createBy;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getProfiles() {
            return profiles;
        }

        public void setProfiles(String profiles) {
            this.profiles = profiles;
        }

        public int getHasChild() {
            return hasChild;
        }

        public void setHasChild(int hasChild) {
            this.hasChild = hasChild;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public List<TagBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagBean> tagList) {
            this.tagList = tagList;
        }
    }
}
