package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.data;

import com.google.gson.a.c_2;
import com.renvafen.muxi.maker.bean.TagBean;

import java.util.List;

public class WorksLableData {
    @c_2(a = "step_length")
    private int stepLength;
    @c_2(a = "tagList")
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

    public static class TagListBeanX {
        @c_2(a = "t_id")
        private int tid;
        @c_2(a = "t_name")
        private String tName;
        @c_2(a = "parent_id")
        private Object parentId;
        @c_2(a = "num")
        private int num;
        @c_2(a = "t_status")
        private int tStatus;
        @c_2(a = "is_choiced")
        private int isChoiced;
        @c_2(a = "profiles")
        private String profiles;
        @c_2(a = "create_by")
        private int createBy;
        @c_2(a = "has_child")
        private int hasChild;
        @c_2(a = "sort")
        private int sort;
        @c_2(a = "create_time")
        private long createTime;
        @c_2(a = "tag_list")
        private List<TagBean> tagList;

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
