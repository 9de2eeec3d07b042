/*
 * Holds the arguments of a "compare_if" command event (code 130) as a list of ChoiceBean entries.
 * The list lives in an inner Argv object, which Gson maps to the "argv" key, with the list under
 * "data". The event can be built empty, built from a ready list, or filled later from parsed JSON
 * through setCompareId, which hands the nested "argv" object to the Argv parser.
 */
package com.renvafen.muxi.maker.cmdevent.coreevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.cmdevent.ChoiceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareIf extends BaseEvent implements Serializable {
    public static final String COMPARE_IF_FUNC_NAME = "compare_if";
    public static final int COMPARE_IF_CODE = 130;

    @SerializedName("argv")
    public Argv v;

    public CompareIf() {
        code = COMPARE_IF_CODE;
        cmdKey = COMPARE_IF_FUNC_NAME;
        v = new Argv();
    }

    /**
     * The given list is stored by reference, not copied, so later changes the caller makes to it
     * show up in this event.
     */
    public CompareIf(List<ChoiceBean> choiceBeanList) {
        code = COMPARE_IF_CODE;
        cmdKey = COMPARE_IF_FUNC_NAME;
        if (v == null) {
            v = new Argv();
        }
        v.choices = choiceBeanList;
    }

    public Argv getV() {
        return v;
    }

    /**
     * Expects the whole command object; for example {"argv":{"data":[{..},{..}]}} yields two
     * choices. If "argv" is absent, the JSONException is only printed and the previous v is kept,
     * and a null input is ignored.
     */
    public void setCompareId(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                v = new Argv(jsonObject.getJSONObject("argv"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * This is a non-static inner class, so each Argv is tied to an enclosing CompareIf instance.
     */
    public class Argv implements Serializable {
        public Argv() {
        }

        public Argv(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null) {
                        choices = new ArrayList<>();
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            // A non-object entry throws inside the loop, so the list keeps only
                            // the entries parsed before it.
                            choices.add(new ChoiceBean(jsonArray.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        @SerializedName("data")
        public List<ChoiceBean> choices;
    }
}
