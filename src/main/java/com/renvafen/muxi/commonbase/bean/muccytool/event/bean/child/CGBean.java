/*
 * Holds a bubble that shows an image, identified by cgId, with a text position, a screen position
 * and an event type. Its three constructors differ in whether cgId is set and whether the command
 * list is supplied or created empty.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CGBean extends BubbleMiddleBean implements Serializable, Cloneable {

    public static final int CG_CENTER_0 = 0;
    public static final int CG_TOP_1 = 1;
    public static final int CG_BOTTOM_2 = 2;

    public static final int EVENT_TYPE_CG = 0;
    public static final int EVENT_TYPE_ASIDE = 1;
    public static final int EVENT_TYPE_GOODS = 2;

    /**
     * 标识的cgId
     */
    public String cgId;
    public String cgUrl;
    /**
     * 位置
     */
    public int cgPosition;
    public int textPos;
    /**
     * Defaults to 0, which equals EVENT_TYPE_CG, until setEventType is called.
     */
    public int eventType;


    /**
     * The list passed in is stored as the same object, so later changes by the caller show up in
     * this bean.
     */
    public CGBean(String msg, String cgId, int textPos, List<BaseEvent> cmds) {
        super(msg);
        this.cgId = cgId;
        this.textPos = textPos;
        this.cmds = cmds;
    }

    /**
     * cgId stays null with this constructor.
     */
    public CGBean(String msg, int textPos, List<BaseEvent> cmds) {
        super(msg);
        this.textPos = textPos;
        this.cmds = cmds;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Creates an empty command list, so cmds is never null for beans built this way.
     */
    public CGBean(String msg, String cgId, int textPos) {
        super(msg);
        this.cgId = cgId;
        this.textPos = textPos;
        this.cmds = new ArrayList<>();
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // No extra copying of CGBean's own fields; they are strings and ints, so sharing them
        // between copies does no harm.
        return super.clone();
    }

}
