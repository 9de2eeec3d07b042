/*
 * Holds a play_voice_v1 command (code 303) with just a resource id and status, in a nested Argv
 * serialized under "argv". The constructor sets the shared BaseEvent fields and an empty Argv.
 * resId and status stay at null and 0 until setResId, setStatus or setPlayVoiceV1 fill them.
 * setPlayVoiceV1 rebuilds both the desktop data map and Argv from a parsed command.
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

public class PlayVoiceV1 extends BaseEvent implements Serializable {
    public static final int PLAY_VOICEV1_CODE = 303;
    public static final String PLAY_VOICEV1_FUNC_NAME = "play_voice_v1";



    @SerializedName("argv")
    public Argv v;

    public PlayVoiceV1() {
        code = PLAY_VOICEV1_CODE;
        cmdKey = PLAY_VOICEV1_FUNC_NAME;
        sort = 50;
        v = new Argv();
    }

    public void setResId(String resId) {
        v.resId = resId;
    }

    public void setStatus(int status) {
        v.status = status;
    }

    public String getResId() {
        return v.resId;
    }

    public int getStatus() {
        return v.status;
    }

    public void setPlayVoiceV1(JSONObject jsonObject) {
        //pc_desktop_data
        String pcDeskTopDataJson = jsonObject.optString("pc_desktop_data");
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        pcDeskTopData = new Gson().fromJson(pcDeskTopDataJson, type);

        // Passes the whole command; Argv reads the nested "argv" object, defaulting resId to ""
        // and status to 0.
        v = new Argv(jsonObject);
    }


    public static class Argv implements Serializable {

        @SerializedName("res_id")
        public String resId;
        @SerializedName("status")
        public int status;

        /**
         * Leaves resId null and status 0; the no-argument PlayVoiceV1 constructor starts from this
         * state.
         */
        public Argv() {
        }

        public Argv(String resId, int status) {
            this.resId = resId;
            this.status = status;
        }

        public Argv(JSONObject jsonObject) {
            JSONObject args = jsonObject.optJSONObject("argv");
            resId = args.optString("res_id", "");
            status = args.optInt("status", 0);
        }
    }

}
