/*
 * Holds a show_cg command (code 110) that names a CG image by id with optional text and a text
 * position, plus nested commands under "cmd_list". setShowCgBean parses "pc_desktop_data" with
 * Gson and builds v from the object's "argv" entry; setParam copies id, message and position from
 * a CGBean. Every accessor reads or writes through v, so v must be non-null, which the no-argument
 * constructor ensures.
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

/**
 * 显示cg图，可以带描述
 */
public class ShowCgBean extends BaseEvent implements Serializable {
    public static final int SHOW_CG_CODE = 110;
    public static final String SHOW_CG_FUNC_NAME = "show_cg";

    @SerializedName("cmd_list")
    public List<BaseEvent> cmds;

    @SerializedName("argv")
    public Argv v;

    public ShowCgBean() {
        code = SHOW_CG_CODE;
        cmdKey = SHOW_CG_FUNC_NAME;
        v = new Argv();
    }

    /**
     * o must be non-null; replacing v discards any values set earlier through the setters.
     */
    public void setShowCgBean(JSONObject o) {
        String pd = o.optString("pc_desktop_data");
        Type t = new TypeToken<HashMap<String, Object>>() {}.getType();
        pcDeskTopData = new Gson().fromJson(pd, t);
        v = new Argv(o);
    }

    public String getCgId() {
        return v.cgId;
    }

    public void setCgId(String cgId) {
        this.v.cgId = cgId;
    }

    public String getText() {
        return v.text;
    }

    public void setText(String text) {
        this.v.text = text;
    }

    /**
     * Overwrites all three argument fields at once, mapping the CGBean's msg onto text.
     */
    public void setParam(CGBean mCgBean) {
        v.cgId = mCgBean.cgId;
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
        @SerializedName("cg_id")
        public String cgId;

        @SerializedName("text")
        public String text;

        @SerializedName("text_pos")
        public int textPos;

        public Argv() {}

        /**
         * An absent "argv" leaves cgId and text null and textPos 0, whereas a present "argv"
         * lacking keys yields "", "" and 0.
         */
        public Argv(JSONObject o) {
            JSONObject dataObj = o.optJSONObject("argv");
            if (dataObj != null) {
                cgId = dataObj.optString("cg_id", "");
                text = dataObj.optString("text", "");
                textPos = dataObj.optInt("text_pos", 0);
            }
        }

        public Argv(String cgId, String text, int textPos) {
            this.cgId = cgId;
            this.text = text;
            this.textPos = textPos;
        }
    }
}
