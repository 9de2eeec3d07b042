/*
 * Holds a compare_if command (code 130) whose argument is a list of ChoiceBean choices, built
 * empty, from a caller's list, or from JSON. setCompareId parses the "pc_desktop_data" string with
 * Gson into a string-keyed map, then rebuilds v from the "argv" object, whose "data" array the
 * inner Argv constructor turns into ChoiceBean entries. JSON errors are printed and swallowed, so
 * a failed parse can leave some fields updated and others unchanged.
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
 * 判断
 */
public class CompareIf extends BaseEvent implements Serializable {
    public static final int COMPARE_IF_CODE = 130;
    public static final String COMPARE_IF_FUNC_NAME = "compare_if";

    @SerializedName("argv")
    public Argv v;

    public CompareIf() {
        code = COMPARE_IF_CODE;
        cmdKey = COMPARE_IF_FUNC_NAME;
        v = new Argv();
    }

    /**
     * v has no initializer, so it is always null here and a fresh Argv is created; the list is
     * stored by reference, so later edits to the caller's list show through v.choices.
     */
    public CompareIf(List<ChoiceBean> mChoices) {
        code = COMPARE_IF_CODE;
        cmdKey = COMPARE_IF_FUNC_NAME;
        if (v == null) {
            v = new Argv();
        }
        v.choices = mChoices;
    }

    public Argv getV() {
        return v;
    }

    /**
     * Null input does nothing; pcDeskTopData is set before "argv" is read, so a missing "argv" key
     * updates pcDeskTopData but keeps the old v.
     */
    public void setCompareId(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String pd = jsonObject.optString("pc_desktop_data");
                Type t = new TypeToken<HashMap<String, Object>>() {}.getType();
                // A malformed string here raises a Gson exception, which is not a JSONException
                // and so is not caught below.
                pcDeskTopData = new Gson().fromJson(pd, t);
                v = new Argv(jsonObject.getJSONObject("argv"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    /**
     * Being a non-static inner class, each Argv can only be created through an enclosing CompareIf
     * instance.
     */
    public class Argv implements Serializable {
        @SerializedName("data")
        public List<ChoiceBean> choices;

        public Argv() {}

        public Argv(JSONObject o) {
            if (o != null) {
                try {
                    // A missing or non-array "data" throws, leaving choices null.
                    JSONArray dataArry = o.getJSONArray("data");
                    if (dataArry != null) {
                        choices = new ArrayList<>();
                        int count = dataArry.length();
                        for (int i = 0; i < count; i++) {
                            // Each element must be an object: for [obj, 5, obj] the second element
                            // throws, and choices keeps just the first entry.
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

}
