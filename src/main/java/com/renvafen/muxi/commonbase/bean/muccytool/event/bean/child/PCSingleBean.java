/*
 * Holds one command entry: an event code, a key, two maps and a command list. clone uses
 * Object.clone, so the copy shares the same maps and list as the original.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PCSingleBean implements Cloneable {
    public int eventCode;
    public String cmdKey;
    /**
     * The maps and the list start empty, never null, on a new instance.
     */
    public HashMap<String, Object> pcData = new HashMap<>();
    public HashMap<String, Object> argv = new HashMap<>();
    public List<BaseEvent> cmdList = new ArrayList<>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
