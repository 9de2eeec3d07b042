/*
 * Models the switch_end_list event (code 0x76): a list of branch entries plus display options such
 * as free selection, end-chapter tips, effect type and fade times. ArgV turns each element of the
 * "data" array into an EndSwitch. It keeps an entry only when its target chapter appears in the
 * shared QcMakerConstant.sChapterListInfo, so that list must be loaded before parsing.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describetion:分支列表 type:0x76
 */
public class SwitchEndList extends BaseEvent implements Serializable {
    public static final int SWITCH_END_LIST_CODE = 0x76;
    public static final String SWITCH_END_LIST_FUNC_NAME = "switch_end_list";
    @SerializedName("argv")
    public ArgV v;

    public SwitchEndList() {
        this.code = SWITCH_END_LIST_CODE;
        this.cmdKey = SWITCH_END_LIST_FUNC_NAME;
        this.sort = 25;
        this.splitSort = 56;
        v = new ArgV();
    }

    public void setSwitchEndList(JSONObject json) {
        if (json != null) {
            try {
                String pcDeskTopDataStr = json.optString("pc_desktop_data");
                Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                // Gson returns null for the empty string optString gives when pc_desktop_data is
                // absent; a later JSONException from argv leaves this map replaced and v
                // unchanged.
                this.pcDeskTopData = new Gson().fromJson(pcDeskTopDataStr, type);
                this.v = new ArgV(json.getJSONObject("argv"));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * As a non-static inner class, each ArgV holds a reference to its enclosing SwitchEndList and
     * cannot be created without one.
     */
    public class ArgV implements Serializable {
        public List<EndSwitch> data;

        @SerializedName("is_free_select")
        public int isFreeSelect;
        @SerializedName("is_show_end_chapter_tips")
        public int isShowEndChapterTips;
        @SerializedName("effect_type")
        public int effectType;
        @SerializedName("fade_in_time")
        public String fadeInTime;
        @SerializedName("fade_out_time")
        public String fadeOutTime;

        public ArgV() {
            this.data = new ArrayList<>();
        }

        /**
         * Unlike the no-argument constructor, this does not create data up front, so a null json
         * or a missing "data" array leaves data null.
         */
        public ArgV(JSONObject json) {
            if (json == null)
                return;
            try {
                this.isFreeSelect = json.optInt("is_free_select");
                this.isShowEndChapterTips = json.optInt("is_show_end_chapter_tips");
                this.effectType = json.optInt("effect_type");
                this.fadeInTime = json.optString("fade_in_time");
                this.fadeOutTime = json.optString("fade_out_time");
                JSONArray array = json.getJSONArray("data");
                if (array == null)
                    return;
                data = new ArrayList<>();
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    EndSwitch endSwitch = new EndSwitch(array.getJSONObject(i));
                    // With no chapter list loaded, every entry is skipped and data ends up an
                    // empty list.
                    if (QcMakerConstant.sChapterListInfo == null
                            || QcMakerConstant.sChapterListInfo.chapterInfoBeans == null){
                        continue;
                    }
                    // 只保留目标章节存在于当前章节列表中的分支
                    for (int j = 0; j < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); j++){
                        // The target is the id in the first element of endSwitch.cmds, and an
                        // entry is added once per matching chapter, so duplicate chapter ids add
                        // it repeatedly. Example: with chapters A and B, entries targeting B and C
                        // leave data holding only the B entry.
                        if (QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(j).chapterId.equals(
                                endSwitch.cmds.get(0).v.id)){
                            data.add(endSwitch);
                        }
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
