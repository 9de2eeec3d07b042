/*
 * Plain holder for one role's image id, name and lead-role flag.
 */
package com.renvafen.muxi.maker.workmanager.chaptercreate.data;

/**
 * 添加角色的数据实体类
 */

public class AddRoleBean {

    public int roleImgId;
    public String roleName = "";
    public boolean isLeadRole = false;

    public AddRoleBean(int roleImgId, String roleName, boolean isLeadRole) {
        this.roleImgId = roleImgId;
        // Stores the argument as given, so passing null replaces the empty-string default with
        // null.
        this.roleName = roleName;
        this.isLeadRole = isLeadRole;
    }
}
