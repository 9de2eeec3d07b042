/*
 * List of ending branches with code 118, key "switch_end_list" and sort 20. The argument block
 * holds a free-select flag and a list of EndSwitch branches. Parsing keeps a branch only if the id
 * of its first command matches a chapter id in the shared DataVersionConstants.projectInfo. The
 * project info must therefore be loaded before setSwitchEndList is called, or every branch is
 * dropped.
 */
package com.renvafen.muxi.maker.cmdevent.additionevent;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.constant.DataVersionConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//开关结束事件扩展
public class SwitchEndList extends BaseEvent implements Serializable {

    public  static  final int SWITCH_END_LIST_CODE =118;
    public  static  final String SWITCH_END_LIST_FUNC_NAME ="switch_end_list";

    @SerializedName("argv")
    public ArgV v;

    public SwitchEndList() {
        code = SWITCH_END_LIST_CODE;
        cmdKey = SWITCH_END_LIST_FUNC_NAME;
        sort = 20;
        v = new ArgV();
    }



    /**
     * Null input or a missing "argv" leaves the current v unchanged.
     */
    public void setSwitchEndList(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        try {
            this.v = new ArgV(jsonObject.getJSONObject("argv"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so each ArgV belongs to a SwitchEndList instance.
     */
    public class ArgV implements Serializable {
        @SerializedName("is_free_select")
        public int isFreeSelect;

        /**
         * Without an annotation, Gson uses the field name "data", the same key the JSON
         * constructor reads.
         */
        public List<EndSwitch> data;

        public ArgV() {
            data = new ArrayList<>();
        }

        /**
         * Null input leaves data null and isFreeSelect 0, unlike the no-arg constructor, which
         * gives an empty list.
         */
        public ArgV(JSONObject jsonObject) {
            if (jsonObject == null)
                return;
            try {
                this.isFreeSelect = jsonObject.optInt("is_free_select");

                // getJSONArray throws JSONException when "data" is missing; the catch below prints
                // it and leaves data null.
                JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                if (dataJsonArray != null) {
                    data = new ArrayList<>();
                    int L = dataJsonArray.length();
                    for (int i = 0; i < L; i++) {
                        // Each branch must have at least one command, because es.cmds.get(0) below
                        // throws IndexOutOfBoundsException on an empty sequence_list, and that
                        // exception is not caught here.
                        EndSwitch es = new EndSwitch(dataJsonArray.getJSONObject(i));
                        // keep only endings that point to an existing chapter
                        if(DataVersionConstants.projectInfo!=null&&DataVersionConstants.projectInfo.chapterInfoBeans!=null) {
                            for (int j = 0; j < DataVersionConstants.projectInfo.chapterInfoBeans.size(); j++) {
                                // Example: with chapter ids "a" and "b", a branch whose first
                                // command id is "b" is kept and one with "c" is dropped. If two
                                // chapters share an id, the matching branch is added twice.
                                if (DataVersionConstants.projectInfo.chapterInfoBeans.get(j).chapterId.equals(es.cmds.get(0).v.id)) {
                                    data.add(es);
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
