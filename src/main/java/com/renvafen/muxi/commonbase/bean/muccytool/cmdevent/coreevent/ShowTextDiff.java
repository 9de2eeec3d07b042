/*
 * Holds a show_text_diff command (code 105), a dialogue bubble with several branches stored as a
 * list of ChoiceBean entries. It can start empty, wrap a given list, or be filled by
 * setShowTextDiff, which parses "pc_desktop_data" with Gson into a map and then builds v from the
 * "argv" object's "data" array. JSON failures are printed and swallowed, so after a failed parse
 * some fields may be updated while others keep their old values.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.ChoiceBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话气泡（多分支）
 */
public class ShowTextDiff extends BaseEvent implements Serializable {
    public static final int SHOW_TEXT_DIFF_CODE = 105;
    public static final String SHOW_TEXT_DIFF_FUNC_NAME = "show_text_diff";
    @SerializedName("argv")
    public Argv v;

    public ShowTextDiff() {
        code = SHOW_TEXT_DIFF_CODE;
        cmdKey = SHOW_TEXT_DIFF_FUNC_NAME;
        // v has no initializer, so this check always creates the Argv.
        if (v == null) {
            v = new Argv();
        }
    }

    public ShowTextDiff(List<ChoiceBean> mChoices) {
        code = SHOW_TEXT_DIFF_CODE;
        cmdKey = SHOW_TEXT_DIFF_FUNC_NAME;
        if (v == null) {
            v = new Argv();
        }
        // The caller's list is kept by reference, not copied.
        v.choices = mChoices;
    }

    /**
     * Null input is ignored; because pcDeskTopData is assigned first, a missing "argv" key changes
     * only pcDeskTopData and leaves v as it was.
     */
    public void setShowTextDiff(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String pd = jsonObject.optString("pc_desktop_data");
                Type t = new TypeToken<HashMap<String, Object>>() {}.getType();
                pcDeskTopData = new Gson().fromJson(pd, t);
                v = new Argv(jsonObject.getJSONObject("argv"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public Argv getV() {
        return v;
    }

    /**
     * A non-static inner class, so it needs an enclosing ShowTextDiff instance to be constructed.
     */
    public class Argv implements Serializable {
        @SerializedName("data")
        public List<ChoiceBean> choices;

        public Argv() {
        }

        public Argv(JSONObject o) {
            if (o == null) {
                return;
            }
            try {
                // A missing or non-array "data" throws here, so choices stays null.
                JSONArray dataArry = o.getJSONArray("data");
                if (dataArry != null) {
                    choices = new ArrayList<>();
                    int count = dataArry.length();
                    for (int i = 0; i < count; i++) {
                        // A non-object element throws and stops the loop; for [obj, obj, "x"]
                        // choices ends up holding the first two entries.
                        ChoiceBean choice = new ChoiceBean(dataArry.getJSONObject(i));
                        choices.add(choice);
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
