/*
 * Models the "show_text" command event (code 100), whose arguments live in the nested Argv and
 * serialize under "argv" with the snake_case keys given by the Gson annotations. A bean is filled
 * either from a BubbleMsgBean through setParam, or from a raw JSON command string through
 * setShowTextBean. setShowTextBean reads cmd_type_ver and pc_desktop_data at the top level and
 * hands the same string to Argv to read the arguments. Every getter and setter goes straight
 * through v, so v must stay non-null; the constructor creates it and setShowTextBean replaces it.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMsgBean;
import com.renvafen.muxi.commonbase.log.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话气泡
 */
public class ShowTextBean extends BaseEvent implements Serializable {
    public static final String ADDITION_EVENT = "addtionEvent";

    public static final String CORE_EVENT = "coreEvent";
    public static final int SHOW_TEXT_CODE = 100;
    public static final String SHOW_TEXT_FUNC_NAME = "show_text";
    private static final String TAG = "ShowTextBean";
    /**
     * Beans built in code start as CORE_EVENT; setShowTextBean overwrites it with the parsed
     * value, which becomes "" when the key is absent.
     */
    @SerializedName("cmd_type_ver")
    public String cmdTypeVer = CORE_EVENT;

    /**
     * Accessors below dereference this without a null check, so it must never be set to null.
     */
    @SerializedName("argv")
    public Argv v;

    /**
     * Sets the inherited command identity to code 100 and key "show_text" and starts with an empty
     * argument set.
     */
    public ShowTextBean() {
        code = SHOW_TEXT_CODE;
        cmdKey = SHOW_TEXT_FUNC_NAME;
        v = new Argv();
    }

    /**
     * Null or empty input leaves the bean unchanged. If s is not valid JSON, the first parse
     * throws, the exception is only printed, and no field is touched.
     */
    public void setShowTextBean(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject o = new JSONObject(s);
                cmdTypeVer = o.optString("cmd_type_ver");
                // optString returns the JSON text whether pc_desktop_data holds an object or a
                // string, and "" when it is missing. Gson then decodes that text into a generic
                // map, where JSON numbers come back as Double.
                String pd = o.optString("pc_desktop_data");
                Type t = new TypeToken<HashMap<String, Object>>() {}.getType();
                pcDeskTopData = new Gson().fromJson(pd, t);
                // Argv parses the whole string s again and reads its nested "argv" object, so s is
                // parsed twice.
                v = new Argv(s);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public String getRoleId() {
        return v.roleId;
    }

    public void setRoleId(String roleId) {
        this.v.roleId = roleId;
    }

    public String getMsg() {
        return v.msg;
    }

    public void setMsg(String msg) {
        this.v.msg = msg;
    }

    public int getStatus() {
        return v.status;
    }

    public void setStatus(int status) {
        this.v.status = status;
    }

    public String getImageId() {
        return v.imageId;
    }

    public void setImageId(String id) {
        this.v.imageId = id;
    }

    public int getModId() {
        return v.modId;
    }

    public void setModId(int modId) {
        this.v.modId = modId;
    }

    public boolean getIsBack() {
        return v.isBack;
    }

    public void setIsBack(boolean isBack) {
        this.v.isBack = isBack;
    }

    public int getImageType() {
        return v.imageType;
    }

    public void setImageType(int imageType) {
        this.v.imageType = imageType;
    }

    public void setPicExpressId(String id) {
        this.v.picExpressId = id;
    }

    public String getPicExpressId() {
        return v.picExpressId;
    }

    public void setImageBeanId(String id) {
        this.v.imageBeanId = id;
    }

    public String getImageBeanId() {
        return v.imageBeanId;
    }

    public void setTalkBackIndex(int index) {
        this.v.talkBackIndex = index;
    }

    public int getTalkBackIndex() {
        return v.talkBackIndex;
    }

    public String getBubbleExpResId() {
        return v.bubbleExpResId;
    }

    public void setBubbleExpResId(String expResId) {
        this.v.bubbleExpResId = expResId;
    }

    public int getBubbleExpIndex() {
        return v.bubbleExpIndex;
    }

    public void setBubbleExpIndex(int bubbleExpIndex) {
        this.v.bubbleExpIndex = bubbleExpIndex;
    }

    /**
     * A null bean is logged and nothing changes. A bean without a role is logged too, but the
     * remaining fields are still copied and roleId keeps its previous value. isBack and imageType
     * are always reset to false and 0, whatever the bubble holds.
     */
    public void setParam(BubbleMsgBean bubbleMsgBean) {
        if (bubbleMsgBean != null && bubbleMsgBean.role != null) {
            setRoleId(String.valueOf(bubbleMsgBean.role.roleid));
        } else {
            LogUtils.d(TAG, "ui data is error");
            if (bubbleMsgBean == null) {
                return;
            }
        }
        setMsg(bubbleMsgBean.msg);
        setStatus(bubbleMsgBean.status);
        setImageId(bubbleMsgBean.imageId);
        setModId(bubbleMsgBean.modId);
        setIsBack(false);
        setImageType(0);
        setPicExpressId(bubbleMsgBean.picExpressId);
        setImageBeanId(bubbleMsgBean.imageBeanId);
        // The bubble's showTextStyle is stored as talkBackIndex and goes out as talk_back_index.
        setTalkBackIndex(bubbleMsgBean.showTextStyle);


        setBubbleExpResId(bubbleMsgBean.bubbleExpResId);

        setBubbleExpIndex(bubbleMsgBean.bubbleExpIndex);

    }

    /**
     * Gson writes these fields under their SerializedName keys; for example, modId is sent as
     * mood_id and msg as text.
     */
    public static class Argv implements Serializable {
        @SerializedName("role_id")
        public String roleId;

        @SerializedName("text")
        public String msg;

        @SerializedName("status")
        public int status;

        @SerializedName("image_id")
        public String imageId;

        @SerializedName("mood_id")
        public int modId;

        @SerializedName("is_back")
        public boolean isBack;

        @SerializedName("image_type")
        public int imageType;

        @SerializedName("pic_express_id")
        public String picExpressId;

        @SerializedName("image_bean_id")
        public String imageBeanId;

        @SerializedName("talk_back_index")
        public int talkBackIndex;

        @SerializedName("bubble_exp_res_id")
        public String bubbleExpResId;

        @SerializedName("bubble_exp_index")
        public int bubbleExpIndex;

        public Argv() {}

        /**
         * Sets every field except picExpressId and imageBeanId, which stay null.
         */
        public Argv(String roleId, String text, int status, String imageId, int moodId, boolean isBack, int imageType, int talkBackIndex, String bubbleExpResId, int bubbleExpIndex) {
            this.roleId = roleId;
            this.msg = text;
            this.status = status;
            this.imageId = imageId;
            this.modId = moodId;
            this.isBack = isBack;
            this.imageType = imageType;
            this.talkBackIndex = talkBackIndex;
            this.bubbleExpResId = bubbleExpResId;
            this.bubbleExpIndex = bubbleExpIndex;
        }

        /**
         * Expects the whole command JSON, not the argv object itself. A missing or non-object
         * "argv" falls back to an empty object, so each field takes the default given below. If s
         * is not valid JSON, the exception is printed and the fields keep their Java defaults, so
         * bubbleExpIndex is 0 in that case rather than -1.
         */
        public Argv(String s) {
            try {
                JSONObject o = new JSONObject(s).optJSONObject("argv");
                if (o == null) {
                    o = new JSONObject();
                }

                roleId = o.optString("role_id", "");
                msg = o.optString("text", "");
                status = o.optInt("status", 0);
                imageId = o.optString("image_id", "");
                modId = o.optInt("mood_id", 0);
                isBack = o.optBoolean("is_back", false);
                imageType = o.optInt("image_type", 0);
                picExpressId = o.optString("pic_express_id", "");
                imageBeanId = o.optString("image_bean_id", "");
                talkBackIndex = o.optInt("talk_back_index", 0);
                bubbleExpResId = o.optString("bubble_exp_res_id", "");
                // Unlike the other ints, this one defaults to -1, so a missing key can be told
                // apart from an explicit index 0.
                bubbleExpIndex = o.optInt("bubble_exp_index", -1);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
