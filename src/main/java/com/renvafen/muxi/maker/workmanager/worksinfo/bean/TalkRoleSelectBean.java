/*
 * Pairs an int type with one RoleBean and its list of RoleImageBean entries; the constructor sets
 * all three and setters can replace each later.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.bean;

import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;

import java.util.List;

/**
 * 多次选择角色bean
 */

public class TalkRoleSelectBean {
    /**
     * Fields are package-private, so classes in this package can read or change them without the
     * accessors.
     */
    int type;
    RoleBean roleBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RoleBean getRoleBean() {
        return roleBean;
    }

    public void setRoleBean(RoleBean roleBean) {
        this.roleBean = roleBean;
    }

    public List<RoleImageBean> getRoleImageBeanList() {
        return roleImageBeanList;
    }

    public void setRoleImageBeanList(List<RoleImageBean> roleImageBeanList) {
        this.roleImageBeanList = roleImageBeanList;
    }

    List<RoleImageBean> roleImageBeanList;

    /**
     * Keeps the passed list reference, so changes made to the caller's list afterwards are seen
     * through getRoleImageBeanList.
     */
    public TalkRoleSelectBean(int type, RoleBean roleBean, List<RoleImageBean> roleImageBeanList) {
        this.type = type;
        this.roleBean = roleBean;
        this.roleImageBeanList = roleImageBeanList;
    }

}
