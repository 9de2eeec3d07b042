/*
 * Describes how a chapter ends: the jump flag, a short text, command and condition lists of
 * VarCompare, an ending type and a role id. It is filled either by Gson through the annotated
 * fields or by hand from an org.json JSONObject. getChapterEndType turns endType into display
 * text, mapping all-digit codes to string resources and passing other text through. equals and
 * hashCode cover the same eight fields.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import android.annotation.TargetApi;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述： 结局实体类
 */

public class EndSetting extends UiBean implements Serializable {

    /*章节类型 0:first,1:normal,2:end,3:child*/
    @SerializedName("chapter_type")
    public String chapterType;

    /*是否自动跳转*/
    @SerializedName("end_auto")
    public int endAuto;

    /*结局简介*/
    @SerializedName("end_proiles")
    public String endProiles;

    /*结局指令对比集合*/
    @SerializedName("end_cmd_list")
    public List<VarCompare> endCmdList;

    /*结局命令条件集合*/
    @SerializedName("end_condition_list")
    public List<VarCompare> endConditionList;

    /*命令条件是否使用，0：不使用，1：使用*/
    @SerializedName("end_is_use_condition")
    public int endIsUseCondition;

    /*结局类型
     *0：正常结局
     *1：好结局
     *2：坏结局
     *3：角色结局
     *其他数字：死亡结局
     *非数字时直接作为结局名称
     * */
    @SerializedName("end_type")
    public String endType = "0";

    /*人物结局 人物id*/
    @SerializedName("end_role_id")
    public String endRoleId;

    /**
     * Used by Gson; both lists start empty and endType keeps its "0" default.
     */
    public EndSetting() {
        this.endCmdList = new ArrayList<>();
        this.endConditionList = new ArrayList<>();
    }

    /**
     * Only these four fields are set; endConditionList stays null and endType keeps "0".
     */
    public EndSetting(String chapterType, int endAuto, String endProiles, List<VarCompare> endCmdList) {
        this.chapterType = chapterType;
        this.endAuto = endAuto;
        this.endProiles = endProiles;
        this.endCmdList = endCmdList;
    }


    /**
     * Missing keys fall back to the opt defaults: ints become 0, and end_type becomes an empty
     * string rather than the field default "0".
     */
    public EndSetting(JSONObject jsonObject) {
        // A null argument returns at once, leaving both lists null and endType at "0".
        if (jsonObject == null) {
            return;
        }

        chapterType = jsonObject.optString("chapter_type", "");
        endAuto = jsonObject.optInt("end_auto", 0);
        endProiles = jsonObject.optString("end_proiles", "");
        endType = jsonObject.optString("end_type", "");
        endIsUseCondition = jsonObject.optInt("end_is_use_condition", 0);
        endRoleId = jsonObject.optString("end_role_id", "");

        // The lists are created before parsing, so they are non-null even when the arrays are
        // absent.
        this.endCmdList = new ArrayList<>();
        this.endConditionList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("end_cmd_list");
        if (jsonArray != null) {
            // optJSONObject yields null for an element that is not an object, and that value is
            // handed to VarCompare as it is.
            for (int i = 0; i < jsonArray.length(); i++) {
                endCmdList.add(new VarCompare(jsonArray.optJSONObject(i)));
            }
        }

        jsonArray = jsonObject.optJSONArray("end_condition_list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                endConditionList.add(new VarCompare(jsonArray.optJSONObject(i)));
            }
        }
    }

    /**
     * Example: "2" gives the bad-end string; "12" is all digits but not 0 to 3, so it gives the
     * death-end string; "Lost" is returned unchanged. endType must not be null, because
     * isChangeNmber calls matches on it.
     */
    public String getChapterEndType() {
        if (isChangeNmber(endType)) {
            if ("0".equals(endType)) {
                return CommonUtils.getAppString(R.string.muxi_reader_normal_end);
            } else if ("1".equals(endType)) {
                return CommonUtils.getAppString(R.string.muxi_reader_happy_end);
            } else if ("2".equals(endType)) {
                return CommonUtils.getAppString(R.string.muxi_reader_bad_end);
            } else if ("3".equals(endType)) {
                return CommonUtils.getAppString(R.string.muxi_reader_role_end);
            } else {
                return CommonUtils.getAppString(R.string.muxi_reader_deadth_end);
            }
        } else {
            return endType;
        }
    }

    @Override
    public void log() {

    }

    /**
     * 判断是否为纯数字字符串。
     *
     * @param str 待检验字符串
     * @return true为纯数字，否则为false。
     */
    public static boolean isChangeNmber(String str) {
        // The + needs at least one digit, and matches must cover the whole string, so "12" passes
        // while "1a" and "-1" fail.
        String expr = "[0-9]+";
        boolean b = str.matches(expr);
        return b;
    }

    /**
     * True only when all eight fields match, using Objects.equals for the references; the
     * instanceof check lets a subclass equal an EndSetting. pcData is not compared.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof EndSetting))
            return false;
        EndSetting that = (EndSetting) o;
        return this.endAuto != that.endAuto || this.endIsUseCondition != that.endIsUseCondition
                || !Objects.equals(this.chapterType, that.chapterType)
                || !Objects.equals(this.endProiles, that.endProiles)
                || !Objects.equals(this.endCmdList, that.endCmdList)
                || !Objects.equals(this.endType, that.endType)
                || !Objects.equals(this.endRoleId, that.endRoleId)
                || !Objects.equals(this.endConditionList, that.endConditionList) ? false : true;
    }

    /**
     * Hashes the same eight fields as equals, so equal settings hash alike; java.util.Objects
     * needs API level 19, which is what the TargetApi marker records.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public int hashCode() {
        return Objects.hash(chapterType, endAuto, endProiles,
                endCmdList, endIsUseCondition, endType, endRoleId, endConditionList);
    }
}
