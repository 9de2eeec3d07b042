/*
 * One page of ending comments as Gson parses it from the comment endpoint. It holds the paging
 * counters and the comment list.
 */
package com.renvafen.muxi.detail.storyline.data;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.detail.comment.data.CommentsBean;

import java.util.List;

public class WorkEndCommentBean {

    @SerializedName("total")
    public int total;
    @SerializedName("page")
    public int page;
    @SerializedName("totalPage")
    public int totalPage;
    /**
     * Reuses the shared comment model, so entries render like the other comment lists.
     */
    @SerializedName("comment_list")
    public List<CommentsBean.NewestBean.Comment> commentList;
}
