/*
 * Holds the parameters of a play_bgm_v1 command (code 301): a resource id, status, often index,
 * fade time and volume, kept in a nested Argv that Gson maps to the "argv" key. The constructor
 * fills the shared BaseEvent fields and default arguments. setPlayBgmV1 then replaces both the
 * desktop data map and Argv from a parsed JSON command. The resId and status accessors read and
 * write through whichever Argv is current.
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

public class PlayBgmV1 extends BaseEvent implements Serializable {
    public static final int PLAY_BGMV1_CODE = 301;
    public static final String PLAY_BGMV1_FUNC_NAME = "play_bgm_v1";


    @SerializedName("argv")
    public Argv v;

    public PlayBgmV1() {
        code = PLAY_BGMV1_CODE;
        cmdKey = PLAY_BGMV1_FUNC_NAME;
        sort = 70;
        // These defaults match the JSON fallbacks in Argv(JSONObject) except resId, which is "0"
        // here but "" when parsed.
        v = new Argv("0", 1, 0, "0", "1");
        splitSort = 1;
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

    /**
     * Expects the whole command object, not its "argv" part, because Argv(JSONObject) looks up
     * "argv" itself. A missing "pc_desktop_data" key gives an empty string, which Gson turns into
     * a null map.
     */
    public void setPlayBgmV1(JSONObject jsonObject) {
        //pc_desktop_data
        String pcDeskTopDataJson = jsonObject.optString("pc_desktop_data");
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        pcDeskTopData = new Gson().fromJson(pcDeskTopDataJson, type);

        v = new Argv(jsonObject);
    }


    public static class Argv implements Serializable {


        @SerializedName("res_id")
        public String resId;
        @SerializedName("status")
        public int status;
        @SerializedName(value = "often_index")
        public int oftenIndex;
        @SerializedName(value = "time")
        public String fadeTime;
        @SerializedName(value = "volume")
        public String volume;

        public Argv(String resId, int status, int oftenIndex, String fadeTime, String volume) {
            this.resId = resId;
            this.status = status;
            this.oftenIndex = oftenIndex;
            this.fadeTime = fadeTime;
            this.volume = volume;
        }

        public Argv(JSONObject jsonObject) {
            JSONObject args = jsonObject.optJSONObject("argv");
            resId = args.optString("res_id", "");
            status = args.optInt("status", 1);
            oftenIndex = args.optInt("often_index", 0);
            fadeTime = args.optString("time", "0");
            volume = args.optString("volume", "1");

        }
    }

}
