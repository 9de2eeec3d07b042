/*
 * Gson model of the project detail response. Top-level fields map JSON keys one for one, and
 * nested static classes describe the author, the tags, the update log, related games and team
 * members. DetailPresenter.loadDetail hands a parsed instance to the view's onData. log writes the
 * gname and then the whole object serialized back to JSON.
 */
package com.renvafen.muxi.detail.detail.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.main.book.bean.GameStatusOption;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.request.Loggable;

import java.util.List;

public class DetailBean implements Loggable {

    private static final String TAG = "DetailBean";

    /**
     * Gson matches each field by its SerializedName key, not its Java name, so a key string must
     * match the server's JSON exactly, whatever the field is called.
     */
    @SerializedName("tid")
    public String tid;
    @SerializedName("gindex")
    public String gindex;
    @SerializedName("author_uid")
    public String authorUid;
    @SerializedName("title")
    public String title;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("is_like")
    public String isLike;
    @SerializedName("complete_flag")
    public String completeFlag;
    @SerializedName("is_fav")
    public String isFav;
    @SerializedName("word_sum")
    public String wordSum;
    @SerializedName("user_crystal_num")
    public String userCrystalNum;
    @SerializedName("user_praise_num")
    public String userPraiseNum;
    @SerializedName("check_level")
    public String checkLevel;
    @SerializedName("description_short")
    public String descriptionShort;
    /**
     * Typed Object so that Gson accepts any JSON shape here: an object becomes a map, an array
     * becomes a list, a string stays a String and a number becomes a Double.
     */
    @SerializedName("description_long")
    public Object descriptionLong;
    @SerializedName("friendly_link")
    public Object friendlyLink;
    @SerializedName("is_follow")
    public String isFollow;
    @SerializedName("read_time")
    public String readTime;
    @SerializedName("is_praise")
    public String isPraise;
    @SerializedName("version")
    public String version;

    /**
     * Unlike the String-typed flags above, these are int, and they stay 0 when the key is absent
     * from the response.
     */
    @SerializedName("is_auto_buying")
    public int isAutoBuying;
    @SerializedName("crystal_month_num")
    public int crystalMonthNum;

    /**
     * Lists are left null, not empty, when their key is missing, so readers must check for null
     * before iterating.
     */
    @SerializedName("update_log")
    public List<UpdateLogBean> updateLog;
    @SerializedName("related_game")
    public List<RelatedGameBean> relatedGame;
    @SerializedName("team_info")
    public List<TeamInfoBean> teamInfoList;

    @SerializedName("tag_list")
    public List<TagListBean> tagList;
    @SerializedName("author_info")
    public AuthorInfoBean authorInfo;
    @SerializedName("game_node")
    public String gameNode;
    @SerializedName("gname")
    public String gname;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("fav_num")
    public int favNum;
    @SerializedName("praise_num")
    public int praiseNum;
    @SerializedName("share_num")
    public int shareNum;

    public static class AuthorInfoBean {
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("fans_num")
        public String fansNum;

        @SerializedName("list")
        public List<RelatedGameBean> list;
    }

    /**
     * Here tid is an int, while the outer DetailBean.tid is a String.
     */
    public static class TagListBean {
        @SerializedName("tid")
        public int tid;
        @SerializedName("tname")
        public String tname;
    }

    public static class UpdateLogBean {
        @SerializedName("update_time")
        public long updateTime;
        @SerializedName("update_word_num")
        public int updateWordNum;
        @SerializedName("update_content")
        public String updateContent;
    }

    /**
     * Used both for the top-level related_game list and for AuthorInfoBean.list.
     */
    public static class RelatedGameBean {
        @SerializedName("gindex")
        public int gindex;
        @SerializedName("gname")
        public String gname;
        /**
         * The 0 initializer survives parsing when complete_flag is missing, because Gson builds
         * this class through its no-argument constructor.
         */
        @SerializedName("complete_flag")
        public int complete_flag = 0;
        @SerializedName("thumb")
        public String thumb;
        @SerializedName("version")
        public int version;
        /**
         * Unlike the snake_case keys around it, this key is camelCase, so the JSON must spell it
         * gameStatusOption exactly.
         */
        @SerializedName("gameStatusOption")
        public GameStatusOption gameStatusOption;

    }

    public static class TeamInfoBean {
        @SerializedName("id")
        public int id;
        @SerializedName("create_time")
        public long createTime;
        @SerializedName("update_time")
        public long updateTime;
        @SerializedName("gindex")
        public int gindex;
        @SerializedName("userflag")
        public int userflag;
        @SerializedName("uid")
        public long uid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("user_duty")
        public String userDuty;
        @SerializedName("avatar")
        public String avatar;
    }


    @Override
    public void log() {
        LogUtils.log(TAG, "gname:" + gname);
        // Builds a fresh Gson on each call and serializes this whole bean, nested lists included,
        // so the log line grows with the response. Object-typed fields are written back in
        // whatever form Gson parsed them.
        LogUtils.log(TAG, new Gson().toJson(this));
    }
}
