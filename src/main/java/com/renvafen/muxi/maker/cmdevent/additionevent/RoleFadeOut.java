/*
 * Role-exit command with code 204, key "role_fade_out" and sort 10; its argument block holds only
 * a status. Argv is a non-static inner class, so each instance belongs to a RoleFadeOut.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

//角色退场
public class RoleFadeOut extends  BaseEvent implements Serializable {

    /**
     * Despite its name, this holds this command's own key and is what the constructor assigns to
     * cmdKey.
     */
    public  static  final String PLAY_VOICEV1_FUNC_NAME ="role_fade_out";
    public static  final int ROLE_FADE_OUT_CODE=204;

    public class Argv implements  Serializable {
        @SerializedName("status")
        public int status=3;

        public  Argv(JSONObject o){
            if(o!=null){
                this.status=o.optInt("status",-1);
            }

        }

        public Argv(){

        }
    }

    @SerializedName("argv")
    public  Argv v;

    public RoleFadeOut(){
        sort = 10;
        code = ROLE_FADE_OUT_CODE;
        cmdKey =PLAY_VOICEV1_FUNC_NAME;
        v = new Argv();
    }

    public void setRoleFadeOut(JSONObject o){
        if(o==null){
            return;
        }

        // getJSONObject throws when "argv" is missing or is not an object; the catch prints it and
        // keeps the previous v.
        try {
            //json转换类
            v = new  Argv(o.getJSONObject("argv"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
