/*
 * Gson-mapped role category; each field accepts either the snake_case or the camelCase key when
 * read, and is written under the snake_case name.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.role;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 角色分类
 */
public class RoleTypeBean implements Serializable {

    /*分类id：0 主角，1 未分类角色*/
    @SerializedName(value = "role_type_id", alternate = {"roleTypeId"})
    private int roleTypeId;

    /*分类名称*/
    @SerializedName(value = "role_type_name", alternate = {"roleTypeName"})
    private String roleTypeName;

    /**
     * Defaults to 0 when the key is missing, which per the field note is the lead-role category.
     */
    public int getRoleTypeId() {
        return roleTypeId;
    }

    public void setRoleTypeId(int roleTypeId) {
        this.roleTypeId = roleTypeId;
    }

    public String getRoleTypeName() {
        return roleTypeName;
    }

    public void setRoleTypeName(String roleTypeName) {
        this.roleTypeName = roleTypeName;
    }
}
