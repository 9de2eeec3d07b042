/*
 * Holds a show_shake command (code 501): a set of integer and string shake parameters plus a list
 * of integer target values, kept in Argv under "argv". The constructor sets the shared BaseEvent
 * fields and defaults with an empty target list. setShowShake replaces the desktop data map and
 * Argv from the whole parsed command. Argv reads the nested "argv" object itself and copies the
 * JSON array of targets element by element.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**show_shake
 */
public class ShowShake extends BaseEvent implements Serializable,Cloneable {
    public static final int SHOW_SHAKE_CODE = 501;
    public static final String SHOW_SHAKE_NAME = "show_shake";

    public ShowShake() {
        code = SHOW_SHAKE_CODE;
        cmdKey = SHOW_SHAKE_NAME;
        sort = 45;
        splitSort = 26;
        // These defaults match the JSON fallbacks except time, which is "" here but "0" when
        // parsed. targetValues is also empty here but stays null when a parsed command lacks
        // target_values.
        v = new Argv(1, 1, "", 1, 1, 1, 0, 0, new ArrayList<Integer>());
    }

    @SerializedName("argv")
    public Argv v;

    public void setShowShake(JSONObject jsonObject) {
        //pc_desktop_data
        String pcDeskTopDataJson = jsonObject.optString("pc_desktop_data");
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        pcDeskTopData = new Gson().fromJson(pcDeskTopDataJson, type);

        v = new Argv(jsonObject);
    }

    @Override
    public Object clone() {
        return (ShowShake) super.clone();
    }

    public static class Argv implements Serializable,Cloneable {
        @SerializedName(value = "index")
        public int index;

        @SerializedName(value = "time_index")
        public int timeIndex;

        @SerializedName(value = "time")
        public String time;

        @SerializedName(value = "rate")
        public int rate;

        @SerializedName(value = "max_dis")
        public int maxDis;

        @SerializedName(value = "wait_timeout")
        public int waitTimeout;

        /**
         * direction has no SerializedName, so Gson uses the field name "direction", which matches
         * the JSON key read in the constructor below.
         */
        public int direction;

        @SerializedName(value = "target_index")
        public int targetIndex;

        @SerializedName(value = "target_values")
        public List<Integer> targetValues;


        public Argv(int index, int timeIndex, String time, int rate, int maxDis, int waitTimeout, int direction, int targetIndex, List<Integer> targetValues) {
            this.index = index;
            this.timeIndex = timeIndex;
            this.time = time;
            this.rate = rate;
            this.maxDis = maxDis;
            this.waitTimeout = waitTimeout;
            this.direction = direction;
            this.targetIndex = targetIndex;
            this.targetValues = targetValues;
        }

        public Argv(JSONObject jsonObject) {
            JSONObject args = null;
            try {
                args = jsonObject.optJSONObject("argv");

                index = args.optInt("index", 1);
                timeIndex = args.optInt("time_index", 1);
                time = args.optString("time", "0");
                rate = args.optInt("rate", 1);
                maxDis = args.optInt("max_dis", 1);
                waitTimeout = args.optInt("wait_timeout", 1);
                direction = args.optInt("direction", 0);
                targetIndex = args.optInt("target_index", 0);

                // Only a present array creates the list. Each element goes through getInt, so a
                // non-numeric entry throws; the catch prints it and the list keeps the values read
                // so far.
                if (args.optJSONArray("target_values") != null) {
                    JSONArray targetValuesJson = args.optJSONArray("target_values");
                    if (targetValues == null) {
                        targetValues = new ArrayList<>();
                    } else {
                        targetValues.clear();
                    }
                    for (int i = 0; i < targetValuesJson.length(); i++) {
                        targetValues.add(targetValuesJson.getInt(i));
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
        /**
         * Object.clone copies fields one by one, so the clone shares the same targetValues list
         * with the original, and a change to one list shows in both. Returns null only if cloning
         * is refused.
         */
        protected Object clone() {
            Argv o = null;
            try {
                o = (Argv)super.clone();
            } catch (CloneNotSupportedException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return o;
        }

    }


}
