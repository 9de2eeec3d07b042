/*
 * Typed form of the story-line payload built in StoryLineRepository.fetchStoryLine. It holds the
 * user's achievement summary and the list of endings. SerializedName maps the snake_case JSON keys
 * to the fields, and Serializable lets the bean be passed through Java serialization.
 */
package com.renvafen.muxi.detail.storyline.data;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;

import java.io.Serializable;
import java.util.List;

public class StoryLineBean implements Serializable {

    @SerializedName("achieveMent")
    public AchieveMentBean achieveMent;
    @SerializedName("end_list")
    public List<EndListBean> endList;

    /**
     * Achievements and their times arrive as strings.
     */
    public class AchieveMentBean implements Serializable {
        @SerializedName("end_expert")
        public String endExpert;
        @SerializedName("end_expert_time")
        public String endExpertTime;
        @SerializedName("end_first_pass")
        public String endFirstPass;
        @SerializedName("end_first_pass_time")
        public String endFirstPassTime;
        @SerializedName("loyal_reader")
        public String loyalReader;
        @SerializedName("loyal_reader_time")
        public String loyalReaderTime;
        @SerializedName("project_id")
        public String projectId;
        @SerializedName("read_time")
        public String readTime;
        @SerializedName("speed_pass")
        public String speedPass;
        @SerializedName("speed_pass_time")
        public String speedPassTime;
        /**
         * These three fields have no SerializedName, so Gson matches them by their Java names.
         */
        public int allEndCount;
        public int crystalNum;
        public int userAchieveCount;
    }

    /**
     * Adds per-ending counts and flags to the inherited chapter fields.
     */
    public class EndListBean  extends ChapterInfoBean implements Serializable {
        @SerializedName("achieve_num")
        public int achieveNum;
        @SerializedName("achieve_time")
        public String achieveTime;
        @SerializedName("comment_num")
        public int commentNum;
        /**
         * The flags are kept as strings rather than booleans, in the same form that praiseChapter
         * sends isPraise.
         */
        @SerializedName("is_achieve")
        public String isAchieve;
        @SerializedName("is_first")
        public String isFirst;
        @SerializedName("is_praise")
        public String isPraise;
        @SerializedName("praise_num")
        public int praiseNum;

    }
}
