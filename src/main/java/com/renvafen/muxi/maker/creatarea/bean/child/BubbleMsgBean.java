/*
 * Holds one bubble line of dialogue bound to a role, on top of the message data kept by
 * BubbleMiddleBean. Its clone also clones the bound role, so the copy does not share it with the
 * original.
 */
package com.renvafen.muxi.maker.creatarea.bean.child;

import com.renvafen.muxi.maker.bean.role.RoleBean;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;

import java.io.Serializable;
import java.util.List;

/**
 * 气泡台词类
 */

public class BubbleMsgBean extends BubbleMiddleBean implements Serializable, Cloneable {
    public RoleBean role;//绑定的角色

    public BubbleMsgBean(String msg, RoleBean role) {
        super(msg);
        this.role = role;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies through the superclass clone first, then replaces a non-null role with its own
        // clone; a null role stays null.
        BubbleMsgBean bubbleMsgBean = (BubbleMsgBean) super.clone();
        if(bubbleMsgBean.role!=null){
            bubbleMsgBean.role= (RoleBean) bubbleMsgBean.role.clone();
        }
        return bubbleMsgBean;
    }

    /**
     * Assigns each field directly and relies on a no-argument BubbleMiddleBean constructor.
     */
    public BubbleMsgBean(RoleBean role, String msg, int status, String imageId, int modId, List<BaseEvent> cmds, String picExpressId, String imageBeanId) {
        this.role = role;
        this.msg = msg;
        this.status = status;
        this.imageId = imageId;
        this.modId = modId;
        this.cmds = cmds;
        this.picExpressId = picExpressId;
        this.imageBeanId = imageBeanId;
    }
}
