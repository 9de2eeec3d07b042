/*
 * Models the show-text command, with code 100 and key "show_text", whose arguments sit in a nested
 * Argv tied to the JSON "argv" object. setShowTextBean fills it from the whole command's JSON
 * text, and setParam fills it from the editor's BubbleMsgBean. The getters and setters read and
 * write the current Argv. The constructor always creates an empty Argv, so the accessors work
 * before any parsing.
 */
package com.renvafen.muxi.maker.cmdevent.coreevent;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.log.AppLogger;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.creatarea.bean.child.BubbleMsgBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowTextBean extends BaseEvent implements Serializable {
    public static final String SHOW_TEXT_FUNC_NAME = "show_text";
    public static final int SHOW_TEXT_CODE = 100;
    public static final String CORE_EVENT = "coreEvent";
    public static final String ADDITION_EVENT = "addtionEvent";
    private static final String TAG = "ShowTextBean";

    /**
     * Starts as CORE_EVENT, but setShowTextBean overwrites it with "" when the JSON has no
     * "cmd_type_ver".
     */
    @SerializedName("cmd_type_ver")
    public String cmdTypeVer = CORE_EVENT;

    @SerializedName("argv")
    public Argv v;

    public ShowTextBean() {
        super();
        code = SHOW_TEXT_CODE;
        cmdKey = SHOW_TEXT_FUNC_NAME;
        v = new Argv();
    }

    /**
     * Null or empty text leaves every field unchanged. Invalid JSON also leaves everything
     * unchanged, because the exception is raised before cmdTypeVer or v is assigned. The Argv
     * constructor parses the same string a second time.
     */
    public void setShowTextBean(String jsonObject) {
        try {
            if (!TextUtils.isEmpty(jsonObject)) {
                JSONObject object = new JSONObject(jsonObject);
                cmdTypeVer = object.optString("cmd_type_ver");
                v = new Argv(jsonObject);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public String getRoleId() {
        return v.roleId;
    }

    public void setRoleId(String roleId) {
        v.roleId = roleId;
    }

    public String getMsg() {
        return v.msg;
    }

    public void setMsg(String msg) {
        v.msg = msg;
    }

    public int getStatus() {
        return v.status;
    }

    public void setStatus(int status) {
        v.status = status;
    }

    public String getImageId() {
        return v.imageId;
    }

    public void setImageId(String imageId) {
        v.imageId = imageId;
    }

    public int getModId() {
        return v.modId;
    }

    public void setModId(int modId) {
        v.modId = modId;
    }

    public boolean getIsBack() {
        return v.isBack;
    }

    public void setIsBack(boolean isback) {
        v.isBack = isback;
    }

    public int getImageType() {
        return v.imageType;
    }

    public void setImageType(int imageType) {
        v.imageType = imageType;
    }

    public void setPicExpressId(String picExpressId) {
        v.picExpressId = picExpressId;
    }

    public String getPicExpressId() {
        return v.picExpressId;
    }

    public void setImageBeanId(String imageBeanId) {
        v.imageBeanId = imageBeanId;
    }

    public String getImageBeanId() {
        return v.imageBeanId;
    }

    /**
     * A null bean is logged and ignored. A bean with a null role is logged too, but every field
     * except roleId is still copied, so the previous roleId stays. isBack and imageType are always
     * reset to false and 0 whatever the bean holds. A numeric role id of 12, for example, is
     * stored as "12".
     */
    public void setParam(BubbleMsgBean msgBean) {
        if (msgBean == null || msgBean.role == null) {
            AppLogger.d(TAG,"ui data is error");
            if (msgBean == null) {
                return;
            }
        } else {
            setRoleId(String.valueOf(msgBean.role.roleid));
        }
        setMsg(msgBean.msg);
        setStatus(msgBean.status);
        setImageId(msgBean.imageId);
        setModId(msgBean.modId);
        setIsBack(false);
        setImageType(0);
        setPicExpressId(msgBean.picExpressId);
        setImageBeanId(msgBean.imageBeanId);
    }

    /**
     * Argument block of the command. JSON "text" maps to msg and "mood_id" maps to modId.
     */
    public static class Argv implements Serializable {
        public Argv() {
        }

        /**
         * picExpressId and imageBeanId are not parameters, so they stay null.
         */
        public Argv(String roleId, String msg, int status, String imageId, int modId, boolean isBack, int imageType) {
            this.roleId = roleId;
            this.msg = msg;
            this.status = status;
            this.imageId = imageId;
            this.modId = modId;
            this.isBack = isBack;
            this.imageType = imageType;
        }

        /**
         * Takes the whole command JSON and reads its "argv" child. When that child is missing,
         * every field gets its default: empty strings, 0 and false. For example,
         * {"argv":{"text":"hi"}} gives msg "hi", roleId "", status 0 and isBack false. On invalid
         * JSON the exception is logged and all fields keep Java defaults (null, 0, false).
         */
        public Argv(String jsonObject) {
            try {
                JSONObject object = new JSONObject(jsonObject);
                JSONObject argv = object.optJSONObject("argv");
                if (argv == null) {
                    argv = new JSONObject();
                }
                roleId = argv.optString("role_id", "");
                msg = argv.optString("text", "");
                status = argv.optInt("status", 0);
                imageId = argv.optString("image_id", "");
                modId = argv.optInt("mood_id", 0);
                isBack = argv.optBoolean("is_back", false);
                imageType = argv.optInt("image_type", 0);
                picExpressId = argv.optString("pic_express_id", "");
                imageBeanId = argv.optString("image_bean_id", "");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }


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

    }

}
