/*
 * A multi-condition end block holding a title, a list of VarCompare conditions and a list of
 * SwitchEnd commands, built directly or parsed from JSON.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 多条件结束
public class EndSwitch implements Serializable {

    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "conditions")
    public List<VarCompare> conditions;
    @SerializedName(value = "sequence_list")
    public List<SwitchEnd> cmds;

    public EndSwitch(String title, List<VarCompare> conditions, List<SwitchEnd> cmds) {
        this.title = title;
        this.conditions = conditions;
        this.cmds = cmds;
    }

    /**
     * A null json leaves all three fields null; otherwise both lists are created non-null and stay
     * empty when their key is missing.
     */
    public EndSwitch(JSONObject json) {
        if (json != null) {
            try {
                title = json.optString("title");

                conditions = new ArrayList<>();
                JSONArray conditionList = json.optJSONArray("conditions");
                if (conditionList != null) {
                    for (int i = 0, j = conditionList.length(); i < j; i++) {
                        // getJSONObject throws JSONException for a non-object element; the catch
                        // then stops parsing, keeping the entries added so far, so cmds stays null
                        // if a condition fails.
                        conditions.add(new VarCompare(conditionList.getJSONObject(i)));
                    }
                }

                cmds = new ArrayList<>();
                JSONArray seqList = json.optJSONArray("sequence_list"); // 嵌套事件
                if (seqList != null) {
                    for (int i = 0, j = seqList.length(); i < j; i++) {
                        cmds.add(new SwitchEnd(seqList.getJSONObject(i)));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
