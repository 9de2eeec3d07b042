/*
 * Describes a CG, aside or item event entry built on BubbleMiddleBean: the message text plus a CG
 * id, URL, text position, CG position and event type. The constructors differ in whether a cgId is
 * set and whether the event list is passed in or created empty. clone adds no copying beyond the
 * superclass clone.
 */
package com.renvafen.muxi.maker.creatarea.bean.child;

import com.renvafen.muxi.maker.cmdevent.BaseEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CGBean extends BubbleMiddleBean implements Serializable, Cloneable {
    public static final int CG_CENTER_0 = 0;//CG-中
    public static final int CG_TOP_1 = 1;//CG上
    public static final int CG_BOTTOM_2 = 2;//CG下

    public static final int EVENT_TYPE_CG = 0; //CG
    public static final int EVENT_TYPE_ASIDE = 1; //旁白
    public static final int EVENT_TYPE_GOODS = 2;//道具


    public String cgUrl;
    public String cgId;
    public int textPos;
    public int cgPosition;

    public CGBean(String msg, String cgId, int textPos, List<BaseEvent> cmds) {
        super(msg);
        this.cgId = cgId;
        this.textPos = textPos;
        this.cmds = cmds;
    }

    /**
     * No constructor sets this, so it starts at 0, which equals EVENT_TYPE_CG.
     */
    public int eventType;
    public int getEventType() {
        return eventType;
    }
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Leaves cgId and cgUrl null; only text, position and events are set.
     */
    public CGBean(String text, int textPos, List<BaseEvent> clickEventList) {
        super(text);
        this.textPos = textPos;
        this.cmds = clickEventList;
    }

    public CGBean(String msg, String cgId, int textPos) {
        super(msg);
        this.cgId = cgId;
        this.textPos = textPos;
        // Starts with an empty mutable list, so events can be added later without the caller
        // supplying one.
        this.cmds = new ArrayList<>();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CGBean cgBean= (CGBean) super.clone();
        return cgBean;
    }
}
