/*
 * Models the switch_chapter command event (code 0x74), whose argument block holds the strings id,
 * pluginId, seId and callBack in a nested Argv. The accessors read and write through v, so they
 * rely on v never being null. The constructor therefore creates an empty Argv, and
 * setSwitchChapter later swaps in one built from JSON.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换章节 0x74
 */
public class SwitchChapter extends BaseEvent {
    public static final int SWITCH_CHAPTER_CODE = 0x74;
    public static final String SWITCH_CHAPTER_FUNC_NAME = "switch_chapter";
    @SerializedName("argv")
    public Argv v;

    public SwitchChapter() {
        this.code = SWITCH_CHAPTER_CODE;
        this.cmdKey = SWITCH_CHAPTER_FUNC_NAME;
        this.sort = 30;
        v = new Argv();
    }

    public String getId() {
        return v.id;
    }

    public void setId(String id) {
        this.v.id = id;
    }

    public String getPluginId() {
        return v.pluginId;
    }

    public void setPluginId(String pluginId) {
        this.v.pluginId = pluginId;
    }

    public String getSeId() {
        return v.seId;
    }

    public void setSeId(String seId) {
        this.v.seId = seId;
    }

    public String getCallBack() {
        return v.callBack;
    }

    public void setCallBack(String callBack) {
        this.v.callBack = callBack;
    }

    /**
     * 从json设置切换章节数据
     * @param json
     */
    public void setSwitchChapter(JSONObject json) {
        if (json != null) {
            try {
                // optString yields an empty string for a missing key, and Gson returns null for
                // empty input, so pcDeskTopData becomes null instead of failing.
                String pcDeskTopDataStr = json.optString("pc_desktop_data");
                Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
                // pcDeskTopData is replaced before argv is parsed, so when "argv" is absent the
                // logged JSONException leaves the new map in place while v keeps its previous
                // Argv.
                pcDeskTopData = new Gson().fromJson(pcDeskTopDataStr, type);
                this.v = new Argv(json.getJSONObject("argv"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    public static class Argv implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("plugin_id")
        public String pluginId;
        @SerializedName("seId")
        public String seId;
        @SerializedName("call_back")
        public String callBack;

        public Argv() {
        }

        /**
         * Every key falls back to an empty string, so a parsed Argv has no null fields.
         */
        public Argv(JSONObject argv) {
            id = argv.optString("id", "");
            pluginId = argv.optString("plugin_id", "");
            seId = argv.optString("se_id", "");
            callBack = argv.optString("call_back", "");
        }
    }
}
