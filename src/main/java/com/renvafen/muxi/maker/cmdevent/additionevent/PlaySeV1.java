/*
 * Sound-effect command with code 302, key "play_se_v1" and sort 60. Its argument block holds a
 * resource id and a status, and the getters and setters delegate to v. The default block has a
 * null resId and status 0.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;

import java.io.Serializable;

import org.json.JSONObject;

//播放音效
public class PlaySeV1 extends BaseEvent implements Serializable {


    public  static  final int PLAY_SEV1_CODE =302;
    public  static  final String PLAY_SEV1_FUNC_NAME ="play_se_v1";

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
         * Leaves resId null and status 0; the JSON path gives "" for a missing id instead.
         */
        public Argv(){}
        /**
         * Takes the whole command object and reads its nested "argv"; if that key is absent, argv
         * is null and the next line throws a NullPointerException.
         */
        public Argv(JSONObject jsonObject){
            JSONObject argv = jsonObject.optJSONObject("argv");
            this.resId = argv.optString("res_id","");
            this.status = argv.optInt("status",0);

        }
    }

    @SerializedName("argv")
    public Argv v;
    public PlaySeV1() {
        code = PLAY_SEV1_CODE;
        cmdKey = PLAY_SEV1_FUNC_NAME;
        sort = 60;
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
     * Has a void return type, so it is an ordinary method, not a constructor; call it on an
     * existing instance to replace v from a command JSON.
     */
    public void PlaySeV1(JSONObject jsonObject) {
        this.v = new Argv(jsonObject);
    }

}
