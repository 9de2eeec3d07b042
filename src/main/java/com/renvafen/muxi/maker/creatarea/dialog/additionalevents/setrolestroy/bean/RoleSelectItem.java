/*
 * Holds one entry of a role selection list: its position in the list, the role bean, the name
 * shown for it and whether it is currently chosen.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.bean;

import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;

/**
 * 角色选择列表项
 */
public class RoleSelectItem {
    public int index;
    public RoleBean role;
    public String name;
    public boolean selected;

    /**
     * The select argument is unboxed into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public RoleSelectItem(int index, RoleBean role, String name, Boolean select) {
        this.index = index;
        this.role = role;
        this.name = name;
        this.selected = select;
    }
}
