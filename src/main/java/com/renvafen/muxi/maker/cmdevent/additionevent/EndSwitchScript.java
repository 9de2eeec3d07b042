/*
 * Plain holder of a title plus conditions and commands as strings; the constructor starts both
 * lists empty and leaves title null.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import java.util.ArrayList;
import java.util.List;

public class EndSwitchScript {
    public String title;
    public List<String> conditions;
    public List<String> cmds;

    public EndSwitchScript() {
        conditions=new ArrayList<>();
        cmds=new ArrayList<>();
    }
}
