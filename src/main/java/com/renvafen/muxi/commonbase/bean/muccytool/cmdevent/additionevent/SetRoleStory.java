/*
 * Holds a set_role_story command (code 504) with a role id and an integer show type, in a nested
 * Argv mapped to "argv". The constructor sets the shared BaseEvent fields with an empty role id
 * and show type 0. setSetRoleStory replaces the desktop data map and Argv from the whole parsed
 * command, and Argv looks up "argv" itself.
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

public class SetRoleStory extends BaseEvent implements Serializable ,Cloneable{
    public static final int SET_ROLE_STORY_CODE = 504;
    public static final String SET_ROLE_STORY_NAME = "set_role_story";

    public SetRoleStory() {
        code = SET_ROLE_STORY_CODE;
        cmdKey = SET_ROLE_STORY_NAME;
        sort = 40;
        splitSort=46;
        v = new Argv("", 0);
    }

    @SerializedName("argv")
    public Argv v;

    public void setSetRoleStory(JSONObject jsonObject) {
        //pc_desktop_data
        String pcDeskTopDataJson = jsonObject.optString("pc_desktop_data");
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        pcDeskTopData = new Gson().fromJson(pcDeskTopDataJson, type);

        v = new Argv(jsonObject);
    }


    @Override
    public Object clone() {
        // Casts the result of BaseEvent's clone; nothing here clones v separately.
        return (SetRoleStory) super.clone();
    }

    public static class Argv implements Serializable,Cloneable {
        @SerializedName(value = "role_id")
        public String roleId;
        @SerializedName(value = "show_type")
        public int showType;

        public Argv(String roleId, int showType) {
            this.roleId = roleId;
            this.showType = showType;
        }

        public Argv(JSONObject jsonObject) {
            JSONObject args = jsonObject.optJSONObject("argv");
            roleId = args.optString("role_id", "");
            showType = args.optInt("show_type", 0);

        }

        /**
         * Object.clone copies roleId and showType field by field. The catch returns null only if
         * cloning is refused, and Argv implementing Cloneable rules that out.
         */
        protected Object clone() {
            Argv o = null;
            try {
                o = (Argv) super.clone();
            } catch (CloneNotSupportedException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return o;
        }
    }

}
