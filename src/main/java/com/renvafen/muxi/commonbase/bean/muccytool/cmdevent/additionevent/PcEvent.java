/*
 * Generic event whose code and command key come from JSON instead of being fixed, with its
 * arguments kept as an untyped map.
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

public class PcEvent extends BaseEvent implements Serializable {

    @SerializedName(value = "argv")
    public HashMap<String, Object> argvMap = new HashMap<>(); // 传入参数

    public PcEvent() {
        super();
    }

    /**
     * optString on an object value returns its JSON text, which Gson parses back into a map; a
     * missing argv or pc_desktop_data gives an empty string and a null map, replacing the initial
     * empty HashMap. A missing code becomes 0.
     */
    public void setPcEvent(JSONObject json) {
        code = json.optInt("code");
        cmdKey = json.optString("cmd_key");
        //解析pc_desktop_data串
        String map = json.optString("pc_desktop_data");
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        pcDeskTopData = new Gson().fromJson(map, type);
        //解析argv串
        String argvDesktop = json.optString("argv");
        Type typeargv = new TypeToken<HashMap<String, Object>>() {}.getType();
        argvMap = new Gson().fromJson(argvDesktop, typeargv);
    }
}
