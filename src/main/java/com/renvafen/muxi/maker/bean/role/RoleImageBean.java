/*
 * Gson-mapped, serializable record of one role image: an id, icon, image, int type and a separate
 * imageBeanId, with type 0 marking the default image. clone gives a shallow field copy, and equals
 * and hashCode both compare id, icon, image and type but leave out imageBeanId, so two entries
 * that differ only in imageBeanId count as equal.
 */
package com.renvafen.muxi.maker.bean.role;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoleImageBean implements Serializable, Cloneable {
    @SerializedName("role_image_id")
    public String roleImageId;
    @SerializedName("role_icon")
    public String roleIcon;
    @SerializedName("role_image")
    public String roleImage;
    @SerializedName("role_image_type")
    public int roleImageType;
    @SerializedName("image_bean_id")
    public String imageBeanId;

    public RoleImageBean(String roleImageId, String roleIcon, String roleImage, int roleImageType, String imageBeanId) {
        this.roleImageId = roleImageId;
        this.roleIcon = roleIcon;
        this.roleImage = roleImage;
        this.roleImageType = roleImageType;
        this.imageBeanId = imageBeanId;
    }

    /**
     * True only when the type equals DEFAULT_0 (0); setDefault writes that same value, so
     * isDefault returns true right after it.
     */
    public boolean isDefault() {
        return roleImageType == DEFAULT_0;
    }

    public void setDefault() {
        this.roleImageType = DEFAULT_0;
    }

    public static final int DEFAULT_0 = 0;

    @Override
    public Object clone() {
        // The class implements Cloneable, so Object.clone does not throw here; if it ever did, the
        // trace is printed and null is returned.
        RoleImageBean imageBean = null;
        try {
            imageBean = (RoleImageBean) super.clone();
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return imageBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RoleImageBean that = (RoleImageBean) o;

        if (roleImageType != that.roleImageType)
            return false;
        if (roleImageId != null ? !roleImageId.equals(that.roleImageId) : that.roleImageId != null)
            return false;
        if (roleIcon != null ? !roleIcon.equals(that.roleIcon) : that.roleIcon != null)
            return false;
        return roleImage != null ? roleImage.equals(that.roleImage) : that.roleImage == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with the usual multiplier of 31; for example, all
        // three strings null and type 2 gives 31*(31*(31*0+0)+0)+2 = 2.
        int result = roleImageId != null ? roleImageId.hashCode() : 0;
        result = 31 * result + (roleIcon != null ? roleIcon.hashCode() : 0);
        result = 31 * result + (roleImage != null ? roleImage.hashCode() : 0);
        result = 31 * result + roleImageType;
        return result;
    }
}
