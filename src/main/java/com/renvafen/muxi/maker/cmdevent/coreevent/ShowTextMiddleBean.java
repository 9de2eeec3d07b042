/*
 * Models the middle-text command, with code 111 and key "show_text_middle", whose text, type and
 * background image id sit in Argv under the JSON "argv" key. Unlike ShowTextBean, it parses from a
 * JSONObject directly. The constructor creates an empty Argv so the accessors work before parsing.
 */
package com.renvafen.muxi.maker.cmdevent.coreevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.creatarea.bean.child.BubbleMiddleBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ShowTextMiddleBean extends BaseEvent implements Serializable {
    public static final String SHOW_TEXT_MIDDLE_FUNC_NAME = "show_text_middle";
    public static final int SHOW_TEXT_MIDDLE_CODE = 111;

    @SerializedName("argv")
    public Argv pv;


    public ShowTextMiddleBean() {
        super();
        code = SHOW_TEXT_MIDDLE_CODE;
        cmdKey = SHOW_TEXT_MIDDLE_FUNC_NAME;
        pv = new Argv();
    }

    /**
     * Replaces the whole Argv, so values set earlier are lost; keys missing from the JSON take
     * their defaults.
     */
    public void setShowTextMiddleBean(JSONObject jsonObject) {
        pv = new Argv(jsonObject);
    }

    public String getText() {
        return pv.text;
    }

    public void setText(String text) {
        pv.text = text;
    }

    public String getBgImgId() {
        return pv.bgImgId;
    }

    public void setBgImgId(String bgImgId) {
        pv.bgImgId = bgImgId;
    }

    public int getType() {
        return pv.type;
    }

    public void setType(int type) {
        pv.type = type;
    }

    /**
     * Copies only the message text; type and bgImgId keep their current values. The bean must not
     * be null.
     */
    public void setParam(BubbleMiddleBean cmdMiddleBean) {
        setText(cmdMiddleBean.msg);
    }

    public static class Argv implements Serializable {
        /**
         * A missing "argv" child gives text "", type 0 and bgImgId "". The key "bgImgId" is camel
         * case, unlike the snake-case keys of ShowTextBean.
         */
        public Argv(JSONObject jsonObject) {
            JSONObject argv = jsonObject.optJSONObject("argv");
            if (argv == null) {
                argv = new JSONObject();
            }
            text = argv.optString("text", "");
            type = argv.optInt("type", 0);
            bgImgId = argv.optString("bgImgId", "");
        }

        public Argv() {
        }

        public Argv(String text, int type, String bgImgId) {
            this.text = text;
            this.type = type;
            this.bgImgId = bgImgId;
        }

        @SerializedName("text")
        public String text;
        @SerializedName("type")
        public int type;
        @SerializedName("bgImgId")
        public String bgImgId;

    }
}
