/*
 * Models the switch_end command event (code 0x75) with the same four-string Argv as the chapter
 * switch. The no-argument constructor fixes code and cmdKey and creates an empty Argv. The JSON
 * constructor instead takes code and cmdKey from the payload. setSwitchEnd later replaces only the
 * argument block.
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
 * @describetion : switch_end type:0x75
 */
public class SwitchEnd extends BaseEvent {
    public static final int SWITCH_END_CODE = 0x75;
    public static final String SWITCH_END_FUNC_NAME = "switch_end";
    @SerializedName("argv")
    public Argv v;

    public SwitchEnd() {
        this.code = SWITCH_END_CODE;
        this.cmdKey = SWITCH_END_FUNC_NAME;
        this.sort = 30;
        v = new Argv();
    }

    public SwitchEnd(JSONObject json) {
        // This constructor uses sort 20, not the 30 set by the no-argument constructor.
        this.sort = 20;
        if (json != null){
            try {
                // optInt and optString give 0 and an empty string for missing keys, so a payload
                // without them still builds an event.
                this.code = json.optInt("code");
                this.cmdKey = json.optString("cmd_key");

                String pcDeskTopDataStr = json.optString("pc_desktop_data");
                Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                this.pcDeskTopData = new Gson().fromJson(pcDeskTopDataStr, type);
                // v is assigned only here, so a null json or a missing "argv" object leaves v
                // null; the JSONException is logged and not rethrown.
                this.v = new Argv(json.getJSONObject("argv"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    public void setSwitchEnd(JSONObject json){
        if (json != null){
            try {
                // This leaves code, cmdKey and pcDeskTopData untouched and only swaps the argument
                // block; a missing "argv" keeps the old one.
                this.v = new Argv(json.getJSONObject("argv"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    public static class Argv implements Serializable{
        @SerializedName("id")
        public String id;
        @SerializedName("plugin_id")
        public String pluginId;
        @SerializedName("seId")
        public String seId;
        @SerializedName("call_back")
        public String callBack;

        public Argv(){}

        public Argv(JSONObject argv){
            id = argv.optString("id", "");
            pluginId = argv.optString("plugin_id", "");
            seId = argv.optString("se_id", "");
            callBack = argv.optString("call_back", "");
        }
    }
}
