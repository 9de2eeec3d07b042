/*
 * Holds a show_flash command (code 502) with index, time, color, ease and wait timeout, kept in
 * Argv under "argv". The constructor sets the shared BaseEvent fields and defaults that equal
 * Argv's JSON fallbacks. setShowFlash replaces the desktop data map and Argv from the whole parsed
 * command, and Argv reads the nested "argv" object itself. Argv's clone copies its fields with
 * Object.clone.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public class ShowFlash extends BaseEvent implements Serializable,Cloneable {
    public static final int SHOW_FLASH_CODE = 502;
    public static final String SHOW_FLASH_NAME = "show_flash";

    public ShowFlash() {
        code = SHOW_FLASH_CODE;
        cmdKey = SHOW_FLASH_NAME;
        sort = 50;
        splitSort=21;
        v = new Argv(1, "0", "", 0, 1);
    }

    @SerializedName("argv")
    public Argv v;

    public void setShowFlash(JSONObject jsonObject) {
        //pc_desktop_data
        String pcDeskTopDataJson = jsonObject.optString("pc_desktop_data");
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        pcDeskTopData = new Gson().fromJson(pcDeskTopDataJson, type);

        // Pass the whole command here, because Argv(JSONObject) performs the "argv" lookup itself.
        v = new Argv(jsonObject);
    }

    @Override
    public Object clone() {
        // Casts the result of BaseEvent's clone; v is not cloned separately here.
        return (ShowFlash) super.clone();
    }



    public static class Argv implements Serializable,Cloneable {
        @SerializedName(value = "index")
        public int index;

        @SerializedName(value = "time")
        public String time;

        @SerializedName(value = "color")
        public String color;

        @SerializedName(value = "ease")
        public int ease;

        @SerializedName(value = "wait_timeout")
        public int waitTimeout;


        public Argv(int index, String time, String color, int ease, int waitTimeout) {
            this.index = index;
            this.time = time;
            this.color = color;
            this.ease = ease;
            this.waitTimeout = waitTimeout;
        }

        public Argv(JSONObject jsonObject) {
            JSONObject args = jsonObject.optJSONObject("argv");
            index = args.optInt("index", 1);
            time = args.optString("time", "0");
            color = args.optString("color", "");
            ease = args.optInt("ease", 0);
            waitTimeout = args.optInt("wait_timeout", 1);
        }
        /**
         * time and color are Strings, so the shallow copy shares them, which has no effect because
         * Strings are immutable. Returns null only if cloning is refused.
         */
        protected Object clone() {
            Argv o = null;
            try {
                o = (Argv)super.clone();
            } catch (CloneNotSupportedException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return o;
        }

    }


}
