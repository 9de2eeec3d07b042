/*
 * Holds a set_money command (code 1001): an is_auto_effects flag and a VarCompare under "data"
 * that describes the money change. The constructor creates an Argv with the flag at 1 and no
 * VarCompare. setMoney replaces the desktop data map and Argv from a parsed command, passing Argv
 * the inner "argv" object.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public class SetMoney extends BaseEvent implements Serializable {
    public static final int SET_MONEY_CODE = 1001;
    public static final String SET_MONEY_FUNC_NAME = "set_money";


    public SetMoney(){
        code = SET_MONEY_CODE;
        cmdKey = SET_MONEY_FUNC_NAME;
        sort = 15;
        v=new Argv();
    }

    @SerializedName("argv")
    public Argv v;

    public class Argv implements Serializable{
        public Argv() {

        }
        /**
         * Expects the inner "argv" object. A missing is_auto_effects reads as 0, not the field's
         * initial 1, and a missing "data" passes null to VarCompare.
         */
        public Argv(JSONObject jsonObject){
            is_auto_effects = jsonObject.optInt("is_auto_effects");
            modifyMoneyValue = new VarCompare(jsonObject.optJSONObject("data"));
        }
        @SerializedName("is_auto_effects")
        public int is_auto_effects = 1;
        @SerializedName(value = "data")
        public VarCompare modifyMoneyValue;
    }

    public void setMoney(JSONObject jsonObject){
        if(jsonObject==null){
            return;
        }
        String pcDeskTopDataJson = jsonObject.optString("pc_desktop_data");
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        pcDeskTopData = new Gson().fromJson(pcDeskTopDataJson, type);
        v = new Argv(jsonObject.optJSONObject("argv"));
    }



}
