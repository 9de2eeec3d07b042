/*
 * A background-change command (code 201, key "change_bg") whose settings live in a nested Argv:
 * resource id, index, on/off status, fade-in and fade-out values, and a movement tween made of
 * single and double move settings. The no-arg constructor fills every level with defaults.
 * setChangeBg replaces them from the JSON "argv" object, where missing keys fall back to the same
 * defaults and a legacy "animation" key is translated into the fade fields. clone deep-copies the
 * whole tree by serialization, so edits to a copy's Argv never reach the original.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public class ChangeBg extends BaseEvent implements Serializable, Cloneable  {

    public static final String CHANGE_BGV1_FUNC_NAME = "change_bg"; // 背景 v1
    public static final int CHANGE_BGV1_CODE = 201;
    @SerializedName(value = "argv")
    public Argv v;

    /**
     * Default settings: empty resource id, index 0, status 1, no fades, and a tween whose single
     * and double parts carry their own defaults.
     */
    public ChangeBg() {
        super();
        this.code = CHANGE_BGV1_CODE;
        this.cmdKey = CHANGE_BGV1_FUNC_NAME;
        this.sort = 60;
        this.splitSort = 16;
        Argv.AnimationTween animationTween = new Argv.AnimationTween();
        this.v = new Argv("", 0, 1, 0, 0, animationTween);
    }

    /**
     * json must be non-null and contain an "argv" object, otherwise the Argv constructor throws
     * NullPointerException; the old Argv is discarded, not merged.
     */
    public void setChangeBg(JSONObject json) {
        //解析pc_desktop_data串
        String map = json.optString("pc_desktop_data");
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        pcDeskTopData = new Gson().fromJson(map, type);
        this.v = new Argv(json);
    }

    public String getResId() {
        return v.resId;
    }

    public void setResId(String resId) {
        v.resId = resId;
    }

    public static class Argv implements Serializable, Cloneable {

        @SerializedName(value = "res_id")
        public String resId;
        @SerializedName(value = "often_index")
        public int oftenIndex;
        @SerializedName(value = "status")
        public int status; // 状态 0关闭 1开启
        @SerializedName(value = "animation_fadein")
        public int animationFadein; // animation 动画
        @SerializedName(value = "animation_fadeout")
        public int animationFadeout; // animation 动画

        @SerializedName(value = "animation_tween")
        public AnimationTween animationTween;

        public Argv(String resId, int oftenIndex, int status, int animationFadein, int animationFadeout, AnimationTween animationTween) {
            this.resId = resId;
            this.oftenIndex = oftenIndex;
            this.status = status;
            this.animationFadein = animationFadein;
            this.animationFadeout = animationFadeout;
            this.animationTween = animationTween;
        }

        /**
         * Reads the nested "argv" object; missing keys default to an empty id, index 0, status 1
         * and zero fades, and a missing animation_tween object yields a default tween.
         */
        public Argv(JSONObject json) {
            JSONObject jsonArgv = json.optJSONObject("argv");
            resId = jsonArgv.optString("res_id", "");
            oftenIndex = jsonArgv.optInt("often_index", 0);
            status = jsonArgv.optInt("status", 1);
            // Legacy key; the default of -1 stands for absent and triggers no translation below.
            int animation = jsonArgv.optInt("animation", -1);
            animationFadein = jsonArgv.optInt("animation_fadein", 0);
            animationFadeout = jsonArgv.optInt("animation_fadeout", 0);
            //向前兼容处理
            if (animation == 0) {
                if (status == 0) {
                    animationFadeout = 4;
                } else if (status == 1) {
                    animationFadein = 4;
                }
            } else if (animation == 1000) {
                if (status == 0) {
                    animationFadeout = 1;
                } else if (status == 1) {
                    animationFadein = 1;
                }
            }
            // optJSONObject also returns null when the value is not an object, so a malformed
            // tween falls back to the defaults as well.
            if (jsonArgv.optJSONObject("animation_tween") == null) {
                animationTween = new AnimationTween();
            } else {
                animationTween = new AnimationTween(jsonArgv.optJSONObject("animation_tween"));
            }
        }

        /**
         * Shallow copy: the copy shares its animationTween instance with this Argv. Returns null
         * only if super.clone throws.
         */
        @Override
        protected Object clone() {
            Object object = null;
            try {
                object = super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return object;
        }

        /**
         * Movement settings: a style and an n value plus single and double move parameter sets;
         * both sets are present after either constructor, whatever moveStyle holds.
         */
        public static class AnimationTween implements Serializable, Cloneable {

            @SerializedName(value = "move_style")
            public int moveStyle;
            @SerializedName(value = "move_n_value")
            public int moveNValue;
            @SerializedName(value = "move_single")
            public AnimationSingleTween moveSingle;
            @SerializedName(value = "move_double")
            public AnimationDoubleTween moveDouble;

            public AnimationTween() {
                this.moveStyle = 0; // 运动方式
                this.moveNValue = 0; // n值
                this.moveSingle = new AnimationSingleTween();
                this.moveDouble = new AnimationDoubleTween();
            }

            /**
             * jsonObject must be non-null; each missing or non-object sub-entry gets its default
             * instance.
             */
            public AnimationTween(JSONObject jsonObject) {
                moveStyle = jsonObject.optInt("move_style", 0);
                moveNValue = jsonObject.optInt("move_n_value", 0);
                if (jsonObject.optJSONObject("move_single") == null) {
                    moveSingle = new AnimationSingleTween();
                } else {
                    moveSingle = new AnimationSingleTween(jsonObject.optJSONObject("move_single"));
                }
                if (jsonObject.optJSONObject("move_double") == null) {
                    moveDouble = new AnimationDoubleTween();
                } else {
                    moveDouble = new AnimationDoubleTween(jsonObject.optJSONObject("move_double"));
                }
            }

            /**
             * Shallow like Argv.clone: the copy shares moveSingle and moveDouble with this tween.
             */
            @Override
            protected Object clone() {
                Object object = null;
                try {
                    object = super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return object;
            }

            /**
             * Parameters for a single move; the time is kept as a string defaulting to "0", while
             * the other fields default to 1.
             */
            public static class AnimationSingleTween implements Serializable, Cloneable {

                @SerializedName(value = "move_direction")
                public int moveDirection; // 移动方向
                @SerializedName(value = "move_time")
                public String moveTime; // 移动时间
                @SerializedName(value = "move_speed_type")
                public int moveSpeedType; // 移动速度类
                @SerializedName(value = "wait_timeout")
                public int waitTimeout; // 等待超时

                public AnimationSingleTween() {
                    this.moveDirection = 1; // 移动方向
                    this.moveTime = "0"; // 移动时间
                    this.moveSpeedType = 1; // 移动速度类
                    this.waitTimeout = 1; // 等待超时
                }

                /**
                 * Each missing key takes the same default as the no-arg constructor, so a partial
                 * object differs from the defaults only in the keys it carries.
                 */
                public AnimationSingleTween(JSONObject jsonObject) {
                    moveDirection = jsonObject.optInt("move_direction", 1);
                    moveTime = jsonObject.optString("move_time","0");
                    moveSpeedType = jsonObject.optInt("move_speed_type", 1);
                    waitTimeout = jsonObject.optInt("wait_timeout", 1);
                }

                @Override
                protected Object clone() {
                    Object object = null;
                    try {
                        object = super.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    return object;
                }
            }

            /**
             * Parameters for a move out and back, with a separate time and speed type for each
             * leg; both times are strings.
             */
            public static class AnimationDoubleTween implements Serializable, Cloneable {

                @SerializedName(value = "move_direction")
                public int moveDirection; // 移动方向
                @SerializedName(value = "to_time")
                public String toTime; // 前进时间
                @SerializedName(value = "to_speed_type")
                public int toSpeedType; // 前进速度类
                @SerializedName(value = "back_time")
                public String backTime; // 后退时间
                @SerializedName(value = "back_speed_type")
                public int backSpeedType; // 后退速度类
                @SerializedName(value = "wait_timeout")
                public int waitTimeout; // 等待超时

                public AnimationDoubleTween() {
                    this.moveDirection = 1; // 移动方向
                    this.toTime = "0"; // 前进时间
                    this.toSpeedType = 1; // 前进速度类
                    this.backTime = "0"; // 后退时间
                    this.backSpeedType = 1; // 后退速度类
                    this.waitTimeout = 1; // 等待超时
                }

                /**
                 * Missing keys take the no-arg constructor's defaults: direction, both speed types
                 * and timeout 1, both times "0".
                 */
                public AnimationDoubleTween(JSONObject jsonObject) {
                    moveDirection = jsonObject.optInt("move_direction", 1);
                    toTime = jsonObject.optString("to_time","0");
                    toSpeedType = jsonObject.optInt("to_speed_type", 1);
                    backTime = jsonObject.optString("back_time","0");
                    backSpeedType = jsonObject.optInt("back_speed_type", 1);
                    waitTimeout = jsonObject.optInt("wait_timeout", 1);
                }

                @Override
                protected Object clone() {
                    Object object = null;
                    try {
                        object = super.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    return object;
                }
            }
        }
    }

    /**
     * Replaces BaseEvent's shallow clone with a serialization round trip, so Argv, its tween and
     * pcDeskTopData are all copied; each nested class implements Serializable for this. Returns
     * null if the stream write or read fails.
     */
    @Override
    public Object clone() {
        ChangeBg changeBg = null;
        try {
            // Write the object out to a byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);
            // Make an input stream from the byte array and read a copy of the object back in.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            changeBg = (ChangeBg) in.readObject();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return changeBg;
    }
}
