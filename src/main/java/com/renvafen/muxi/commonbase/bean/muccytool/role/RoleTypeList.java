/*
 * Gson wrapper for a JSON object whose "data" array holds the role types.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.role;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoleTypeList implements Serializable {

    @SerializedName(value = "data")
    private List<RoleTypeBean> roleTypeBeans;

    public List<RoleTypeBean> getRoleTypeBeans() {
        return roleTypeBeans;
    }

    public void setRoleTypeBeans(List<RoleTypeBean> roleTypeBeans) {
        this.roleTypeBeans = roleTypeBeans;
    }
}
