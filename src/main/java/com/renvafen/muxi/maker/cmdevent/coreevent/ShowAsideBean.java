/*
 * Models a "show_aside" command event (code 112) whose arguments are a text and an integer text
 * position, kept in a static nested Argv that Gson maps to "argv". Every getter and setter reads
 * or writes through v, so v must be non-null. The no-arg constructor creates v, setShowAsideBean
 * replaces it, and setParam fills it.
 */
package com.renvafen.muxi.maker.cmdevent.coreevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.creatarea.bean.child.CGBean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ShowAsideBean extends BaseEvent implements Serializable {
    public static final String SHOW_ASIDE_FUNC_NAME = "show_aside";
    public static final int SHOW_ASIDE_CODE = 112;

    @SerializedName("argv")
    public Argv v;
    @SerializedName("cmd_list")
    public List<BaseEvent> cmds;


    public ShowAsideBean() {
        super();
        code = SHOW_ASIDE_CODE;
        cmdKey = SHOW_ASIDE_FUNC_NAME;
        v = new Argv();
    }

    /**
     * Pass the outer command object, because the Argv constructor looks up "argv" itself; a null
     * argument throws NullPointerException.
     */
    public void setShowAsideBean(JSONObject jsonObject) {
        v = new Argv(jsonObject);
    }

    public String getText() {
        return v.text;
    }

    public void setText(String text) {
        v.text = text;
    }

    /**
     * Copies msg and textPos from the given CGBean, which must be non-null, into the existing
     * Argv.
     */
    public void setParam(CGBean cgBean) {
        v.text = cgBean.msg;
        v.textPos = cgBean.textPos;
    }

    public int getTextPos() {
        return v.textPos;
    }

    public void setTextPos(int textPos) {
        v.textPos = textPos;
    }


    public static class Argv implements Serializable {
        public Argv() {
        }

        /**
         * Without an "argv" object, text stays null and the position stays 0; missing keys inside
         * it become "" and 0.
         */
        public Argv(JSONObject jsonObject) {
            JSONObject argvObj = jsonObject.optJSONObject("argv");
            if (argvObj != null) {
                text = argvObj.optString("text", "");
                textPos = argvObj.optInt("text_pos", 0);
            }
        }

        public Argv(String text, int textPos) {
            this.text = text;
            this.textPos = textPos;
        }

        @SerializedName("text")
        public String text;
        @SerializedName("text_pos")
        public int textPos;
    }

}
