/*
 * A serializable, cloneable role story made of a title, content, the chapter id and image bean id
 * it refers to, and a list of variable comparisons kept as its conditions. Gson reads and writes
 * the two id fields under snake_case names.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.role;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.UiBean;

import java.io.Serializable;
import java.util.List;

/**
 * 角色故事
 */

public class RoleStoryBean extends UiBean implements Serializable, Cloneable {
    private String title;

    private String content;

    @SerializedName(value = "chapter_id")
    private String chapterId;

    private List<VarCompare> conditions;

    @SerializedName(value = "image_bean_id")
    private String imageBeanId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public List<VarCompare> getConditions() {
        return conditions;
    }

    public void setConditions(List<VarCompare> conditions) {
        this.conditions = conditions;
    }

    public String getImageBeanId() {
        return imageBeanId;
    }

    public void setImageBeanId(String imageBeanId) {
        this.imageBeanId = imageBeanId;
    }

    @Override
    public void log() {

    }

    /**
     * super.clone() makes a shallow copy, so the clone and this object share one conditions list.
     */
    @Override
    public Object clone() {
        // Stays null when cloning throws, so callers get null back instead of an exception.
        RoleStoryBean o = null;
        try {
            o = (RoleStoryBean) super.clone();

        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return o;
    }
}
