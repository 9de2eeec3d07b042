/*
 * One switch-end command with code 117, key "switch_end" and sort 20, carrying the same
 * four-string argument block as SwitchChapter. EndSwitch builds these from its "sequence_list"
 * entries through the JSON constructor. SwitchEndList compares the id of the first one in each
 * branch against chapter ids.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

//开关结束事件
public class SwitchEnd extends BaseEvent {

    public  static final int SWITCH_END_CODE =117;
    public  static  final String SWITCH_END_FUNC_NAME ="switch_end";

    public static class Argv implements  Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("plugin_id")
        public String pluginId;

        /**
         * Gson uses "seId" here, but the JSON constructor reads "se_id", so the two paths use
         * different keys for this value.
         */
        @SerializedName("seId")
        public String seId;

        @SerializedName("call_back")
        public String callBack;

        public Argv(){

        }

        /**
         * Takes the "argv" object itself; missing keys become "".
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
    public SwitchEnd() {
        code = SWITCH_END_CODE;
        cmdKey = SWITCH_END_FUNC_NAME;
        sort = 20;
        v = new Argv();
    }

    /**
     * sort is set first, so it holds even for null input. With null input, code and cmdKey keep
     * their inherited values and v stays null. If "argv" is missing, code and cmdKey are set
     * before getJSONObject throws, but v stays null.
     */
    public SwitchEnd(JSONObject jsonObject) {

        sort = 20;
        if(jsonObject==null){
            return;
        }
        try {
            this.code = SWITCH_END_CODE;
            this.cmdKey = SWITCH_END_FUNC_NAME;
            this.v = new Argv(jsonObject.getJSONObject("argv"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the JSON constructor, keeps the existing v when the input is null or lacks "argv".
     */
    public void setSwitchEnd(JSONObject jsonObject) {


        if (jsonObject == null) {
            return;
        }

        try {
            this.v = new Argv(jsonObject.getJSONObject("argv"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
