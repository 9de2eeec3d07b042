/*
 * Holds the choice list of a "show_text_diff" command event (code 105) in an inner Argv that Gson
 * maps to "argv", with the ChoiceBean list under "data". setShowTextDiff takes the full command
 * object and extracts "argv". The Argv constructor then builds one ChoiceBean for each entry of
 * the "data" array.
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

public class ShowTextDiff extends BaseEvent implements Serializable {
    public final static String SHOW_TEXT_DIFF_FUNC_NAME = "show_text_diff";
    public final static int SHOW_TEXT_DIFF_CODE = 105;

    @SerializedName("argv")
    public Argv v;

    public ShowTextDiff() {
        code = SHOW_TEXT_DIFF_CODE;
        cmdKey = SHOW_TEXT_DIFF_FUNC_NAME;
        v = new Argv();
    }

    /**
     * Stores the caller's list by reference rather than copying it.
     */
    public ShowTextDiff(List<ChoiceBean> choiceBeanList) {
        code = SHOW_TEXT_DIFF_CODE;
        cmdKey = SHOW_TEXT_DIFF_FUNC_NAME;
        if (v == null) {
            v = new Argv();
        }
        v.choices = choiceBeanList;
    }

    /**
     * A null argument is ignored, and a missing "argv" key only prints the JSONException, so the
     * current v stays in place.
     */
    public void setShowTextDiff(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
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
     * Because this is a non-static inner class, an Argv can only be created through an enclosing
     * ShowTextDiff instance.
     */
    public class Argv implements Serializable {
        public Argv() {
        }

        /**
         * If "data" is missing, choices stays null. A failing entry stops the loop, keeping the
         * entries already added; for example, three entries whose second is not an object leave
         * one choice.
         */
        public Argv(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null) {
                        choices = new ArrayList<>();
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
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
