/*
 * Voice-playback command with code 303, key "play_voice_v1" and sort 50. Its argument block holds
 * a resource id and a status, and the getters and setters delegate to v. setPlayVoiceV1 replaces
 * the block from a command JSON.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;

import java.io.Serializable;

import org.json.JSONObject;

//播放语音
public class PlayVoiceV1 extends BaseEvent implements Serializable {


    public  static  final int PLAY_VOICEV1_CODE =303;
    public  static  final String PLAY_VOICEV1_FUNC_NAME ="play_voice_v1";

    public static class Argv implements  Serializable {

        @SerializedName("res_id")
        public String resId;
        @SerializedName("status")
        public int status;



        public Argv(String ResId, int Status){
            this.resId = ResId;
            this.status = Status;

        }
        /**
         * Leaves resId null and status 0, unlike the JSON path, which yields "" for a missing id.
         */
        public Argv(){}
        /**
         * Expects the whole command object; a missing "argv" key makes argv null and the next line
         * throws a NullPointerException.
         */
        public Argv(JSONObject jsonObject){
            JSONObject argv = jsonObject.optJSONObject("argv");
            this.resId = argv.optString("res_id","");
            this.status = argv.optInt("status",0);

        }
    }

    @SerializedName("argv")
    public Argv v;
    public PlayVoiceV1() {
        code = PLAY_VOICEV1_CODE;
        cmdKey = PLAY_VOICEV1_FUNC_NAME;
        sort = 50;
        v = new Argv();
    }

    public void setResId(String  resId){
        this.v.resId = resId;
    }

    public void setStatus(int status){
        this.v.status = status;
    }

    public String getResId() {
        return v.resId;
    }

    public int getStatus() {
        return v.status;
    }


    /**
     * Replaces v outright, so earlier setter calls are lost.
     */
    public void setPlayVoiceV1(JSONObject jsonObject) {
        this.v = new Argv(jsonObject);
    }

}
