/*
 * Holds one choice option: a title, two ids, VarCompare conditions and BaseBubbleGroup sequences.
 * Gson reads it through the SerializedName keys, or it is parsed from an org.json object. The
 * no-arg constructor gives empty lists. The JSON constructor fills fields in order, turning
 * missing strings into "" and missing arrays into empty lists.
 */
package com.renvafen.muxi.maker.cmdevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.bubble.BaseBubbleGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
选项实体类
 */
public class ChoiceBean implements Serializable {

    /**
     * The strings stay null; only the two lists are created, so callers can add to them without
     * null checks.
     */
    public ChoiceBean() {
        conditions = new ArrayList<>();
        sequence_list = new ArrayList<>();
    }

    /**
     * A null obj leaves every field null, both lists included.
     */
    public ChoiceBean(JSONObject obj) {
        if (obj != null) {
            try {
                title = obj.optString("title", "");
                iid = obj.optString("i_id", "");
                sid = obj.optString("s_id", "");

                conditions = new ArrayList<>();
                JSONArray conditionArray = obj.optJSONArray("conditions");
                if (conditionArray != null) {
                    int length = conditionArray.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws if an element is not an object, and the catch keeps
                        // what was parsed so far. If that happens while reading conditions,
                        // sequence_list is never assigned and stays null.
                        JSONObject elemt = conditionArray.getJSONObject(i);
                        conditions.add(new VarCompare(elemt));
                    }
                }

                sequence_list = new ArrayList<>();
                JSONArray eventArray = obj.optJSONArray("sequence_list");
                if (eventArray != null) {
                    int length = eventArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject elemt = eventArray.getJSONObject(i);
                        sequence_list.add(new BaseBubbleGroup(elemt));
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    //选择内容
    @SerializedName("title")
    public String title;
    //指令唯一标识
    @SerializedName("i_id")
    public String iid;
    //序列唯一标识
    @SerializedName("s_id")
    public String sid;
    //变量数据比较数组
    @SerializedName("conditions")
    public List<VarCompare> conditions;
    //指令执行序列
    @SerializedName("sequence_list")
    public List<BaseBubbleGroup> sequence_list;

    /**
     * Leaves out iid and sid, and prints sequence_list under the label cmds.
     */
    @Override
    public String toString() {
        return "ChoiceBean{" +
                "title='" + title + '\'' +
                ", conditions=" + conditions +
                ", cmds=" + sequence_list +
                '}';
    }
}
