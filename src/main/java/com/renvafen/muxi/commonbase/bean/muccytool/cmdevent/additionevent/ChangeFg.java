/*
 * A foreground-change command (code 202, key "change_fg") holding a resource id, a status and an
 * animation value in a nested Argv. setChangeFg replaces both the desktop data map and the whole
 * Argv from JSON.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public class ChangeFg extends BaseEvent implements Serializable{

    public static final String CHANGE_FGV1_FUNC_NAME = "change_fg"; // 前景 v1
    public static final int CHANGE_FGV1_CODE = 202;
    /**
     * ChangeFg inherits BaseEvent's shallow clone, so a cloned event shares this Argv instance
     * with the original.
     */
    @SerializedName(value = "argv")
    public Argv v;

    public ChangeFg() {
        super();
        this.code = CHANGE_FGV1_CODE;
        this.cmdKey = CHANGE_FGV1_FUNC_NAME;
        this.sort = 55;
        this.splitSort = 11;
        // The argument order is resId, status, animation, so the default is status 1 with
        // animation 0, which matches the JSON defaults.
        this.v = new Argv("", 1, 0);
    }

    /**
     * json must be non-null and contain an "argv" object, otherwise a NullPointerException is
     * thrown.
     */
    public void setChangeFg(JSONObject json) {
        //解析pc_desktop_data串
        String map = json.optString("pc_desktop_data");
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        pcDeskTopData = new Gson().fromJson(map, type);

        this.v = new Argv(json);
    }

    public String getResId() {
        return v.resId;
    }

    public void setResId(String resId) {
        v.resId = resId;
    }

    public static class Argv implements Serializable {

        @SerializedName(value = "res_id")
        public String resId;
        @SerializedName(value = "animation")
        public int animation; // animation 动画
        @SerializedName(value = "status")
        public int status; // 状态

        public Argv(String resId, int status, int animation) {
            this.resId = resId;
            this.status = status;
            this.animation = animation;
        }

        public Argv(JSONObject json) {
            JSONObject jsonArgv = json.optJSONObject("argv");
            resId = jsonArgv.optString("res_id", "");
            status = jsonArgv.optInt("status", 1);
            animation = jsonArgv.optInt("animation", 0);
        }
    }
}
