/*
 * Holds one binding record (a type code plus value, avatar and nickname strings) filled from JSON
 * by Gson through the serialized names. With no constructor or setters in the class, the fields
 * reach it only through that mapping. equals and hashCode compare all four fields, so two records
 * with the same content count as the same binding in sets or maps.
 */
package com.renvafen.muxi.login.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BindBean {
    @SerializedName(value = "bindType")
    private int bindType;

    @SerializedName(value = "bindValue")
    private String bindValue;

    @SerializedName(value = "bindAvatar")
    private String bindAvatar;

    @SerializedName(value = "bindNickname")
    private String bindNickname;

    public final int getBindType() {
        return this.bindType;
    }

    public final String getBindValue() {
        return this.bindValue;
    }

    public final String getBindAvatar() {
        return this.bindAvatar;
    }

    public final String getBindNickname() {
        return this.bindNickname;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference returns true at once; otherwise the other object must be a BindBean whose
        // four fields all match, with Intrinsics.areEqual treating two nulls as equal.
        if (this != other) {
            if (other instanceof BindBean) {
                BindBean bindBean = (BindBean) other;
                if (this.bindType == bindBean.bindType && Intrinsics.areEqual(this.bindValue, bindBean.bindValue) &&
                        Intrinsics.areEqual(this.bindAvatar, bindBean.bindAvatar) && Intrinsics.areEqual(this.bindNickname, bindBean.bindNickname))
                    return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each null string contributes 0, so null fields stay consistent with equals, which also
        // treats two nulls as equal.
        int valueHash;
        int avatarHash;
        int typeHash = this.bindType;
        String str = this.bindValue;
        int nicknameHash = 0;
        if (str != null) {
            valueHash = str.hashCode();
        } else {
            valueHash = 0;
        }
        str = this.bindAvatar;
        if (str != null) {
            avatarHash = str.hashCode();
        } else {
            avatarHash = 0;
        }
        str = this.bindNickname;
        if (str != null)
            nicknameHash = str.hashCode();
        // Folds the fields with multiplier 31 in declaration order; for example bindType 1 with
        // all strings null gives ((1*31+0)*31+0)*31+0 = 29791.
        return ((typeHash * 31 + valueHash) * 31 + avatarHash) * 31 + nicknameHash;
    }

    @Override
    public String toString() {
        return "BindBean(bindType=" + this.bindType + ", bindValue=" + this.bindValue +
                ", bindAvatar=" + this.bindAvatar + ", bindNickname=" + this.bindNickname + ")";
    }
}
