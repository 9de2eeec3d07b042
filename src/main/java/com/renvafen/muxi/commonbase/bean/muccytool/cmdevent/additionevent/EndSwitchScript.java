/*
 * Plain holder of a title with condition and command strings; both lists start empty, so callers
 * can append without null checks.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import java.util.ArrayList;
import java.util.List;

public class EndSwitchScript {
    public String title;
    public List<String> conditions = new ArrayList<>(); // 条件 condition
    public List<String> cmds = new ArrayList<>(); // 事件 cmd
    public EndSwitchScript () {
        super();
    }
}
