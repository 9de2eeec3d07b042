/*
 * Holds the data behind one bubble: display text, style, status, icon and module ids, plus a list
 * of BaseEvent commands. addCmds and removeCmds use cmdsContain to find existing entries, and both
 * re-sort the list with sortCmds when they finish. addCmds replaces an existing entry that has the
 * same code instead of adding a second one. Events with code 120 are the exception: they are
 * appended every time. clone copies the bean and swaps in a copied command list.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEnd;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 需求逻辑数据跟气泡数据的中间关联桥梁，业务逻辑对应的气泡都用该bean.
 */
public class BubbleMiddleBean implements Serializable, Cloneable {
    public int showTextStyle;
    /**
     * 对应着事件集合
     */
    public List<BaseEvent> cmds;
    /**
     * 气泡或备注的显示内容
     */
    public String msg;
    /**
     * 气泡显示类型
     */
    public int intputType;
    /**
     * 该元素的状态
     */
    public int status;
    /**
     * 气泡的小图标或其它代表物图标的id
     */
    public String imageId;
    /**
     * 模块id，即该元素从属于哪个模块
     */
    public int modId;

    public String picExpressId;
    public String imageBeanId;

    public static final int STAND_LEFT_0 = 0;
    public static final int STAND_CENTER_1 = 1;
    public static final int STAND_RIGHT_2 = 2;

    public static final int EXP_0 = 0;
    public static final int EXP_HAPPY_1 = 1;
    public static final int EXP_ANGRY_2 = 2;
    public static final int EXP_UNHAPPY_3 = 3;
    /**
     * 气泡框架
     */
    public static final int STAND_FRAME_3 = 3;
    //自己的气泡
    public static final int STAND_SELF = 0;
    //他人的气泡
    public static final int STAND_OTHER = 1;

    public boolean eventDetail = false;
    public HashMap<String, Object> pcData = new HashMap<>();

    public String bubbleExpResId;
    public int bubbleExpIndex;

    public int resId;

    /**
     * Starts with an empty command list, so addCmds and removeCmds can run without creating one.
     */
    public BubbleMiddleBean(String msg) {
        this.msg = msg;
        cmds = new ArrayList<>();
    }

    /**
     * Leaves cmds null; addCmds, removeCmds and cmdsContain each handle a null list.
     */
    public BubbleMiddleBean() {
    }

    /**
     * Keeps the passed list itself, so later edits through addCmds or removeCmds also change the
     * caller's list.
     */
    public BubbleMiddleBean(String msg, List<BaseEvent> cmds) {
        this.msg = msg;
        this.cmds = cmds;
    }

    /**
     * 插入一条命令
     */
    public void addCmds(BaseEvent cmd) {
        if (cmds == null) {
            cmds = new ArrayList<>();
        }
        // cmd must not be null, since getCode is called on it. For any code other than 120, the
        // entry that cmdsContain finds is removed and the new event is appended. For example, [A
        // code 101] plus a new B with code 101 becomes [B].
        if (cmd.getCode() == 120) {
            cmds.add(cmd);
        } else {
            int temp = cmdsContain(cmd);
            if (temp < 0) {
                cmds.add(cmd);
            } else {
                cmds.remove(temp);
                cmds.add(cmd);
            }
        }
        sortCmds();
    }

    /**
     * Sorts cmds in place by the sort field, largest first, so sort values 1, 5, 3 become 5, 3, 1.
     * Collections.sort is stable, so events with equal sort keep their list order, and a replaced
     * event therefore stays after its equal-sort peers.
     */
    private void sortCmds() {
        if (cmds != null) {
            Collections.sort(cmds, new Comparator<BaseEvent>() {
                @Override
                public int compare(BaseEvent o1, BaseEvent o2) {
                    if (o1.sort < o2.sort) {
                        return 1;
                    } else if (o1.sort == o2.sort) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    /**
     * @return 如果包含返回它在集合的位置，否则返回-1
     */
    public int cmdsContain(BaseEvent cmd) {
        int temp = -1;
        if (cmds == null) {
            return temp;
        }
        if (cmd == null) {
            return temp;
        }
        // A match depends on the stored entry. A stored code 120 event matches only when equals
        // returns true, and any other stored event matches on equal code alone. The first match
        // wins.
        for (int i = 0; i < cmds.size(); i++) {
            if (cmds.get(i).getCode() == 120) {
                if (cmds.get(i).equals(cmd)) {
                    temp = i;
                    break;
                }
            } else {
                if (cmds.get(i).getCode() == cmd.getCode()) {
                    temp = i;
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * 删除命令
     */
    public void removeCmds(BaseEvent cmd) {
        if (cmds == null) {
            cmds = new ArrayList<>();
        }
        // For code 116, the entry that cmdsContain finds is removed. If none is found and cmd is a
        // SwitchEnd, the method searches code 118 entries instead, which are cast to
        // SwitchEndList.
        if (cmd.getCode() == 116) {
            int i = cmdsContain(cmd);
            if (i >= 0 && i < cmds.size()) {
                cmds.remove(i);
            } else if (cmd instanceof SwitchEnd) {
                for (int j = 0; j < cmds.size(); j++) {
                    if (cmds.get(j).getCode() == 118) {//包含在SwitchEndList中
                        // If a SwitchEndList holds exactly one data item and that item's first
                        // command has cmd's v.id, the whole entry is removed. Otherwise only the
                        // matching data items are removed from it.
                        if (((SwitchEndList) cmds.get(j)).v.data.size() == 1
                                && ((SwitchEnd) ((SwitchEndList) cmds.get(j)).v.data.get(0)
                                .cmds.get(0)).v.id.equals(((SwitchEnd) cmd).v.id)) {
                            cmds.remove(j);
                        } else {
                            for (int k = 0; k < ((SwitchEndList) cmds.get(j)).v.data.size(); k++) {
                                if (((SwitchEnd)
                                        ((SwitchEndList) cmds.get(j)).v.data.get(k)
                                                .cmds.get(0)).v.id.equals(((SwitchEnd) cmd).v.id)) {
                                    ((SwitchEndList) cmds.get(j)).v.data.remove(k);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Code 117 takes the same SwitchEndList search, so cmd must then be a SwitchEnd or the
        // cast fails.
        if (cmd.getCode() == 117) {
            for (int z = 0; z < cmds.size(); z++) {
                if (cmds.get(z).getCode() == 118) {
                    if (((SwitchEndList) cmds.get(z)).v.data.size() == 1
                            && ((SwitchEnd) ((SwitchEndList) cmds.get(z)).v.data.get(0)
                            .cmds.get(0)).v.id.equals(((SwitchEnd) cmd).v.id)) {
                        cmds.remove(z);
                    } else {
                        for (int k = 0; k < ((SwitchEndList) cmds.get(z)).v.data.size(); k++) {
                            if (((SwitchEnd)
                                    ((SwitchEndList) cmds.get(z)).v.data.get(k)
                                            .cmds.get(0)).v.id.equals(((SwitchEnd) cmd).v.id)) {
                                ((SwitchEndList) cmds.get(z)).v.data.remove(k);
                            }
                        }
                    }
                }
            }
        } else {
            // Every code other than 117 reaches this step and removes the first entry that
            // cmdsContain finds.
            int i = cmdsContain(cmd);
            if (i >= 0 && i < cmds.size()) {
                cmds.remove(i);
            }
        }
        sortCmds();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        BubbleMiddleBean clone = null;
        try {
            // super.clone copies fields by reference, so only cmds is replaced, with the list
            // returned by CommonUtils.deepCopyList. pcData and the other references stay shared
            // with the original. If cloning fails, the stack trace is printed and null is
            // returned.
            clone = (BubbleMiddleBean) super.clone();
            clone.cmds = CommonUtils.deepCopyList(clone.cmds);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

}
