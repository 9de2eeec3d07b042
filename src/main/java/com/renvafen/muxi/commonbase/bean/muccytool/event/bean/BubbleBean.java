/*
 * Holds one event bubble for an editor. It carries optional child beans (message, middle insert,
 * CG, text options, simple show, PC single scene) and an integer showType that picks the display
 * or edit mode. Paired setters move showType between an edit value and its save value, and the
 * edit variants also mark editFirst. clone copies each non-null child in depth, while equality and
 * hashing depend only on iid and sid.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.event.bean;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.SimpleShow;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMsgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleSimpleShowBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.CGBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.PCSingleBean;

import java.io.Serializable;
import java.util.Objects;

//气泡
public class BubbleBean implements Serializable, Cloneable {

    /**
     * type
     * 0 显示状态
     * 1 编辑第一次
     * 2 中插显示
     * 3 中插编辑第一次
     * 4 CG显示
     * 5 CG编辑第一次
     * 6 文本选项
     * 7 文本选项 条件
     * 8 独立附加事件 在组里面显示
     * 9 插入剧情 在组里
     * 10 简单演出 在组里
     * 1001 PC生存页面 单场景演出
     */

    public BubbleMsgBean bubbleMsg;
    public BubbleMiddleBean bubbleMiddle;
    public CGBean cg;
    public OptionsBean mOptionsBean;
    public BubbleSimpleShowBean mBubbleSimpleShowBean;
    public PCSingleBean mPcSingleBean;
    private int showType;
    /**
     * No method here sets this back to 0, so once any edit-status setter runs, isEditFirst stays
     * false for this object and for its clones.
     */
    private int editFirst = 0; // 0为默认，初次 1非初次
    public static final int BUBBLE_SHOW_0 = 0;
    public static final int BUBBLE_EDIT_1 = 1;
    public static final int BUBBLE_MIDDLE_2 = 2;
    public static final int BUBBLE_MIDDLE_EDIT_3 = 3;
    public static final int CG_4 = 4;
    public static final int CG_EDIT_5 = 5;
    public static final int BUBBLE_TEXT_OPTIONS = 6;
    public static final int BUBBLE_CONDITION_OPTIONS = 7;
    public static final int BUBBLE_INDEPEND_ADDITIONAL_EVENT = 8; //独立附加事件
    public static final int BUBBLE_INSERT_PLOT = 9; //插入剧情
    public static final int BUBBLE_SIMPLE_PERFORMANCE = 10; //简单演出
    public static final int BUBBLE_PC_SINGLE = 1001; //PC生存页面，单场景演出

    public boolean isEdit;
    /**
     * Only iid and sid feed equals and hashCode, so they must not change while the bubble sits in
     * a hash-based collection.
     */
    public String iid = "-1";
    public String sid = "";
    /**
     * Starts at -1, so bubbleIsOptions is false until sType is set to 0 or 1.
     */
    public int sType = -1;

    public void setBubbleSimpleShowBean(BubbleSimpleShowBean bubbleSimpleShowBean) {
        mBubbleSimpleShowBean = bubbleSimpleShowBean;
    }

    public void setmPcSingleBean(PCSingleBean bean) {
        mPcSingleBean = bean;
    }

    public BubbleBean() {
    }

    public BubbleBean(int showType) {
        this.showType = showType;
    }

    //文本选项
    public void setOptionsBean(OptionsBean bean) {
        mOptionsBean = bean;
    }

    /**
     * Reuses BUBBLE_EDIT_1 (value 1) as the "not first" marker for editFirst.
     */
    public void setBubbleEditStatus() {
        showType = BUBBLE_EDIT_1;
        editFirst = BUBBLE_EDIT_1;
    }

    /**
     * Only resets showType; editFirst keeps its value, so a later isEditFirst still returns false.
     */
    public void setBubbleSaveStatus() {
        showType = BUBBLE_SHOW_0;
    }

    public void setMiddleEditStatus() {
        showType = BUBBLE_MIDDLE_EDIT_3;
        editFirst = BUBBLE_EDIT_1;
    }

    public void setMiddleSaveStatus() {
        showType = BUBBLE_MIDDLE_2;
    }

    public void setCGditStatus() {
        showType = CG_EDIT_5;
        editFirst = BUBBLE_EDIT_1;
    }

    public void setCGSaveStatus() {
        showType = CG_4;
    }

    /**
     * Compares against BUBBLE_SHOW_0 only because both it and the default editFirst are 0.
     */
    public boolean isEditFirst() {
        return editFirst == BUBBLE_SHOW_0;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setBubbleMsgBean(BubbleMsgBean bean) {
        bubbleMsg = bean;
    }

    public void setBubbleMiddle(BubbleMiddleBean bean) {
        bubbleMiddle = bean;
    }

    public int getShowType() {
        return showType;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly; each non-null child below is replaced with its own
        // copy, so edits to the clone's children do not reach the original.
        BubbleBean bubbleBean = (BubbleBean) super.clone();
        if (bubbleBean.bubbleMsg != null) {
            bubbleBean.bubbleMsg = (BubbleMsgBean) bubbleBean.bubbleMsg.clone();
        }
        if (bubbleBean.bubbleMiddle != null) {
            bubbleBean.bubbleMiddle = (BubbleMiddleBean) bubbleBean.bubbleMiddle.clone();
        }
        if (bubbleBean.cg != null) {
            bubbleBean.cg = (CGBean) bubbleBean.cg.clone();
        }
        if (bubbleBean.mOptionsBean != null) {
            bubbleBean.mOptionsBean = (OptionsBean) bubbleBean.mOptionsBean.clone();
        }
        if (bubbleBean.mBubbleSimpleShowBean != null) {
            // The simple-show child is rebuilt through copy, using a clone of its SimpleShow; a
            // null getSimpleShow result makes this line throw NullPointerException.
            bubbleBean.mBubbleSimpleShowBean = bubbleBean.mBubbleSimpleShowBean.copy((SimpleShow) bubbleBean.mBubbleSimpleShowBean.getSimpleShow().clone());
        }

        if (bubbleBean.mPcSingleBean != null) {
            bubbleBean.mPcSingleBean = (PCSingleBean) bubbleBean.mPcSingleBean.clone();
        }
        return bubbleBean;
    }

    /**
     * Public typed wrapper, needed because clone is protected.
     */
    public BubbleBean cloneSelf() throws CloneNotSupportedException {
        return (BubbleBean) clone();
    }

    public void setCg(CGBean bean) {
        cg = bean;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Example: sType 1 gives true, the default -1 gives false.
     */
    public boolean bubbleIsOptions(){
        return sType == 0 || sType == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BubbleBean bubbleBean = (BubbleBean) o;
        // Mode, children and isEdit are ignored, so two default-constructed beans compare equal
        // because both keep the initial iid and sid.
        return Objects.equals(iid, bubbleBean.iid) &&
                Objects.equals(sid, bubbleBean.sid);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, keeping equal beans in the same bucket.
        return Objects.hash(iid, sid);
    }


}
