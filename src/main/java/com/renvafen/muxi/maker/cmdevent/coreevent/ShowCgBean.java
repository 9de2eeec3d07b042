/*
 * Models a "show_cg" command event (code 110) that carries a CG id, a text and an integer text
 * position in a static nested Argv, which Gson writes under "argv". A list of events is written
 * under "cmd_list". Every accessor goes through v, which the no-arg constructor creates, so v must
 * not be null when they are used.
 */
package com.renvafen.muxi.maker.cmdevent.coreevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.creatarea.bean.child.CGBean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ShowCgBean extends BaseEvent implements Serializable {
    public static final String SHOW_CG_FUNC_NAME = "show_cg";
    public static final int SHOW_CG_CODE = 110;

    @SerializedName("argv")
    public Argv v;
    @SerializedName("cmd_list")
    public List<BaseEvent> cmds;


    public ShowCgBean() {
        super();
        code = SHOW_CG_CODE;
        cmdKey = SHOW_CG_FUNC_NAME;
        v = new Argv();
    }

    public void setShowCgBean(JSONObject jsonObject) {
        v = new Argv(jsonObject);
    }

    public String getCgId() {
        return v.cgId;
    }

    public void setCgId(String cgId) {
        v.cgId = cgId;
    }

    public String getText() {
        return v.text;
    }

    public void setText(String text) {
        v.text = text;
    }

    /**
     * Copies cgId, msg and textPos from the given CGBean into the existing Argv; both cgBean and v
     * must be non-null.
     */
    public void setParam(CGBean cgBean) {
        v.cgId = cgBean.cgId;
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
         * Reads from the enclosing command object; for example {"argv":{"cg_id":"a","text":"b"}}
         * gives cgId "a", text "b" and textPos 0. Without an "argv" object, all three keep their
         * defaults of null, null and 0.
         */
        public Argv(JSONObject jsonObject) {
            JSONObject argvObj = jsonObject.optJSONObject("argv");
            if (argvObj != null) {
                cgId = argvObj.optString("cg_id", "");
                text = argvObj.optString("text", "");
                textPos = argvObj.optInt("text_pos", 0);
            }
        }

        public Argv(String cgId, String text, int textPos) {
            this.cgId = cgId;
            this.text = text;
            this.textPos = textPos;
        }

        @SerializedName("cg_id")
        public String cgId;
        @SerializedName("text")
        public String text;
        @SerializedName("text_pos")
        public int textPos;
    }

}
