/*
 * Links a role id with an image id and can copy itself.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述： 角色关联 对象bean
 */

public class TalkRole implements Serializable, Cloneable {

    @SerializedName("role_id")
    public String roleId;

    @SerializedName("image_id")
    public String imageId;

    /**
     * Shallow copy through Object.clone; both fields are immutable Strings, so the copy stands
     * alone. On CloneNotSupportedException it prints the error and returns null.
     */
    @Override
    public Object clone() {
        TalkRole o = null;
        try {
            o = (TalkRole) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }
}
