/*
 * Holds a role_fade_out command (code 204) whose only argument is an integer status, which starts
 * at 3. setRoleFadeOut reads the desktop data map and the inner "argv" object from a parsed
 * command and passes that inner object to Argv. Argv is a non-static inner class, so each Argv is
 * tied to the RoleFadeOut instance that created it.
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

import org.json.JSONException;
import org.json.JSONObject;

public class RoleFadeOut extends BaseEvent implements Serializable {
    public static final int ROLE_FADE_OUT_CODE = 204;
    public static final String PLAY_VOICEV1_FUNC_NAME = "role_fade_out";

    @SerializedName("argv")
    public Argv v;

    public RoleFadeOut() {
        sort = 35;
        code = ROLE_FADE_OUT_CODE;
        cmdKey = PLAY_VOICEV1_FUNC_NAME;
        splitSort = 51;
        v=new Argv();

    }

    /**
     * A null input is ignored. If "argv" is absent, getJSONObject throws and the exception is
     * printed. The previous Argv then stays, although pcDeskTopData has already been replaced.
     */
    public void setRoleFadeOut(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                //pc_desktop_data
                String pcDeskTopDataJson = jsonObject.optString("pc_desktop_data");
                Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                pcDeskTopData = new Gson().fromJson(pcDeskTopDataJson, type);

                v = new Argv(jsonObject.getJSONObject("argv"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public class Argv implements Serializable {

        @SerializedName("status")
        public int status = 3;


        public Argv() {

        }

        public Argv(JSONObject jsonObject) {
            if (jsonObject != null) {
                // A parsed status without the key becomes -1, not the field's initial 3.
                status = jsonObject.optInt("status", -1);
            }
        }

    }
}
