/*
 * One operand of a condition: an attribute type code plus a string holding either a value or a
 * variable number, built directly or from JSON. Equality and hashing use only those two fields and
 * ignore the inherited pcData.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.UiBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 条件Bean
 */
public class QcVariable extends UiBean implements Serializable {
    /**
     * -1 marks an unset type from the no-arg constructor; the JSON constructor defaults a missing
     * c_type to 0 instead.
     */
    @SerializedName(value = "c_type")
    public int ctype = -1; // 变量属性类型
    @SerializedName(value = "c_value")
    public String val; // 值 或者 变量号

    public QcVariable() {

    }

    public QcVariable(int ctype, String val) {
        this.ctype = ctype;
        this.val = val;
    }

    /**
     * With null json every field keeps its default; a missing pc_desktop_data gives an empty
     * string, which Gson parses to a null pcData.
     */
    public QcVariable(JSONObject json) {
        if (json != null) {
            ctype = json.optInt("c_type", 0);
            val = json.optString("c_value", "");
            String map = json.optString("pc_desktop_data");
            Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
            pcData = new Gson().fromJson(map, type);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof QcVariable)) return false;

        QcVariable that = (QcVariable) o;

        if (this.ctype != that.ctype) return false;
        if (!TextUtils.equals(val, that.val)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Objects.hash needs API 19; older devices mix the same two fields by hand, e.g. ctype 2
        // with val null gives 2 * 1024 + 0 = 2048.
        if (Build.VERSION.SDK_INT >= 19) {
            hashCode = Objects.hash(ctype, val);
        } else {
            hashCode = ctype * 1024 + (null != val ? val.hashCode() : 0);
        }
        return hashCode;
    }


    @Override
    public void log() {

    }
}
