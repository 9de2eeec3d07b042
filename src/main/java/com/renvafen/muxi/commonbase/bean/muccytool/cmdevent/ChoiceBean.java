/*
 * Holds one choice entry: a title, two ids, a free-form desktop data map, a list of variable
 * comparisons and a list of bubble groups. It can be built empty or from a JSONObject. Each
 * element of the nested arrays goes, in array order, to the VarCompare or BaseBubbleGroup JSON
 * constructor. Parse errors are printed and swallowed, so a partly filled object comes back
 * instead of an exception.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.bubble.BaseBubbleGroup;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceBean implements Serializable {
    @SerializedName(value = "title")
    public String title;
    @SerializedName("i_id")
    public String iid;
    @SerializedName("s_id")
    public String sid;

    @SerializedName(value = "pc_desktop_data")
    public HashMap<String, Object> pcDeskTopData = new HashMap<>();


    @SerializedName(value = "conditions")
    public List<VarCompare> conditions;  // 条件
    @SerializedName(value = "sequence_list")
    public List<BaseBubbleGroup> sequence_list; // 事件(代码块）

    /**
     * Starts both lists empty so callers can add to them without null checks.
     */
    public ChoiceBean() {
        conditions = new ArrayList<>();
        sequence_list = new ArrayList<>();
    }

    /**
     * With a null json no field is set: conditions and sequence_list stay null, and only
     * pcDeskTopData keeps its empty initial map.
     */
    public ChoiceBean(JSONObject json) {
        if (json != null) {
            try {
                title = json.optString("title", "");
                iid = json.optString("i_id", "");
                sid = json.optString("s_id", "");
                //解析pc_desktop_data串
                String map = json.optString("pc_desktop_data");
                Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
                pcDeskTopData = new Gson().fromJson(map, type);

                conditions = new ArrayList<>();
                JSONArray conditionList = json.optJSONArray("conditions");
                if (conditionList != null) {
                    for (int i = 0, j = conditionList.length(); i < j; i++) {
                        conditions.add(new VarCompare(conditionList.getJSONObject(i)));
                    }
                }


                sequence_list = new ArrayList<>();
                // A missing sequence_list key throws JSONException here, unlike the optional
                // conditions array. The catch then leaves this list empty, while the fields read
                // earlier keep their values.
                JSONArray seqList = json.getJSONArray("sequence_list");
                if (seqList != null) {
                    for (int i = 0, j = seqList.length(); i < j; i++) {
                        sequence_list.add(new BaseBubbleGroup(seqList.getJSONObject(i)));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return "ChoiceBean{" +
                "title='" + title + '\'' +
                ", conditions=" + conditions +
                ", cmds=" + sequence_list +
                '}';
    }
}
