/*
 * Holds one comment-reply record that Gson reads from JSON. Each property maps to a snake_case key
 * through @SerializedName, so the Kotlin names can differ from the wire keys, which are matched
 * exactly as written.
 */
package com.renvafen.muxi.detail.comment.data

import com.google.gson.annotations.SerializedName

/**
 * Because this is a data class, equals, hashCode and copy cover all twelve properties, so two
 * replies compare equal only when every field matches.
 */
data class AddReplyBean(
    /**
     * 用户头像
     */
    @SerializedName("avatar")
    val avatar: String,
    /**
     * 评论内容
     */
    @SerializedName("comment_content")
    val commentContent: String,
    /**
     * 评论id
     */
    @SerializedName("comment_id")
    val commentId: Int,
    /**
     * 回复文字
     */
    @SerializedName("comment_reply")
    val commentReply: String,
    /**
     * 回复者昵称
     */
    @SerializedName("comment_reply_nickname")
    val commentReplyNickname: String,
    /**
     * 评论时间
     */
    @SerializedName("comment_time")
    val commentTime: String,
    /**
     * 内容
     */
    @SerializedName("context")
    val context: String,
    /**
     * 点赞
     */
    @SerializedName("is_praise")
    val isPraise: Int,
    /**
     * 是否举报
     */
    @SerializedName("is_report")
    val isReport: Int,
    /**
     * 用户昵称
     */
    @SerializedName("nickname")
    val nickname: String,
    /**
     * 点赞数量
     */
    @SerializedName("priase_num")
    val priaseNum: Int,
    /**
     * 用户id
     */
    @SerializedName("uid")
    val uid: Long


)
