/*
 * Carries one message bubble: the inherited bubble fields plus the role that speaks it. One
 * constructor fills every field directly, the other passes only the text to the superclass
 * constructor. Cloning gives the copy its own copy of the role.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;

import java.io.Serializable;
import java.util.List;

public class BubbleMsgBean extends BubbleMiddleBean implements Serializable, Cloneable {

    public RoleBean role;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The superclass clone copies the field values; the role is then replaced with its own
        // clone so that changing the copy's role leaves the original's role alone.
        BubbleMsgBean clone = (BubbleMsgBean) super.clone();
        // A bean built without a role keeps a null role in the copy.
        if (clone.role != null) {
            clone.role = (RoleBean) clone.role.clone();
        }
        return clone;
    }

    /**
     * There is no explicit super call, so the superclass no-arg constructor runs first and these
     * assignments then overwrite the inherited fields.
     */
    public BubbleMsgBean(RoleBean role, String msg, int status, String imageId, int modId,
                         List<BaseEvent> cmds, String picExpressId, String imageBeanId,
                         int showTextStyle, String bubbleExpResId, int bubbleExpIndex) {
        this.role = role;
        this.msg = msg;
        this.status = status;
        this.imageId = imageId;
        this.modId = modId;
        this.cmds = cmds;
        this.picExpressId = picExpressId;
        this.imageBeanId = imageBeanId;
        this.showTextStyle = showTextStyle;
        this.bubbleExpResId = bubbleExpResId;
        this.bubbleExpIndex = bubbleExpIndex;
    }

    public BubbleMsgBean(String msg, RoleBean role) {
        super(msg);
        this.role = role;
    }

}
