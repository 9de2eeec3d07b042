/*
 * Gson-mapped model of one page of comment data: top-level paging counters, author and thumbnail
 * strings, and two nested groups, excellent and newest. Each group has its own total, page count,
 * page number and list of comments, and both lists hold the same Comment type, so one renderer can
 * serve either. Gson fills fields by the keys in the @SerializedName annotations, so the key
 * string, not the Java field name, decides what is read. Every field has a plain getter and setter
 * with no checks, so any value, including null, is accepted.
 */
package com.renvafen.muxi.detail.comment.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class CommentsBean {

    /**
     * The page and count fields are plain ints; when the JSON omits a key they keep the Java
     * default, so they read 0 rather than failing.
     */
    @SerializedName("page")
    private int page;
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("gindex")
    private int gindex;
    @SerializedName("total_comment")
    private int totalComment;
    /**
     * The three totals are stored independently; nothing here checks that totalNewestComment plus
     * totalExComment equals totalComment.
     */
    @SerializedName("total_newest_comment")
    private int totalNewestComment;
    @SerializedName("total_ex_comment")
    private int totalExComment;
    /**
     * String fields stay null when their key is absent, so readers must null-check authorNickname,
     * gname and thumbnail before use.
     */
    @SerializedName("author_nickname")
    private String authorNickname;
    @SerializedName("gname")
    private String gname;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * excellent and newest stay null until Gson sees their keys or a setter is called; unlike the
     * lists inside them, they get no default instance.
     */
    @SerializedName("excellent")
    private ExcellentBean excellent;
    @SerializedName("newest")
    private NewestBean newest;

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getTotalPage() {
        return this.totalPage;
    }

    public final void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public final int getGindex() {
        return this.gindex;
    }

    public final void setGindex(int gindex) {
        this.gindex = gindex;
    }

    public final int getTotalComment() {
        return this.totalComment;
    }

    public final void setTotalComment(int totalComment) {
        this.totalComment = totalComment;
    }

    public final int getTotalNewestComment() {
        return this.totalNewestComment;
    }

    public final void setTotalNewestComment(int totalNewestComment) {
        this.totalNewestComment = totalNewestComment;
    }

    public final int getTotalExComment() {
        return this.totalExComment;
    }

    public final void setTotalExComment(int totalExComment) {
        this.totalExComment = totalExComment;
    }

    public final String getAuthorNickname() {
        return this.authorNickname;
    }

    public final void setAuthorNickname(String authorNickname) {
        this.authorNickname = authorNickname;
    }

    public final String getGname() {
        return this.gname;
    }

    public final void setGname(String gname) {
        this.gname = gname;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final ExcellentBean getExcellent() {
        return this.excellent;
    }

    public final void setExcellent(ExcellentBean excellentBean) {
        this.excellent = excellentBean;
    }

    public final NewestBean getNewest() {
        return this.newest;
    }

    public final void setNewest(NewestBean newestBean) {
        this.newest = newestBean;
    }

    /**
     * Same fields and JSON keys as NewestBean, kept as a separate class; its list items reuse
     * NewestBean.Comment, so code that renders a Comment works for both groups.
     */
    public static final class ExcellentBean {

        @SerializedName("total")
        private int total;
        @SerializedName("totalPages")
        private int totalPages;
        @SerializedName("page")
        private int page;
        /**
         * Starts as an empty list, so a new group, or one whose JSON lacks a list key, iterates as
         * empty instead of throwing; Gson builds these classes through their implicit no-arg
         * constructor, which runs this initializer.
         */
        @SerializedName("list")
        private List<NewestBean.Comment> list = new ArrayList();

        public final int getTotal() {
            return this.total;
        }

        public final void setTotal(int total) {
            this.total = total;
        }

        public final int getTotalPages() {
            return this.totalPages;
        }

        public final void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public final int getPage() {
            return this.page;
        }

        public final void setPage(int page) {
            this.page = page;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or clearing the result changes
         * this bean.
         */
        public final List<NewestBean.Comment> getList() {
            return this.list;
        }

        /**
         * Replaces the list reference as given; passing null drops the empty default, and getList
         * then returns null.
         */
        public final void setList(List<NewestBean.Comment> list) {
            this.list = list;
        }
    }

    /**
     * Paging values are taken as delivered, with no check that page lies within totalPages or that
     * the list size matches total.
     */
    public static final class NewestBean {

        @SerializedName("total")
        private int total;
        @SerializedName("totalPages")
        private int totalPages;
        @SerializedName("page")
        private int page;
        @SerializedName("list")
        private List<Comment> list = new ArrayList();

        public final int getTotal() {
            return this.total;
        }

        public final void setTotal(int total) {
            this.total = total;
        }

        public final int getTotalPages() {
            return this.totalPages;
        }

        public final void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public final int getPage() {
            return this.page;
        }

        public final void setPage(int page) {
            this.page = page;
        }

        public final List<Comment> getList() {
            return this.list;
        }

        public final void setList(List<Comment> list) {
            this.list = list;
        }

        /**
         * One comment entry used by both groups: author uid, avatar and nickname, numeric id and
         * praise count, content, reply text with the replied-to nickname, time, topic name and a
         * praise flag.
         */
        public static final class Comment {

            @SerializedName("uid")
            private String uid;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("nickname")
            private String nickname;
            /**
             * commentId and praiseNum are ints, so a JSON value that is not an integer within int
             * range makes parsing fail.
             */
            @SerializedName("comment_id")
            private int commentId;
            @SerializedName("praise_num")
            private int praiseNum;
            @SerializedName("comment_content")
            private String commentContent;
            @SerializedName("comment_reply")
            private String commentReply;
            /**
             * The key is matched exactly as spelled in the annotation, independent of the field
             * name; changing that string stops this field from being filled.
             */
            @SerializedName("comment_relpy_nickname")
            private String commentReplyNickname;
            /**
             * Time is kept as the raw string; no parsing or format check happens here.
             */
            @SerializedName("comment_time")
            private String commentTime;
            @SerializedName("topic_name")
            private String topicName;
            /**
             * Stored as an int, not a boolean, so Gson expects a JSON number here; its getter is
             * isPraise() and its setter is setPraise().
             */
            @SerializedName("is_praise")
            private int isPraise;

            public final String getUid() {
                return this.uid;
            }

            public final void setUid(String uid) {
                this.uid = uid;
            }

            public final String getCommentTime() {
                return this.commentTime;
            }

            public final void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }

            public final int getPraiseNum() {
                return this.praiseNum;
            }

            public final void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }

            public final String getNickname() {
                return this.nickname;
            }

            public final void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public final String getCommentContent() {
                return this.commentContent;
            }

            public final void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public final int isPraise() {
                return this.isPraise;
            }

            public final void setPraise(int isPraise) {
                this.isPraise = isPraise;
            }

            public final String getAvatar() {
                return this.avatar;
            }

            public final void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public final int getCommentId() {
                return this.commentId;
            }

            public final void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public final String getCommentReply() {
                return this.commentReply;
            }

            public final void setCommentReply(String commentReply) {
                this.commentReply = commentReply;
            }

            public final String getCommentReplyNickname() {
                return this.commentReplyNickname;
            }

            public final void setCommentReplyNickname(String commentReplyNickname) {
                this.commentReplyNickname = commentReplyNickname;
            }

            public final String getTopicName() {
                return this.topicName;
            }

            public final void setTopicName(String topicName) {
                this.topicName = topicName;
            }
        }
    }
}
