/*
 * Chapter-switch command with code 116, key "switch_chapter" and sort 30. Its argument block
 * carries id, pluginId, seId and callBack strings. Every getter and setter reads or writes through
 * v, so v must be non-null. The constructor provides a default block, and setSwitchChapter swaps
 * in one parsed from a command JSON.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

//章节切换事件
public class SwitchChapter extends BaseEvent {
    public  static final int SWITCH_CHAPTER_CODE =116;
    public  static  final String SWITCH_CHAPTER_FUNC_NAME ="switch_chapter";

    public static class Argv implements  Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("plugin_id")
        public String pluginId;

        /**
         * Gson writes this field as "seId", while the JSON constructor reads "se_id", so output
         * from one is not read back by the other for this value.
         */
        @SerializedName("seId")
        public String seId;

        @SerializedName("call_back")
        public String callBack;

        /**
         * Leaves all four strings null.
         */
        public Argv(){

        }

        /**
         * Receives the "argv" object itself, not the whole command; each missing key becomes "".
         */
        public Argv(JSONObject jsonObject){
            this.id = jsonObject.optString("id","");
            this.pluginId = jsonObject.optString("plugin_id","");
            this.seId = jsonObject.optString("se_id","");
            this.callBack = jsonObject.optString("call_back","");
        }
    }

    @SerializedName("argv")
    public Argv v;
    public SwitchChapter() {
        code = SWITCH_CHAPTER_CODE;
        cmdKey = SWITCH_CHAPTER_FUNC_NAME;
        sort = 30;
        v = new Argv();
    }

    public String getId() {
        return v.id;
    }

    public void setId(String id) {
        v.id = id;
    }

    public String getPluginId() {
        return v.pluginId;
    }

    public void setPluginId(String pluginId) {
        v.pluginId = pluginId;
    }

    public String getSeId() {
        return v.seId;
    }

    public void setSeId(String seId) {
        v.seId = seId;
    }

    public String getCallBack() {
        return v.callBack;
    }

    public void setCallBack(String callBack) {
        v.callBack = callBack;
    }

    public void setSwitchChapter(JSONObject jsonObject) {

        if(jsonObject==null){
            return;
        }

        // getJSONObject throws when "argv" is missing or not an object; the catch prints it and
        // leaves the current v in place.
        try {
            this.v = new Argv(jsonObject.getJSONObject("argv"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
