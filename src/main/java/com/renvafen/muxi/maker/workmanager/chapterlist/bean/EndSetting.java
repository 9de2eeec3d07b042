/*
 * Describes how a chapter ends: whether and where it jumps automatically, the commands and
 * conditions attached to the end, and which kind of ending it is. Instances come from Gson through
 * the serialized names, from a JSON object through the parsing constructor, or from the field
 * constructor. getChapterEndType turns the stored end type into a display label. equals and
 * hashCode use the same eight fields, so two settings match only when every one of them does.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.bean;

import android.annotation.TargetApi;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.utils.ListUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.cmdevent.VarCompare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结尾设置
 * chapter_type;end_auto;end_proiles;end_cmd_list;end_is_use_condition;end_type
 */

public class EndSetting implements Serializable {

    /**
     * 章节类型
     */
    @SerializedName("chapter_type")
    public String chapterType;
    /**
     * 章节结束自动跳转
     */
    @SerializedName("end_auto")
    public int endAuto;
    /**
     * 自动跳转章节的id
     */
    @SerializedName("end_proiles")
    public String endProiles;
    /**
     * 结束指令集合
     */
    @SerializedName("end_cmd_list")
    public List<VarCompare> endCmdList;
    /**
     * 结束条件是否使用
     */
    @SerializedName("end_is_use_condition")
    public int endIsUseCondition;
    /**
     * end_type
     * 结尾类型:0:普通结局，1:欢乐结局，2:坏结局，3:角色死亡结局，其他数字:死亡结局
     */
    @SerializedName("end_type")
    public String endType = "0";
    /**
     * end_role_id结束的角色id特指角色死亡结局
     */
    @SerializedName("end_role_id")
    public String endRoleId;

    /**
     * Parsed from end_condition_list in the same way as endCmdList.
     */
    @SerializedName("end_condition_list")
    public List<VarCompare> endConditionList;

    /**
     * Both lists start empty so the JSON constructor can append to them.
     */
    public EndSetting() {
        endCmdList = new ArrayList<>();
        endConditionList = new ArrayList<>();
    }

    /**
     * Stores the given command list reference directly and leaves endConditionList null,
     * endIsUseCondition 0 and endType at its default "0".
     */
    public EndSetting(String chapterType, int endAuto, String endProiles, List<VarCompare> endCmdList) {
        this.chapterType = chapterType;
        this.endAuto = endAuto;
        this.endProiles = endProiles;
        this.endCmdList = endCmdList;
    }

    public EndSetting(JSONObject endObject) {
        // Runs the no-argument constructor first so both lists exist before any items are added.
        this();
        if (endObject != null) {
            chapterType = endObject.optString("chapter_type", "");
            endAuto = endObject.optInt("end_auto", 0);
            endProiles = endObject.optString("end_proiles", "");
            // A missing end_type gives an empty string, overriding the "0" default;
            // getChapterEndType then returns that empty string.
            endType = endObject.optString("end_type", "");
            endIsUseCondition = endObject.optInt("end_is_use_condition", 0);
            endRoleId = endObject.optString("end_role_id", "");


            // Each array element becomes a VarCompare in array order; an absent array leaves the
            // list empty.
            JSONArray endCmdArr = endObject.optJSONArray("end_cmd_list");
            if (endCmdArr != null) {
                for (int i = 0; i < endCmdArr.length(); i++) {
                    VarCompare varCompare = new VarCompare(endCmdArr.optJSONObject(i));
                    endCmdList.add(varCompare);
                }
            }
            JSONArray endConditionArr = endObject.optJSONArray("end_condition_list");
            if (endConditionArr != null) {
                for (int i = 0; i < endConditionArr.length(); i++) {
                    VarCompare varCompare = new VarCompare(endConditionArr.optJSONObject(i));
                    endConditionList.add(varCompare);
                }
            }
        }
    }

    public String getChapterEndType() {
        // Only all-digit values map to a label: "0" to "3" each get their own string, and any
        // other digit string, e.g. "7" or even "00", gets the death ending label; text such as
        // "abc" is returned unchanged.
        if (isChangeNmber(endType)) {
            if ("0".equals(endType)) {//普通结尾
                return ListUtils.getString(R.string.muxi_reader_normal_end);
            } else if ("1".equals(endType)) {//欢乐结尾
                return ListUtils.getString(R.string.muxi_reader_happy_end);
            } else if ("2".equals(endType)) {//坏结尾
                return ListUtils.getString(R.string.muxi_reader_bad_end);
            } else if ("3".equals(endType)) {//角色死亡
                return ListUtils.getString(R.string.muxi_reader_role_end);
            } else {//死亡结尾
                return ListUtils.getString(R.string.muxi_reader_deadth_end);
            }
        } else {
            return endType;
        }
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isChangeNmber(String str) {
        // Requires at least one digit and nothing else, so an empty string gives false; a null
        // argument throws NullPointerException.
        return str.matches("[0-9]+");
    }

    /**
     * The annotation marks the use of java.util.Objects, which Android provides from API level 19.
     */
    @Override
    @TargetApi(19)
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof EndSetting)) return false;

        EndSetting that = (EndSetting) o;

        // List fields compare element by element in order, so the result depends on
        // VarCompare.equals.
        return endAuto == that.endAuto
                && endIsUseCondition == that.endIsUseCondition
                && Objects.equals(chapterType, that.chapterType)
                && Objects.equals(endProiles, that.endProiles)
                && Objects.equals(endCmdList, that.endCmdList)
                && Objects.equals(endType, that.endType)
                && Objects.equals(endRoleId, that.endRoleId)
                && Objects.equals(endConditionList, that.endConditionList);

    }

    @Override
    @TargetApi(19)
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal settings get equal hash codes.
        return Objects.hash(chapterType, endAuto, endProiles, endCmdList, endIsUseCondition, endType,
                endRoleId, endConditionList);
    }
}
