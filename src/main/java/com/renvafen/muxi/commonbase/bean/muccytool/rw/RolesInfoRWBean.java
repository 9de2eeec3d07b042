/*
 * Keeps a project's role list and role-type list. It loads them from JSON or from a RoleListBean
 * and hands them back as a RoleListBean. The constructor passes its argument to setInfoRW, which
 * parses it with Gson into a temporary instance and copies that instance's fields in through
 * setInfoRWParam. setData and getUiBean share list and map references with the UI-side bean rather
 * than copying them, so a change on either side is seen by both. getFilePath locates the roles
 * file for a project, and sortByCreateTime reorders roles in place.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.rw;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RolesInfoRWBean extends RWBean implements IRWBean {

    private static final String TAG = "RolesInfoRWBean";

    @SerializedName(value = "roles")
    public List<RoleBean> roles;

    @SerializedName(value = "role_type_list")
    public List<RoleTypeBean> roleTypeList;



    /**
     * A null or empty argument leaves every field at its default, with null lists and zero
     * versions; otherwise the string goes to setInfoRW, which treats it as JSON text.
     */
    public RolesInfoRWBean(String projectId){
        if(TextUtils.isEmpty(projectId)){
            return;
        }

        setInfoRW(projectId);
    }

    @Override
    public String getFilePath(String projectId) {
        // Joins the base path, the project id, a slash and the roles file name, so id "p1" gives
        // base path + "p1/" + file name; an empty id yields "" instead of a path.
        if(TextUtils.isEmpty(projectId)){
            return "";
        }

        return QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH +
                projectId  + "/" +
                QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE;
    }

    @Override
    public void setInfoRW(String resultData) {
        // Gson returns null for a null or empty document, and the fields are then left untouched;
        // malformed JSON throws JsonSyntaxException, which is caught and printed, also leaving the
        // fields as they were.
        try{
            RolesInfoRWBean rolesInfoRWBean = new Gson().fromJson(resultData, RolesInfoRWBean.class);

            if(rolesInfoRWBean == null){
                return;
            }

            setInfoRWParam(rolesInfoRWBean.copyRight,
                    rolesInfoRWBean.dataVer,
                    rolesInfoRWBean.wVer,
                    rolesInfoRWBean.projectId,
                    rolesInfoRWBean.roles,
                    rolesInfoRWBean.roleTypeList,
                    rolesInfoRWBean.pcDeskTopData);


        }catch (JsonSyntaxException e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Assigns each argument directly with no null checks or copying, so the caller's lists and map
     * become this bean's state.
     */
    public void setInfoRWParam(String copyRight,
                               int dataVer,
                               int wVer,
                               String projectId,
                               List<RoleBean> roles,
                               List<RoleTypeBean> roleTypeList,
                               HashMap<String,Object> pcDeskTopData){
        this.copyRight = copyRight;
        this.dataVer = dataVer;
        this.wVer = wVer;
        this.projectId = projectId;
        this.roles = roles;
        this.roleTypeList = roleTypeList;
        this.pcDeskTopData = pcDeskTopData;
    }



    @Override
    public void setData(IMakeBean data) {
        if(data instanceof RoleListBean){
            RoleListBean roleListBean = (RoleListBean) data;
            this.projectId = roleListBean.projectId;
            this.wVer = QcMakerConstant.KEY_WVER;
            this.copyRight = QcMakerConstant.KEY_COPY_RIGHT;
            this.dataVer = 10;
            this.roles = roleListBean.roleBeans;
            this.roleTypeList = roleListBean.roleTypeBeans;
            this.pcDeskTopData = roleListBean.pcData;
        }
    }



    @Override
    public IMakeBean getUiBean() {
        RoleListBean roleListBean = new RoleListBean();
        roleListBean.roleBeans = this.roles;
        roleListBean.roleTypeBeans = this.roleTypeList;
        roleListBean.projectId = this.projectId;
        roleListBean.pcData = this.pcDeskTopData;
        return roleListBean;
    }


    /**
     * 创建时间升序
     */
    public void sortByCreateTime() {
        // Without a roles list there is nothing to sort; an empty list passes through
        // Collections.sort unchanged.
        if(this.roles == null){
            return;
        }

        // Main roles go before the others, and the rest are ordered by createTime parsed as a
        // long: for "1000" against "2000" compare returns -1, so "1000" sorts first.
        Collections.sort(this.roles, new Comparator<RoleBean>() {
            @Override
            public int compare(RoleBean o1, RoleBean o2) {
                try {
                    if(o1.isMainRole()){
                        return -1;
                    }else if(o2.isMainRole()){
                        return 1;
                    }else{
                        long d1 = Long.valueOf(o1.createTime);
                        long d2 = Long.valueOf(o2.createTime);

                        if (d1  > d2 ) {
                            return 1;
                        } else if (d1 == d2) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                } catch (NumberFormatException e) {
                    // A createTime that is not a number ends up here, and the pair is treated as
                    // equal instead of stopping the sort.
                    ThrowableExtension.printStackTrace(e);
                }
                return 0;
            }
        });
    }
}
