/*
 * Holds a show_aside command (code 112) carrying text and a text position, plus a list of nested
 * commands under "cmd_list". setShowAsideBean fills pcDeskTopData and v from a JSON object,
 * setParam copies the message and position from a CGBean, and the text accessors read or write
 * through v. The accessors rely on v being non-null, which the no-argument constructor ensures.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.CGBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShowAsideBean extends BaseEvent implements Serializable {
    public static final int SHOW_ASIDE_CODE = 112;
    public static final String SHOW_ASIDE_FUNC_NAME = "show_aside";

    @SerializedName("argv")
    public Argv v;

    /**
     * Filled only when Gson deserializes "cmd_list"; setShowAsideBean leaves it untouched.
     */
    @SerializedName("cmd_list")
    public List<BaseEvent> cmds;

    public ShowAsideBean() {
        code = SHOW_ASIDE_CODE;
        cmdKey = SHOW_ASIDE_FUNC_NAME;
        v = new Argv();
    }

    /**
     * o must be non-null, since optString is called on it directly; the whole object is passed to
     * Argv, which looks up "argv" itself.
     */
    public void setShowAsideBean(JSONObject o) {
        String pd = o.optString("pc_desktop_data");
        Type t = new TypeToken<HashMap<String, Object>>() {}.getType();
        pcDeskTopData = new Gson().fromJson(pd, t);
        v = new Argv(o);
    }

    public String getText() {
        return v.text;
    }

    public void setText(String text) {
        this.v.text = text;
    }

    public void setParam(CGBean mCgBean) {
        v.text = mCgBean.msg;
        v.textPos = mCgBean.textPos;
    }

    public int getTextPos() {
        return v.textPos;
    }

    public void setTextPos(int textPos) {
        this.v.textPos = textPos;
    }

    public static class Argv implements Serializable {
        @SerializedName("text")
        public String text;

        @SerializedName("text_pos")
        public int textPos;

        public Argv() {}

        /**
         * If "argv" is absent, text stays null and textPos 0; if present but missing keys, text
         * becomes "" and textPos 0.
         */
        public Argv(JSONObject o) {
            JSONObject dataObj = o.optJSONObject("argv");
            if (dataObj != null) {
                text = dataObj.optString("text", "");
                textPos = dataObj.optInt("text_pos", 0);
            }
        }

        public Argv(String text, int textPos) {
            this.text = text;
            this.textPos = textPos;
        }
    }
}
