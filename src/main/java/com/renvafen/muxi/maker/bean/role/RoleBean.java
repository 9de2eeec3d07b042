/*
 * Models a role with its image styles and per-chapter sequence map, and tracks which image in
 * imageSytleListBeans is the default. getDefaultImage takes an index from getDefaultImageId and
 * bounds-checks it, while both setters rewrite the type of every image. Identity rests on roleid
 * alone, and clone gives the copy its own image list.
 */
package com.renvafen.muxi.maker.bean.role;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.utils.ListUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RoleBean implements Serializable, Cloneable {

    @SerializedName("role_id")
    public String roleid;
    @SerializedName("project_id")
    public String projectId;
    @SerializedName("role_name")
    public String roleName;
    @SerializedName("role_type")
    public int roleType;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("role_desc")
    public String roleDesc;
    @SerializedName("image_style_list")
    public List<RoleImageBean> imageSytleListBeans;

    /**
     * isMainRole treats roleType 0, held in this constant, as the main role; ROLE_TYPE_0 holds the
     * value 1.
     */
    public static final int MAIN_ROLE_TYPE_1  = 0;
    public static final int ROLE_TYPE_0 = 1;

    @SerializedName("chapter_sequence_map")
    public Map<String, Map<String, String>> chapterSquenceMap;

    public RoleBean(String roleid, String roleName, String projectId, int roleType, String createTime, String roleDesc, List<RoleImageBean> imageSytleListBeans, Map<String, Map<String, String>> chapterSquenceMap) {
        this.roleid = roleid;
        this.roleName = roleName;
        this.projectId = projectId;
        this.roleType = roleType;
        this.createTime = createTime;
        this.roleDesc = roleDesc;
        this.imageSytleListBeans = imageSytleListBeans;
        this.chapterSquenceMap = chapterSquenceMap;
    }

    /**
     * Only roleid is compared, so beans with the same id but different names or images are equal;
     * two beans with a null roleid are also equal, and hashCode gives both 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RoleBean roleBean = (RoleBean) o;

        return roleid != null ? roleid.equals(roleBean.roleid) : roleBean.roleid == null;
    }

    @Override
    public int hashCode() {
        int result = roleid != null ? roleid.hashCode() : 0;
        return result;
    }

    public boolean isMainRole() {
        return roleType == MAIN_ROLE_TYPE_1;
    }

    /**
     * Returns a list index, not an image id: for images [a, b(default), c] it returns 1. A null
     * list, an empty list, or a list with no default image all give 0, so the first image is the
     * fallback.
     */
    public int getDefaultImageId() {
        if (imageSytleListBeans == null)
            return 0;
        int defaultImageId = 0;
        int size = imageSytleListBeans.size();
        for (int i = 0; i < size; i++) {
            RoleImageBean imageBean = imageSytleListBeans.get(i);
            if (imageBean.isDefault()) {
                defaultImageId = i;
                break;
            }
        }
        return defaultImageId;
    }

    public RoleImageBean getDefaultImage() {
        int defaultId = getDefaultImageId();
        // This guard is needed for an empty list: getDefaultImageId returns 0 there, and 0 >= size
        // 0 returns null instead of throwing.
        if (imageSytleListBeans == null || defaultId < 0 || defaultId >= imageSytleListBeans.size()) {
            return null;
        }
        return imageSytleListBeans.get(defaultId);
    }

    /**
     * imageId must be non-null because equals is called on it. Each matching image goes through
     * setDefault(), and every other image gets roleImageType 1.
     */
    public void setDefaultImageId(String imageId) {
        if (imageSytleListBeans == null)
            return;
        int size = imageSytleListBeans.size();
        for (int i = 0; i < size; i++) {
            RoleImageBean imageBean = imageSytleListBeans.get(i);
            if (imageId.equals(imageBean.roleImageId)) {
                imageBean.setDefault();
            } else {
                imageBean.roleImageType = 1;
            }
        }
    }

    /**
     * Resets the images the same way, but marks the match with DEFAULT_0. Here equals is called on
     * each image's roleImageId, so every image needs a non-null id, while newDefaultImageId may be
     * null.
     */
    public void setDefaultRoleImageId(String newDefaultImageId) {
        if (imageSytleListBeans == null)
            return;
        int size = imageSytleListBeans.size();
        for (int i = 0; i < size; i++) {
            RoleImageBean imageBean = imageSytleListBeans.get(i);
            if (imageBean.roleImageId.equals(newDefaultImageId)) {
                imageBean.roleImageType = RoleImageBean.DEFAULT_0;
            } else {
                imageBean.roleImageType = 1;
            }
        }
    }

    @Override
    public Object clone() {
        RoleBean bean = null;
        try {
            // Object.clone copies fields shallowly, so the image list is replaced with
            // ListUtils.copy of it; chapterSquenceMap stays shared with the original. If
            // CloneNotSupportedException is caught, the method returns null.
            bean = (RoleBean) super.clone();
            bean.imageSytleListBeans = ListUtils.copy(bean.imageSytleListBeans);
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return bean;
    }
}
