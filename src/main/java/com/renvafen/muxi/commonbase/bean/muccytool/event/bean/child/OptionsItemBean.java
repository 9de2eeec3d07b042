/*
 * Describes one selectable option: its ids, its title, the bubbles to run when it is chosen, and
 * the VarCompare conditions attached to it. Both constructors create empty bubble and condition
 * lists, so isEmptyOptionItem and isEmptyCondition can be called right away. The setters replace
 * those lists with whatever is passed in.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 选项的具体内容类
 */
public class OptionsItemBean implements Serializable {


    public String sid;
    /**
     * 选项id
     */
    public String itemId;

    /**
     * 选项标题
     */
    public String title;
    /**
     * 选项具体事件
     */
    public List<BubbleBean> bubbleList;

    /**
     * Created with the object, so it starts out non-null.
     */
    public HashMap<String, Object> pcData = new HashMap<>();

    /**
     * 选项事件-条件
     */
    public List<VarCompare> conditions;


    public OptionsItemBean(String title) {
        this.title = title;
        bubbleList = new ArrayList<>();
        conditions = new ArrayList<>();
    }

    /**
     * Stores id as sid, which is kept apart from itemId.
     */
    public OptionsItemBean(String title, String itemId, String id) {
        this.title = title;
        this.itemId = itemId;
        this.sid = id;
        //默认初始化
        bubbleList = new ArrayList<>();
        conditions = new ArrayList<>();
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
     * True when no bubbles are attached. bubbleList must not be null, which holds unless
     * setBubbleList was given null.
     */
    public boolean isEmptyOptionItem() {
        return bubbleList.isEmpty();
    }

    /**
     * The same check for conditions, with the same non-null requirement.
     */
    public boolean isEmptyCondition() {
        return conditions.isEmpty();
    }
}
