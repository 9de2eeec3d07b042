/*
 * Money-change command with code 1001, key "set_money" and sort 15. Its argument block holds an
 * auto-effects flag and a VarCompare describing the change. setMoney rebuilds the block from the
 * command's "argv" object.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.cmdevent.VarCompare;

import java.io.Serializable;

import org.json.JSONObject;

//金钱修改
public class SetMoney extends BaseEvent implements Serializable {

    public  static  final String SET_MONEY_FUNC_NAME ="set_money";
    public static  final int SET_MONEY_CODE=1001;

    public class Argv implements  Serializable {

        @SerializedName("is_auto_effects")
        public  int  is_auto_effects =1;

        @SerializedName("data")
        public VarCompare modifyMoneyValue;

        /**
         * Receives the "argv" object itself; a missing "is_auto_effects" gives 0, overriding the
         * field default of 1. If the command had no "argv", o is null and optInt throws.
         */
        public  Argv(JSONObject o){

            is_auto_effects = o.optInt("is_auto_effects");
            modifyMoneyValue = new VarCompare(o.optJSONObject("data"));

        }

        public Argv(){

        }
    }

    @SerializedName("argv")
    public  Argv v;
    public SetMoney() {
        code = SET_MONEY_CODE;
        cmdKey =SET_MONEY_FUNC_NAME;
        sort = 15;
        // The default block keeps is_auto_effects at 1 and modifyMoneyValue null.
        v = new Argv();
    }

    public void setMoney(JSONObject o){
        if(o==null){
            return;
        }
            v = new Argv(o.optJSONObject("argv"));
    }


}
