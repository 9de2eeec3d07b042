/*
 * Models the "show_text_middle" command (code 111), whose text, type and background image id sit
 * in the nested Argv under "argv". It is filled either from an already parsed JSONObject through
 * setShowTextMiddleBean, or from a BubbleMiddleBean through setParam. Accessors read pv directly,
 * so pv must stay non-null; the constructor creates an empty one.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMiddleBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public class ShowTextMiddleBean extends BaseEvent implements Serializable {
    public static final int SHOW_TEXT_MIDDLE_CODE = 111;
    public static final String SHOW_TEXT_MIDDLE_FUNC_NAME = "show_text_middle";
    @SerializedName("argv")
    public Argv pv;

    /**
     * pc_desktop_data's JSON text is decoded by Gson into a generic map on the inherited field. pv
     * is then replaced by an Argv read from o's "argv" object.
     */
    public void setShowTextMiddleBean(JSONObject o) {
        String pd = o.optString("pc_desktop_data");
        Type t = new TypeToken<HashMap<String, Object>>() {}.getType();
        pcDeskTopData = new Gson().fromJson(pd, t);
        pv = new Argv(o);
    }

    /**
     * Copies only the message text; type and bgImgId keep their current values.
     */
    public void setParam(BubbleMiddleBean bubbleMiddleBean) {
        setText(bubbleMiddleBean.msg);
    }

    public ShowTextMiddleBean() {
        code = SHOW_TEXT_MIDDLE_CODE;
        cmdKey = SHOW_TEXT_MIDDLE_FUNC_NAME;
        pv = new Argv();
    }

    public String getText() {
        return pv.text;
    }

    public void setText(String text) {
        this.pv.text = text;
    }

    public String getBgImgId() {
        return pv.bgImgId;
    }

    public void setBgImgId(String bgImgId) {
        this.pv.bgImgId = bgImgId;
    }

    public int getType() {
        return pv.type;
    }

    public void setType(int type) {
        this.pv.type = type;
    }

    public static class Argv implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("type")
        public int type;
        /**
         * This key stays camelCase, matching the key the JSONObject constructor below reads.
         */
        @SerializedName("bgImgId")
        public String bgImgId;

        /**
         * A missing or non-object "argv" yields the defaults "", 0 and "". Because the object is
         * already parsed, no JSONException can arise here.
         */
        public Argv(JSONObject o) {
            JSONObject dataObj = o.optJSONObject("argv");
            if (dataObj == null) {
                dataObj = new JSONObject();
            }
            text = dataObj.optString("text", "");
            type = dataObj.optInt("type", 0);
            bgImgId = dataObj.optString("bgImgId", "");
        }

        public Argv() {}

        public Argv(String text, int type, String bgImgId) {
            this.text = text;
            this.type = type;
            this.bgImgId = bgImgId;
        }
    }

}
