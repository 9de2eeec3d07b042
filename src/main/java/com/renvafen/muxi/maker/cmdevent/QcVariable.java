/*
 * One operand of a comparison: an int ctype and a string value, filled either by Gson or from an
 * org.json object. The defaults depend on the path: the no-argument constructor leaves ctype at
 * -1, while the JSON constructor uses 0 and "" for missing keys.
 */
package com.renvafen.muxi.maker.cmdevent;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class QcVariable implements Serializable {
    @SerializedName("c_type")
    public int ctype = -1;
    @SerializedName("c_value")
    public String val;

    public QcVariable() {

    }

    public QcVariable(int ctype, String val) {
        this.ctype = ctype;
        this.val = val;
    }

    /**
     * A null obj leaves ctype at its initial -1 and val null; a non-null object missing both keys
     * gives 0 and "".
     */
    public QcVariable(JSONObject obj) {
        if (obj != null) {
            ctype = obj.optInt("c_type", 0);
            val = obj.optString("c_value", "");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QcVariable)) return false;
        QcVariable anotherVari = (QcVariable) o;
        if (ctype != anotherVari.ctype) return false;
        // TextUtils.equals treats two null values as equal.
        if (!TextUtils.equals(val, anotherVari.val)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // On API 19 and above, where java.util.Objects exists, ctype 2 with a null val hashes to
        // 31*(31+2)+0 = 1023, and below API 19 to 2*1024 = 2048. Both forms use only the fields
        // equals compares.
        return android.os.Build.VERSION.SDK_INT >= 19 ? Objects.hash(ctype, val) : ctype * 1024 + (val != null ? val.hashCode() : 0);
    }
}
