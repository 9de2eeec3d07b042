/*
 * Models one option: a title, two id strings, a list of BubbleBean and a list of VarCompare
 * conditions. Both constructors start the two lists empty, so isEmptyOptionItem and
 * isEmptyCondition work right after construction. A setter given null makes the matching check
 * throw NullPointerException.
 */
package com.renvafen.muxi.maker.creatarea.bean.child;

import com.renvafen.muxi.maker.cmdevent.VarCompare;
import com.renvafen.muxi.maker.creatarea.bean.BubbleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选项子类对象
 */
public class OptionsItemBean implements Serializable {

    public String title;
    public String itemId;
    public String sid;

    public List<BubbleBean> bubbleList;//气泡列表
    public List<VarCompare> conditions;//条件列表

    /**
     * Leaves itemId and sid null.
     */
    public OptionsItemBean(String title) {
        this.title = title;
        this.bubbleList = new ArrayList<>();
        this.conditions = new ArrayList<>();
    }

    public OptionsItemBean(String title, String itemId, String sid) {
        this.title = title;
        this.itemId = itemId;
        this.sid = sid;
        this.bubbleList = new ArrayList<>();
        this.conditions = new ArrayList<>();
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BubbleBean> getBubbleList() {
        return bubbleList;
    }

    public void setBubbleList(List<BubbleBean> bubbleList) {
        this.bubbleList = bubbleList;
    }

    public List<VarCompare> getConditions() {
        return conditions;
    }

    public void setConditions(List<VarCompare> conditions) {
        this.conditions = conditions;
    }

    /**
     * 是否是空的添加选项
     */
    public boolean isEmptyOptionItem() {
        // True when no bubbles were added, even if conditions are present.
        return bubbleList.isEmpty();
    }

    /**
     * 判断条件列表是否为空
     */
    public boolean isEmptyCondition() {
        // Looks only at conditions, whatever bubbleList holds.
        return conditions.isEmpty();
    }
}
