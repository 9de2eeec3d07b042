/*
 * Base for command events, carrying a Gson-mapped cmd_key and numeric code plus av, icon and sort
 * (default 40) marked @Expose(serialize = false). Subclasses such as VarCompare fill in code and
 * cmdKey, and getContent returns an empty string at this level. clone copies fields through
 * Object.clone and then swaps av for the result of ListUtils.copy. equals and hashCode both cover
 * code, sort, cmdKey, the contents of av and icon.
 */
package com.renvafen.muxi.maker.cmdevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.utils.ListUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 指令事件的基类
 */

public class BaseEvent implements Serializable, Cloneable {
    @Expose(serialize = false)
    public String[] av;
    @SerializedName("cmd_key")
    public String cmdKey;
    @SerializedName("code")
    public int code;
    @Expose(serialize = false)
    public String icon;
    @Expose(serialize = false)
    public int sort = 40;

    public BaseEvent() {

    }

    public int getCode() {
        return this.code;
    }

    public String getContent() {
        return "";
    }

    @Override
    public Object clone() {
        BaseEvent bubble = null;
        try {
            bubble = (BaseEvent) super.clone();
            // super.clone leaves the clone pointing at the original av array, so the field is
            // replaced with what ListUtils.copy returns.
            bubble.av = ListUtils.copy(bubble.av);
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return bubble;
    }

    /**
     * Uses getClass, so a base instance never equals a subclass instance, and only the five fields
     * declared here are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BaseEvent baseEvent = (BaseEvent) o;

        if (code != baseEvent.code)
            return false;
        if (sort != baseEvent.sort)
            return false;
        if (cmdKey != null ? !cmdKey.equals(baseEvent.cmdKey) : baseEvent.cmdKey != null)
            return false;
        // Compares the arrays element by element; two null arrays are equal, while a null and a
        // non-null array are not.
        if (!Arrays.equals(av, baseEvent.av))
            return false;
        return icon != null ? icon.equals(baseEvent.icon) : baseEvent.icon == null;
    }

    @Override
    public int hashCode() {
        int result = code;
        result = 31 * result + (cmdKey != null ? cmdKey.hashCode() : 0);
        // Arrays.hashCode is content-based, which matches the Arrays.equals check above; a null av
        // contributes 0.
        result = 31 * result + Arrays.hashCode(av);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + sort;
        return result;
    }
}
