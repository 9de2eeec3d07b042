/*
 * Base of command events: a numeric code and a command key that subclasses set, a desktop data
 * map, and fields marked not to serialize for parameters, icon and ordering. equals and hashCode
 * use the same five fields.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class BaseEvent implements Serializable, Cloneable {
    @SerializedName(value = "cmd_key")
    public String cmdKey;

    @SerializedName(value = "code")
    public int code;

    @SerializedName(value = "pc_desktop_data")
    public HashMap<String, Object> pcDeskTopData = new HashMap<>();

    @Expose(serialize = false)
    public String[] av; // 功能参数

    @Expose(serialize = false)
    public String icon;

    /**
     * Default order; ChangeBg sets 60 and ChangeFg sets 55 in their constructors.
     */
    @Expose(serialize = false)
    public int sort = 40; // 排序参数

    @Expose(serialize = false)
    public int splitSort = 0; // 同排序

    public BaseEvent() {

    }

    public int getCode() {
        return code;
    }


    /**
     * Object.clone copies fields by reference, so the copy shares pcDeskTopData with the original;
     * only av is replaced with the result of CommonUtils.deepCopyArray. Returns null if
     * super.clone throws.
     */
    @Override
    public Object clone() {
        BaseEvent baseEvent = null;
        try {
            baseEvent = (BaseEvent) super.clone();
            baseEvent.av = CommonUtils.deepCopyArray(baseEvent.av);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return baseEvent;
    }

    /**
     * Ignores pcDeskTopData and splitSort, so events that differ only there compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseEvent baseEvent = (BaseEvent) o;

        if (code != baseEvent.code) return false;
        if (sort != baseEvent.sort) return false;
        if (cmdKey != null ? !cmdKey.equals(baseEvent.cmdKey) : baseEvent.cmdKey != null)
            return false;
        if (!Arrays.equals(av, baseEvent.av)) return false;
        return icon != null ? icon.equals(baseEvent.icon) : baseEvent.icon == null;

    }

    /**
     * Folds code, cmdKey, av contents, icon and sort with multiplier 31, the same fields equals
     * compares.
     */
    @Override
    public int hashCode() {
        int result = code;
        result = 31 * result + (cmdKey != null ? cmdKey.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(av);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + sort;
        return result;
    }

    public String getContent() {
        return "";
    }

}
