/*
 * Holds one work's auto-purchase entry: a gindex and gname that Gson reads from JSON, and an
 * autoBuying flag that can be changed later. equals, hashCode and toString all use the three
 * fields. Two null strings count as equal, and a null string hashes as 0.
 */
package com.renvafen.muxi.main.self.setting.autobuyoption.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AutoBuyingWorkBean {
    /**
     * The adapter reads 1 as on; because the field has no SerializedName, Gson matches it by its
     * field name.
     */
    private int autoBuying;
    @SerializedName("gindex")
    private String gindex;
    @SerializedName("gname")
    private String gname;

    public final String getGindex() {
        return this.gindex;
    }

    public final String getGname() {
        return this.gname;
    }

    /**
     * autoBuying is part of equals and hashCode, so changing it on a bean stored in a hash-based
     * set or map leaves the bean under its old hash.
     */
    public final void setAutoBuying(int i) {
        this.autoBuying = i;
    }

    public final int getAutoBuying() {
        return this.autoBuying;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AutoBuyingWorkBean) {
                AutoBuyingWorkBean worksBean2 = (AutoBuyingWorkBean) obj;
                if (Intrinsics.areEqual(this.gindex, worksBean2.gindex) && Intrinsics.areEqual(this.gname, worksBean2.gname) && this.autoBuying == worksBean2.autoBuying) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String gindex = this.gindex;
        int i = 0;
        int hashCode = (gindex != null ? gindex.hashCode() : 0) * 31;
        String gname = this.gname;
        if (gname != null) {
            i = gname.hashCode();
        }
        // Each field is folded in with 31 as the multiplier; with both strings null and autoBuying
        // 1, the result is (0 * 31 + 0) * 31 + 1 = 1.
        return ((hashCode + i) * 31) + this.autoBuying;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("WorksBean(gindex=");
        stringBuilder.append(this.gindex);
        stringBuilder.append(", gname=");
        stringBuilder.append(this.gname);
        stringBuilder.append(", is_auto_buying=");
        stringBuilder.append(this.autoBuying);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
