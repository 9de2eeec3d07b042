/*
 * Background-change command: the constructor sets code 201, key "change_bg", sort 40 and a default
 * argument block. setChangeBg replaces that block with one read from a command JSON. getResId and
 * setResId read and write the resource id through v. The @SerializedName annotations give the keys
 * Gson uses for each field.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;

import java.io.Serializable;

import org.json.JSONObject;

//新增 章节 切换背景
public class ChangeBg extends BaseEvent implements Serializable {


    public  static  final int CHANGE_BGV1_CODE =201;
    public  static  final String CHANGE_BGV1_FUNC_NAME ="change_bg";

    public static class Argv implements  Serializable {

        @SerializedName("res_id")
        public String resId;
        @SerializedName("status")
        public int status;

        @SerializedName("animation")
        public int animation;

        public Argv(String ResId, int Status,int Animation){
            this.resId = ResId;
            this.status = Status;
            this.animation = Animation;
        }

        /**
         * Takes the whole command object and reads its nested "argv" object; if "argv" is absent,
         * argv is null and the next line throws a NullPointerException. Missing keys fall back to
         * "", 1 and 0, which match the defaults the ChangeBg constructor uses.
         */
        public Argv(JSONObject jsonObject){
            JSONObject argv = jsonObject.optJSONObject("argv");
            this.resId = argv.optString("res_id","");
            this.status = argv.optInt("status",1);
            this.animation = argv.optInt("animation",0);
        }
    }

    @SerializedName("argv")
    public Argv v;
    public ChangeBg() {
        code = CHANGE_BGV1_CODE;
        cmdKey = CHANGE_BGV1_FUNC_NAME;
        sort = 40;
        // Starts v non-null, so getResId and setResId work before any JSON is loaded.
        v = new Argv("",1,0);
    }

    public void setChangeBg(JSONObject jsonObject) {
        this.v = new Argv(jsonObject);
    }

    public String getResId() {
        return v.resId;
    }

    public void setResId(String resId) {
        v.resId = resId;
    }

}
