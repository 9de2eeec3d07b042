/*
 * Holds one chapter's record as exchanged through Gson, whose SerializedName keys map each JSON
 * field to a public field. Chapters order by their sort position through compareTo, so a list of
 * them can be sorted with Collections.sort. Equality and hashing instead identify a chapter by its
 * id, name, type, sort, expression, roles and end setting. The three constants give the first,
 * normal and end values for the chapter type.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.bean;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.bean.ChartperExpressionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterInfoBean implements Serializable,Comparable<ChapterInfoBean> {

    //首个章节
    public static final int CHAPTER_FIRST_0 = 0;
    //普通章节
    public static final int CHAPTER_NORMAL_1 = 1;
    //结束章节
    public static final int CHAPTER_END_2 = 2;
    /**
     * 章节id
     */
    @SerializedName("chapter_id")
    public String chapterId;
    /**
     * 章节名字
     */
    @SerializedName("chapter_name")
    public String chapterName;
    /**
     * 章节类型
     */
    @SerializedName("chapter_type")
    public int chapterType;//章节类型

    /**
     * 数据版本
     */
    @SerializedName("data_ver")
    public int dataVer = 2;

    /**
     * 当前作品所用模板的版本号
     */
    @SerializedName("w_ver")
    public int wVer;

    /**
     * 章节排序
     */
    @SerializedName("chapter_sort")
    public int chapterSort;
    /**
     * 章节表情
     */
    @SerializedName("chapter_expression")
    public ChartperExpressionBean chartperExpression;
    /**
     * 章节登场人物 key
     */
    @SerializedName("roles")
    public List<String> roles;
    /**
     * end_setting
     * 结尾设置：chapter_type;end_auto;end_proiles;end_cmd_list;end_is_use_condition;end_type
     */
    @SerializedName("end_setting")
    public EndSetting endSetting;
    /**
     * chapter_bg_music
     * 章节背景音乐 key
     */
    @SerializedName("chapter_bg_music")
    public String chapterBgMusic;

    /**
     * chapter_bg_image
     * 章节背景图片 key
     */
    @SerializedName("chapter_bg_image")
    public String chapterBgImage;

    /**
     * 章节字数
     */
    @SerializedName("chapter_words")
    public int chapterWords;

    /**
     * Gson uses this no-argument constructor when building from JSON, so a payload without a roles
     * key still leaves a non-null empty list, and dataVer keeps its initial value.
     */
    public ChapterInfoBean(){
        roles = new ArrayList<>();
    }

    public ChapterInfoBean(String chapterId, String chapterName, int chapterType, int chapterSort, ChartperExpressionBean chartperExpression, List<String> roles, EndSetting endSetting, String chapterBgMusic, String chapterBgImage, int chapterWords) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterType = chapterType;
        this.chapterSort = chapterSort;
        this.chartperExpression = chartperExpression;
        // A null or empty roles argument is replaced with a fresh list, so roles is non-null after
        // construction. A non-empty list is kept as the same object, so later changes made by the
        // caller show up here.
        if(roles == null || roles.size() == 0){
            this.roles = new ArrayList<>();
        }else{
            this.roles = roles;
        }
        this.endSetting = endSetting;
        this.chapterBgMusic = chapterBgMusic;
        this.chapterBgImage = chapterBgImage;
        this.chapterWords = chapterWords;
    }


    @Override
    public int compareTo(ChapterInfoBean another) {
        // Subtracting the sort values gives the order: sorts 3 and 5 give -2, so the chapter with
        // sort 3 comes first. Equal sorts give 0 even when the ids differ, so a zero result does
        // not mean equals is true.
        return this.chapterSort - another.chapterSort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain ChapterInfoBean.
        if (o == null || getClass() != o.getClass()) return false;

        ChapterInfoBean that = (ChapterInfoBean) o;

        // Each nullable field counts as equal when both sides are null. dataVer, wVer, background
        // music, background image and word count are not compared.
        if (chapterId != null ? !chapterId.equals(that.chapterId) : that.chapterId != null) return false;
        if (chapterType != that.chapterType) return false;
        if (chapterSort != that.chapterSort) return false;
        if (chapterName != null ? !chapterName.equals(that.chapterName) : that.chapterName != null)
            return false;
        if (chartperExpression != null ? !chartperExpression.equals(that.chartperExpression) : that.chartperExpression != null)
            return false;
        if (roles != null ? !roles.equals(that.roles) : that.roles != null) return false;
        return endSetting != null ? endSetting.equals(that.endSetting) : that.endSetting == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, combined with the usual 31
        // multiplier, so equal chapters get equal hash codes.
        int result = chapterId != null ? chapterId.hashCode() : 0;
        result = 31 * result + (chapterName != null ? chapterName.hashCode() : 0);
        result = 31 * result + chapterType;
        result = 31 * result + chapterSort;
        result = 31 * result + (chartperExpression != null ? chartperExpression.hashCode() : 0);
        result = 31 * result + (roles != null ? roles.hashCode() : 0);
        result = 31 * result + (endSetting != null ? endSetting.hashCode() : 0);
        return result;
    }
}
