/*
 * One ending branch: a title, a list of VarCompare conditions and a list of SwitchEnd commands,
 * built from given values or parsed from JSON. The JSON constructor walks "conditions" and
 * "sequence_list" and builds each element with that element's own JSON constructor. SwitchEndList
 * builds these from its "data" array and reads the first command of each.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.VarCompare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//开关结束事件
public class EndSwitch implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("conditions")
    public List<VarCompare> conditions;

    @SerializedName("sequence_list")
    public List<SwitchEnd> cmds;

    public EndSwitch(String title, List<VarCompare> conditions, List<SwitchEnd> cmds){
        this.title = title;
        this.conditions = conditions;
        this.cmds = cmds;
    }

    /**
     * On null input all three fields stay null; otherwise both lists are non-null, and empty when
     * their array key is missing.
     */
    public EndSwitch(JSONObject jsonObject){
        if (jsonObject !=null){
            try {
                this.title = jsonObject.optString("title");

                conditions = new ArrayList<>();
                JSONArray conditionsArray = jsonObject.optJSONArray("conditions");
                if (conditionsArray!=null){
                    int L = conditionsArray.length();
                    for (int i = 0; i < L; i++) {
                        // getJSONObject throws JSONException for a non-object element; the catch
                        // below prints it and stops, keeping the title and any elements already
                        // added.
                        this.conditions.add(new VarCompare(conditionsArray.getJSONObject(i)));
                    }
                }
                cmds = new ArrayList<>();
                JSONArray sequenceList = jsonObject.optJSONArray("sequence_list");

                if (sequenceList != null) {
                    int L2 = sequenceList.length();
                    for (int i = 0; i < L2; i++) {
                        // Each element is handed whole to SwitchEnd, which reads its nested "argv"
                        // object.
                        this.cmds.add(new SwitchEnd(sequenceList.getJSONObject(i)));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
