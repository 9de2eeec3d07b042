/*
 * Holds one role of a project as Gson maps it, with an ordered list of image styles in which an
 * entry of type 0 is the default. The image helpers find, return or move that default by scanning
 * the list, writing 0 to the chosen entry and 1 to the others. equals and hashCode rest on the
 * role id alone, and clone gives the copy its own image list.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.role;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.UiBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 角色
 */

public class RoleBean extends UiBean implements Serializable, Cloneable {

    /**
     * The roleType value isMainRole accepts; any other value, such as ROLE_TYPE_0 (1), makes it
     * report false.
     */
    public static final int MAIN_ROLE_TYPE_1 = 0;

    public static final int ROLE_TYPE_0 = 1;

    @SerializedName(value = "role_id")
    public String roleid;

    @SerializedName(value = "role_name")
    public String roleName;

    @SerializedName(value = "project_id")
    public String projectId;

    @SerializedName(value = "role_type")
    public int roleType;

    @SerializedName(value = "create_time")
    public String createTime;

    @SerializedName(value = "role_desc")
    public String roleDesc;

    @SerializedName(value = "image_style_list")
    public List<RoleImageBean> imageStyleListBeans;

    @SerializedName(value = "chapter_sequence_map")
    public Map<String, Map<String, String>> chapterSequenceMap;

    @SerializedName(value = "role_story")
    public RoleStoryBean roleStoryBean;

    public RoleBean(String roleid, String roleName, String projectId, int roleType, String createTime, String roleDesc, List<RoleImageBean> imageStyleListBeans, Map<String, Map<String, String>> chapterSequenceMap) {
        this.roleid = roleid;
        this.roleName = roleName;
        this.projectId = projectId;
        this.roleType = roleType;
        this.createTime = createTime;
        this.roleDesc = roleDesc;
        this.imageStyleListBeans = imageStyleListBeans;
        this.chapterSequenceMap = chapterSequenceMap;

    }

    /**
     * Only roleid is compared, so roles with the same id but different names or images are equal,
     * and two roles with null ids are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RoleBean roleBean = (RoleBean) o;

        return roleid != null ? roleid.equals(roleBean.roleid) : roleBean.roleid == null;
    }

    @Override
    public int hashCode() {
        return roleid != null ? roleid.hashCode() : 0;
    }

    public boolean isMainRole() {
        return roleType == MAIN_ROLE_TYPE_1;
    }

    //--------------------------------------图片
    public int getDefaultImageId() {
        // Returns the index of the first image of type 0; a null, empty or default-less list also
        // yields 0, so 0 alone does not prove index 0 is marked default.
        if (imageStyleListBeans == null)
            return 0;
        int i = 0, size = imageStyleListBeans.size();
        for (; i < size; i++) {
            if (imageStyleListBeans.get(i).isDefault())
                return i;
        }
        return 0;
    }

    /**
     * For [type 1, type 1] no default is found, index 0 comes back and the first image is
     * returned; null results only from a null or empty list.
     */
    public RoleImageBean getDefaultImage() {
        int i = getDefaultImageId();
        if (imageStyleListBeans != null && i >= 0 && i < imageStyleListBeans.size()) {
            return imageStyleListBeans.get(i);
        } else {
            return null;
        }
    }

    /**
     * 根据id设置
     */
    public void setDefaultImageId(String roleimageId) {
        // Every entry is rewritten: each id match becomes default and all others get type 1;
        // roleimageId must be non-null because equals is called on it.
        if (imageStyleListBeans == null)
            return;
        int size = imageStyleListBeans.size();
        for (int i = 0; i < size; i++) {
            if (roleimageId.equals(imageStyleListBeans.get(i).roleImageId)) {
                imageStyleListBeans.get(i).setDefault();
            } else {
                imageStyleListBeans.get(i).roleImageType = 1;
            }
        }
    }

    /**
     * 根据id设置
     */
    public void setDefaultRoleImageId(String roleimageId) {
        // Same marking as setDefaultImageId, but equals is called on each image's id, so every
        // image id must be non-null, while a null argument marks all images non-default.
        if (imageStyleListBeans == null)
            return;
        int size = imageStyleListBeans.size();
        for (int i = 0; i < size; i++) {
            RoleImageBean roleImageBean = imageStyleListBeans.get(i);
            if (roleImageBean.roleImageId.equals(roleimageId)) {
                roleImageBean.roleImageType = RoleImageBean.DEFAULT_0;
            } else {
                roleImageBean.roleImageType = 1;
            }
        }
    }

    @Override
    public void log() {

    }

    @Override
    public Object clone() {
        RoleBean o = null;
        try {
            // super.clone copies fields by reference; only the image list is replaced below, so
            // chapterSequenceMap and roleStoryBean stay shared with the original.
            o = (RoleBean) super.clone();
            o.imageStyleListBeans = CommonUtils.deepCopyList(o.imageStyleListBeans);
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the trace is printed and null is returned.
            ThrowableExtension.printStackTrace(e);
        }
        return o;
    }
}
