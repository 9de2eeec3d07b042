/*
 * Holds one chapter of a work as Gson-mapped fields: identity, type, sort order, expression,
 * roles, ending settings, background media, word count and per-role talk entries keyed by role id.
 * The no-argument constructor starts with empty collections, and the full constructor fills every
 * field except the talk map. equals and hashCode use the same subset of fields, while compareTo
 * orders by chapterSort alone.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述： 章节信息 实体类 UI界面处理信息
 */
public class ChapterInfoBean extends UiBean implements Serializable, Comparable<ChapterInfoBean> {
    /**
     * Values for chapterType: 0 to 3 match the first, normal, end and child kinds listed in that
     * field's comment.
     */
    public static final int CHAPTER_FIRST_0 = 0;
    public static final int CHAPTER_NORMAL_1 = 1;
    public static final int CHAPTER_END_2 = 2;
    public static final int CHAPTER_CHILD_3 = 3;
    @SerializedName("w_ver")
    public int wVer;
    /**
     * Starts at 10, and Gson keeps it when the key is absent, since Gson builds the object through
     * the no-argument constructor and field initializers run there.
     */
    @SerializedName("data_ver")
    public int dataVer = 10;
    @SerializedName("show_animation")
    public int showAnimation = 1;//默认1
    @SerializedName("show_bg_move")
    public int showBgMove = 1;//默认显示

    /*章节id*/
    @SerializedName("chapter_id")
    public String chapterId;
    /*章节名称*/
    @SerializedName("chapter_name")
    public String chapterName;
    /*章节类型 0:first,1:normal,2:end,3:child*/
    @SerializedName("chapter_type")
    public int chapterType;
    /*章节序号*/
    @SerializedName("chapter_sort")
    public int chapterSort;
    /*章节表情*/
    @SerializedName("chapter_expression")
    public ChartperExpressionBean chartperExpression;
    /*章节角色*/
    @SerializedName("roles")
    public List<String> roles;
    /*章节结局设置*/
    @SerializedName("end_setting")
    public EndSetting endSetting;
    /*章节背景音乐*/
    @SerializedName("chapter_bg_music")
    public String chapterBgMusic;
    /*背景图*/
    @SerializedName("chapter_bg_image")
    public String chapterBgImage;
    /*章节字数*/
    @SerializedName("chapter_words")
    public int chapterWords;
    /*key=role_id,value=实体类*/
    @SerializedName("role_talk_list")
    public Map<String, RoleTalkInfo> roleTalkList;

    /**
     * Empty collections let callers add roles or talk entries without a null check; JSON keys that
     * are present overwrite them.
     */
    public ChapterInfoBean() {
        roles = new ArrayList<>();
        roleTalkList = new HashMap<>();
    }


    /**
     * roleTalkList is not assigned here and stays null, unlike with the no-argument constructor;
     * wVer and dataVer keep their initial values.
     */
    public ChapterInfoBean(String chapterId, String chapterName, int chapterType, int chapterSort, ChartperExpressionBean chartperExpression, List<String> roles, EndSetting endSetting, String chapterBgMusic, String chapterBgImage, int chapterWords, int showAnimation, int showBgMove) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterType = chapterType;
        this.chapterSort = chapterSort;
        this.chartperExpression = chartperExpression;
        // A null or empty list is replaced by a fresh ArrayList; any other list is stored as the
        // same reference, so later changes by the caller show up here.
        if (roles == null || roles.size() == 0) {
            this.roles = new ArrayList<>();
        } else {
            this.roles = roles;
        }
        this.endSetting = endSetting;
        this.chapterBgMusic = chapterBgMusic;
        this.chapterBgImage = chapterBgImage;
        this.chapterWords = chapterWords;
        this.showAnimation = showAnimation;
        this.showBgMove = showBgMove;
    }

    /**
     * Chapters are equal when id, type, sort, name, expression, roles, talk map and ending
     * settings all match; the version fields, display flags, background media, word count and
     * pcData are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChapterInfoBean that = (ChapterInfoBean) o;

        if (chapterId != null ? !chapterId.equals(that.chapterId) : that.chapterId != null) return false;
        if (chapterType != that.chapterType) return false;
        if (chapterSort != that.chapterSort) return false;
        if (chapterName != null ? !chapterName.equals(that.chapterName) : that.chapterName != null)
            return false;
        if (chartperExpression != null ? !chartperExpression.equals(that.chartperExpression) : that.chartperExpression != null)
            return false;
        if (roles != null ? !roles.equals(that.roles) : that.roles != null) return false;
        if (roleTalkList != null ? !roleTalkList.equals(that.roleTalkList) : that.roleTalkList != null)
            return false;
        return endSetting != null ? endSetting.equals(that.endSetting) : that.endSetting == null;

    }

    /**
     * Combines the same eight fields as equals, so equal chapters hash alike.
     */
    @Override
    public int hashCode() {
        int result = chapterId != null ? chapterId.hashCode() : 0;
        result = 31 * result + (chapterName != null ? chapterName.hashCode() : 0);
        result = 31 * result + chapterType;
        result = 31 * result + chapterSort;
        result = 31 * result + (chartperExpression != null ? chartperExpression.hashCode() : 0);
        result = 31 * result + (roles != null ? roles.hashCode() : 0);
        result = 31 * result + (endSetting != null ? endSetting.hashCode() : 0);
        result = 31 * result + (roleTalkList != null ? roleTalkList.hashCode() : 0);
        return result;
    }

    @Override
    public void log() {
    }

    /**
     * Ascending by chapterSort: sorts 3 and 5 give 3 - 5 = -2, so this chapter comes first;
     * chapters with the same sort compare as 0 even when equals is false.
     */
    @Override
    public int compareTo(ChapterInfoBean o) {
        return this.chapterSort - o.chapterSort;
    }
}
