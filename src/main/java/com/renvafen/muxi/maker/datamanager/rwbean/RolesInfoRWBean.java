/*
 * Keeps a project's role list in a JSON file and can put the roles in order. Parsing, saving and
 * conversion follow the other data beans, with RoleListBean on the UI side. sortByCreateTime
 * reorders the list in place: the main role first, then the rest by creation time, oldest first.
 */
package com.renvafen.muxi.maker.datamanager.rwbean;

import android.text.TextUtils;

import com.google.a.a.a.a.a.a_2;
import com.google.gson.Gson;
import com.google.gson.t;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;
import com.renvafen.muxi.maker.constants.DataVersionConstants;
import com.renvafen.muxi.maker.bean.role.RoleBean;
import com.renvafen.muxi.maker.datamanager.config.DataPathConfig;
import com.renvafen.muxi.maker.datamanager.basefilebean.IRWBean;
import com.renvafen.muxi.maker.datamanager.basefilebean.RWBean;
import com.renvafen.muxi.maker.rolemanager.bean.RoleListBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RolesInfoRWBean extends RWBean implements IRWBean{
    private static final String TAG = "RolesInfoRWBean";

    @SerializedName("roles")
    public List<RoleBean> roles;

    public  RolesInfoRWBean(String content) {

        // Empty content returns early, so roles stays null until setData or readfromLocal fills
        // it.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        setInfoRW(content);
    }

    @Override
    public String getFilePath(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }
        return DataPathConfig.getInstance().rootPath + projectId + "/" + DataPathConfig.getInstance().rolesFileName;
    }

    @Override
    public void setInfoRW(String content) {
        try {
            Gson gson = new Gson();
            // Gson builds this copy without calling the String constructor, so there is no
            // recursion; fields missing from the JSON come back null or zero and overwrite the
            // current ones.
            RolesInfoRWBean rolesInfoBean = gson.fromJson(content, RolesInfoRWBean.class);
            if (rolesInfoBean == null) {
                return;
            }
            setInfoRWParam(rolesInfoBean.copyRight,
                    rolesInfoBean.dataVer,
                    rolesInfoBean.wVer,
                    rolesInfoBean.projectId,
                    rolesInfoBean.roles);
        } catch (t e) {
            a_2.a(e);
        }
    }

    public void setInfoRWParam(String copyRight, int dataVer,
                               int wVer,
                               String projectId,
                               List<RoleBean> roles) {
        this.copyRight = copyRight;
        this.dataVer = dataVer;
        this.wVer = wVer;
        this.projectId = projectId;
        this.roles = roles;
    }

    @Override
    public void setData(BaseUiBean uiBean) {
        if (uiBean instanceof RoleListBean) {
            RoleListBean roleListBean = (RoleListBean)uiBean;
            this.projectId = roleListBean.projectId;
            // The version fields are stamped from the constants rather than copied from the UI
            // bean.
            this.wVer = DataVersionConstants.W_VER;
            this.copyRight = DataVersionConstants.COPY_RIGHT;
            this.dataVer = DataVersionConstants.DATA_VER;
            // The list is shared by reference with the UI bean.
            this.roles = roleListBean.roleBeans;
        }
    }

    @Override
    public BaseUiBean getUiBean() {
        RoleListBean bean = new RoleListBean();
        // The UI bean gets the same list object, so sorting on either side affects both.
        bean.roleBeans = this.roles;
        bean.projectId = projectId;
        return bean;
    }

    /**
     * 角色按创建时间排序
     */
    public void sortByCreateTime() {
        // A null list is left alone; otherwise the sort changes the shared list in place.
        if (roles == null)
            return;
        Collections.sort(roles, new Comparator<RoleBean>() {
            @Override
            public int compare(RoleBean roleBean1, RoleBean roleBean2) {
                try {
                    // A main role is placed before the other argument; the first argument is
                    // checked first.
                    if (roleBean1.isMainRole()) {
                        return -1;
                    } else if (roleBean2.isMainRole()) {
                        return 1;
                    }

                    // The time strings are parsed as longs. For example, 1600 against 1700 returns
                    // -1, so the older role comes first.
                    long time1 = Long.valueOf(roleBean1.createTime);
                    long time2 = Long.valueOf(roleBean2.createTime);
                    if (time1 > time2) {
                        return 1;
                    } else if (time1 == time2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
                catch (NumberFormatException e)
                {
                    // A value that is not a whole number makes the pair count as equal, instead of
                    // stopping the sort.
                    a_2.a(e);
                    return 0;
                }
            }
        });
    }
}
