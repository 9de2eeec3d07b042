/*
 * Holds one bubble's text and its list of attached events (cmds), keeping that list deduplicated
 * by event code and ordered by each event's sort field. addCmds and removeCmds both use
 * cmdsContain to find an existing entry, change the list, then call sortCmds. Events with code 120
 * are the exception: they are matched only by equals and may appear many times. Removing a code
 * 116 or 117 event also prunes matching SwitchEnd entries from any code 118 SwitchEndList. clone
 * copies the fields, then stores the result of ListUtils.copyList as the copy's cmds.
 */
package com.renvafen.muxi.maker.creatarea.bean.child;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.utils.ListUtils;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.cmdevent.additionevent.SwitchEnd;
import com.renvafen.muxi.maker.cmdevent.additionevent.SwitchEndList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 气泡中间类
 */
public class BubbleMiddleBean implements Serializable, Cloneable {
    public static final int EXP_0 = 0;//普通表情
    public static final int EXP_HAPPY_1 = 1;//开心
    public static final int EXP_ANGRY_2 = 2;//生气
    public static final int EXP_UNHAPPY_3 = 3;//不开心

    public static final int STAND_LEFT_0 = 0;//左立绘
    public static final int STAND_CENTER_1 = 1;//中立绘
    public static final int STAND_RIGHT_2 = 2;//右立绘
    public static final int STAND_FRAME_3= 3;

    public int modId;
    public boolean eventDetail = false;//标志是否是事件详情
    public String imageId;
    public int status;
    public String picExpressId;
    public int resId;
    public String msg;
    public String imageBeanId;//对应的imageBeanId
    public int intputType;

    public BubbleMiddleBean() {
    }

    /**
     * Starts with an empty list, unlike the no-argument constructor, which leaves cmds null until
     * addCmds or removeCmds creates it.
     */
    public BubbleMiddleBean(String msg) {
        this.msg = msg;
        cmds = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later addCmds and removeCmds calls change that same list
     * object.
     */
    public BubbleMiddleBean(String msg, List<BaseEvent> cmds) {
        this.msg = msg;
        this.cmds = cmds;
    }

    public List<BaseEvent> cmds;

    /**
     * 1.添加之前先查看cmd是否存在
     * 存在则替换
     * 不存在则新加
     */
    public void addCmds(BaseEvent bean) {
        if (cmds == null) {
            cmds = new ArrayList<>();
        }
        // Code 120 events are appended with no lookup and no sort, so they stay in arrival order.
        // Any other code replaces the entry with the same code: adding a code 5 event to [code 5,
        // code 7] removes the old code 5, appends the new one, then sorts.
        if (bean.getCode() == 120) {
            cmds.add(bean);
        } else {
            int index = cmdsContain(bean);
            if (index < 0) {
                cmds.add(bean);
            } else {
                // Remove then add, rather than set, so the new event is at the end before sortCmds
                // moves it into place.
                cmds.remove(index);
                cmds.add(bean);
            }
            sortCmds();
        }
    }

    /**
     * Orders cmds by descending sort value: returning 1 when cmd1.sort is smaller pushes it later,
     * so sort 5 comes before sort 2.
     */
    private void sortCmds() {
        if (cmds != null) {
            Collections.sort(cmds, new Comparator<BaseEvent>() {
                @Override
                public int compare(BaseEvent cmd1, BaseEvent cmd2) {

                    if(cmd1.sort<cmd2.sort){
                        return 1;
                    }else{
                        return -1;
                    }

                }
            });
        }
    }

    /**
     * Returns -1 when cmds or bean is null or nothing matches. A code 120 entry in the list
     * matches only by equals, while any other entry matches a bean with the same code. The scan
     * starts at the front, so the first hit wins.
     */
    public int cmdsContain(BaseEvent bean) {
        if (cmds == null)
            return -1;

        if (bean == null)
            return -1;

        for (int i = 0; i < cmds.size(); i++) {
            if (cmds.get(i).getCode() == 120) {
                if (cmds.get(i).equals(bean)) {
                    return i;
                }
            } else {
                if (cmds.get(i).getCode() == bean.getCode()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void removeCmds(BaseEvent bean) {
        // Creating an empty list here lets the loops below simply run over nothing.
        if (cmds == null) {
            cmds = new ArrayList<>();
        }

        // For code 116, a direct match is tried first. If there is none and bean is a SwitchEnd,
        // every code 118 SwitchEndList is searched by the v.id of the SwitchEnd at cmds[0] of each
        // data item. A list whose only item matches is dropped whole; otherwise only the matching
        // items are removed from its v.data.
        if (bean.getCode() == 116) {
            int index = cmdsContain(bean);
            if (index >= 0 && index < cmds.size()) {
                cmds.remove(index);
            } else if (bean instanceof SwitchEnd) {
                for (int i = 0; i < cmds.size(); i++) {
                    if (cmds.get(i).getCode() == 118) {
                        if (((SwitchEndList) cmds.get(i)).v.data.size() == 1 && ((SwitchEnd) (((SwitchEndList) cmds.get(i)).v.data.get(0).cmds.get(0))).v.id.equals(((SwitchEnd) bean).v.id)) {
                            cmds.remove(i);
                        } else {
                            for (int j = 0; j < ((SwitchEndList) cmds.get(i)).v.data.size(); j++) {
                                if (((SwitchEnd) (((SwitchEndList) cmds.get(i)).v.data.get(j).cmds.get(0))).v.id.equals(((SwitchEnd) bean).v.id)) {
                                    ((SwitchEndList) cmds.get(i)).v.data.remove(j);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Code 117 does the same SwitchEndList pruning, casting bean to SwitchEnd directly. Every
        // other code, 116 included, reaches the else branch and removes the first entry
        // cmdsContain finds.
        if (bean.getCode() == 117) {
            for (int i = 0; i < cmds.size(); i++) {
                if (cmds.get(i).getCode() == 118) {
                    if (((SwitchEndList) cmds.get(i)).v.data.size() == 1 && ((SwitchEnd) (((SwitchEndList) cmds.get(i)).v.data.get(0).cmds.get(0))).v.id.equals(((SwitchEnd) bean).v.id)) {
                        cmds.remove(i);
                    } else {
                        for (int j = 0; j < ((SwitchEndList) cmds.get(i)).v.data.size(); j++) {
                            if (((SwitchEnd) (((SwitchEndList) cmds.get(i)).v.data.get(j).cmds.get(0))).v.id.equals(((SwitchEnd) bean).v.id)) {
                                ((SwitchEndList) cmds.get(i)).v.data.remove(j);
                            }
                        }
                    }
                }
            }
        } else {
            int index = cmdsContain(bean);
            if (index >= 0 && index < cmds.size()) {
                cmds.remove(index);
            }
        }

        // Re-sorts after any removal so the descending sort order holds.
        sortCmds();
    }

    /**
     * Copies every field through Object.clone, then replaces cmds with ListUtils.copyList's
     * result. If cloning fails, the stack trace is printed and null is returned instead of
     * throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        BubbleMiddleBean bubbleMiddleBean = null;
        try {
            bubbleMiddleBean= (BubbleMiddleBean) super.clone();
            bubbleMiddleBean.cmds = ListUtils.copyList(bubbleMiddleBean.cmds);
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return bubbleMiddleBean;
    }
}
