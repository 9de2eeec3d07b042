/*
 * Holds one block of the creation area and the display state that decides which child bean is
 * used. A bubble state uses bubbleMsg, states 2 and 3 use bubbleMiddle, states 4 and 5 use cg, and
 * option states 6 and 7 use mOptionsBean. The three edit setters switch to an edit state and mark
 * the block as edited at least once. The save setters switch back to the matching display state.
 * Identity for equals and hashCode comes only from iid and sid, and clone copies each non-null
 * child bean.
 */
package com.renvafen.muxi.maker.creatarea.bean;

import com.renvafen.muxi.maker.creatarea.bean.child.BubbleMiddleBean;
import com.renvafen.muxi.maker.creatarea.bean.child.BubbleMsgBean;
import com.renvafen.muxi.maker.creatarea.bean.child.CGBean;
import com.renvafen.muxi.maker.creatarea.bean.child.OptionsBean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 创作区的bean类
 */
//----------------业务注释标识符--Start--------------------
//|   标识符   |   含义
//|   Edit     |   修改
//|   Save     |   保存
//|   CG       |   cg或者旁白即显示区块类型
//----------------业务注释标识符--End--------------------

public class BubbleBean implements Serializable, Cloneable {

    //----------显示类型 Start----------
    /**
     * 气泡模式 显示
     */
    public static final int BUBBLE_SHOW_0 = 0;
    /**
     * 气泡模式 编辑
     */
    public static final int BUBBLE_EDIT_1 = 1;
    /**
     * 中间文字模式
     */
    public static final int BUBBLE_MIDDLE_2 = 2;
    /**
     * 中间文字模式编辑
     */
    public static final int BUBBLE_MIDDLE_EDIT_3 = 3;
    /**
     * CG模式
     */
    public static final int CG_4 = 4;
    /**
     * CG模式编辑
     */
    public static final int CG_EDIT_5 = 5;

    /**
     * 文本选项可见
     */
    public static final int BUBBLE_TEXT_OPTIONS = 6;
    /**
     * 变量选项可见
     */
    public static final int BUBBLE_CONDITION_OPTIONS = 7;
    //----------显示类型 End----------


    //---------气泡独立附加剧情-----------
    public static final int BUBBLE_INDEPEND_ADDITIONAL_EVENT = 8;

    /**
     * 插入的剧情
     * 连接其他的任务的时候
     */
    public static final int BUBBLE_INSERT_PLOT = 9;



    /**
     * 消息体
     */
    public BubbleMsgBean bubbleMsg;

    /**
     * 气泡旁白文案
     */
    public BubbleMiddleBean bubbleMiddle;
    /**
     * cg 或者旁白
     */
    public CGBean cg;
    /**
     * 选项
     */
    public OptionsBean mOptionsBean;

    public void setOptionsBean(OptionsBean optionsBean) {
        mOptionsBean = optionsBean;
    }


    /**
     * Separate from showType: in this class only isEdit reads it, and CmdListBean sets it to false
     * on the option blocks it rebuilds.
     */
    public boolean isEdit;

    /**
     * 显示模式
     */
    private int showType;

    /**
     * 表示是否是第一次编辑
     */
    private int editFirst = 0;


    /**
     * 构造
     */
    public BubbleBean() {
    }

    /**
     * Used when blocks are rebuilt from events, for example with BUBBLE_MIDDLE_2 or CG_4, so the
     * block starts in a display state.
     */
    public BubbleBean(int showType) {
        this.showType = showType;
    }

    /**
     * 设定显示区块类型：气泡编辑模式
     */
    public void setBubbleEditStatus() {
        showType = BUBBLE_EDIT_1;
        // No method sets editFirst back to 0, so after any of the three edit setters has run,
        // isEditFirst stays false for this instance.
        editFirst = 1;
    }

    /**
     * 设定显示区块类型：气泡编辑-保存模式
     */
    public void setBubbleSaveStatus() {
        // Only changes showType; editFirst keeps its value, so saving does not make the block
        // count as unedited again.
        showType = BUBBLE_SHOW_0;
    }

    /**
     * 设定显示区块类型：旁白区块-编辑模式
     */
    public void setMiddleEditStatus() {
        showType = BUBBLE_MIDDLE_EDIT_3;
        editFirst = 1;
    }

    /**
     * 设定显示区块类型：旁白区块-保存模式
     */
    public void setMiddleSaveStatus() {
        showType = BUBBLE_MIDDLE_2;
    }

    /**
     * 设定显示区块类型：cg区块-編輯模式
     */
    public void setCGditStatus() {
        showType = CG_EDIT_5;
        editFirst = 1;
    }

    /**
     * 设定显示区块类型：cg区块-保存模式
     */
    public void setCGSaveStatus() {
        showType = CG_4;
    }


    /**
     * 判断气泡是否是所是第一次编辑
     *
     * @return
     */
    public boolean isEditFirst() {
        // True only while editFirst is still 0, meaning none of setBubbleEditStatus,
        // setMiddleEditStatus or setCGditStatus has run; a clone carries the same flag.
        return editFirst == 0 ? true : false;
    }

    /**
     * 设定显示类型
     *
     * @param showType
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * 设置 BubbleMsgBean
     *
     * @param bubbleMsg
     */
    public void setBubbleMsgBean(BubbleMsgBean bubbleMsg) {
        this.bubbleMsg = bubbleMsg;
    }

    /**
     * 设置 中间文字区块的数据
     *
     * @param msg
     */
    public void setBubbleMiddle(BubbleMiddleBean msg) {
        bubbleMiddle = msg;
    }

    /**
     * 获取显示类型
     *
     * @return
     */
    public int getShowType() {
        return showType;
    }



    /**
     * 克隆
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, including showType, editFirst, sType, iid and
        // sid. The four child beans are then replaced by their own clones, so editing the copy's
        // message, middle text, CG or options does not touch the original. Null children stay
        // null.
        BubbleBean bubble = (BubbleBean) super.clone();
        if (bubble.bubbleMsg != null) {
            bubble.bubbleMsg = (BubbleMsgBean) bubble.bubbleMsg.clone();
        }
        if (null != bubble.bubbleMiddle) {
            bubble.bubbleMiddle = (BubbleMiddleBean) bubble.bubbleMiddle.clone();
        }

        if (null != bubble.cg) {
            bubble.cg = (CGBean) bubble.cg.clone();
        }

        if (null != bubble.mOptionsBean) {
            bubble.mOptionsBean = (OptionsBean) bubble.mOptionsBean.clone();
        }
        return bubble;
    }

    /**
     * Public wrapper because clone is protected; callers still have to handle the
     * CloneNotSupportedException it declares.
     */
    public BubbleBean cloneSelf() throws CloneNotSupportedException {
        return (BubbleBean) clone();
    }

    public void setCg(CGBean cg) {
        this.cg = cg;
    }


    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }


    /**
     * 放区分文本选项和变量选项
     */
    public int sType = -1;

    public boolean bubbleIsOptions() {
        // sType is -1 by default. CmdListBean sets it to 0 for a text-option block and 1 for a
        // variable-condition block when it rebuilds options, so any other value reads as a plain
        // block.
        return sType == 0 || sType == 1;
    }

    //-----------区块Id--START-----------
    /**
     * 通用Id 单个区块
     */
    public String iid = "-1";

    /**
     * 对应 eventId或者变量Id sType =0 显示文本框 sType=1 显示变量条件框
     */
    public String sid = "";


    //-----------区块Id-END-----------
    @Override
    public boolean equals(Object o) {
        // Equality looks only at iid and sid, not at showType or content. Two blocks with iid "5"
        // and sid "a" are equal even if their messages differ, and two new blocks that still hold
        // the default ids are equal as well.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BubbleBean that = (BubbleBean) o;
        return Objects.equals(iid, that.iid) &&
                Objects.equals(sid, that.sid);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal blocks give equal hash codes.
        return Objects.hash(iid, sid);
    }
}
