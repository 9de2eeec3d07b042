/*
 * Holds the roles of one project in a serializable bean, together with a list of role types.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.role;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.UiBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 角色集合
 */

public class RoleListBean extends UiBean implements IMakeBean, Serializable {

    public String projectId;

    public List<RoleBean> roleBeans;

    public List<RoleTypeBean> roleTypeBeans;

    /**
     * Leaves roleTypeBeans null, unlike the no-arg constructor, which starts both lists empty.
     */
    public RoleListBean(List<RoleBean> roleBeans) {
        this.roleBeans = roleBeans;
    }

    public RoleListBean() {
        roleBeans = new ArrayList<>();
        roleTypeBeans = new ArrayList<>();
    }

    @Override
    public void log() {

    }

}
