/*
 * Holds a project id and a list of RoleBean entries as one serializable UI value.
 */
package com.renvafen.muxi.maker.rolemanager.bean;

import com.renvafen.muxi.maker.base.bean.BaseUiBean;
import com.renvafen.muxi.maker.bean.role.RoleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoleListBean implements BaseUiBean, Serializable {

    public String projectId;
    public List<RoleBean> roleBeans;

    public RoleListBean(List<RoleBean> roleBeans) {
        // Keeps the caller's list itself, not a copy.
        this.roleBeans = roleBeans;
    }

    public RoleListBean() {
        // Starts with an empty list so roleBeans is never null here.
        roleBeans = new ArrayList<>();
    }


    public void log() {

    }
}
