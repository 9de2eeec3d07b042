/*
 * Wraps two network calls on NetworkRequester: a paged fetch parsed into ReplyBean and a form post
 * that sends a reply.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.api;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.self.systemmessage.comment.bean.ReplyBean;

import java.util.HashMap;

/**
 * 回复我的评论：列表与回复
 */
public final class ReplyModel extends NetworkRequester {

    /**
     * 请求一页回复我的评论
     */
    public final ReplyBean getCommentList(String url, int page, String pageSize, String token) {
        // Paging and parsing are done by the inherited getPage; page is a number while pageSize is
        // passed as text.
        return getPage(url, page, pageSize, token, ReplyBean.class);
    }

    /**
     * 回复一条评论
     */
    public final DResult postComment(String url, String gindex, String commentId, String content, String deviceType, String nickname) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gindex", gindex);
        params.put("commentId", commentId);
        params.put("content", content);
        params.put("deviceType", deviceType);
        params.put("nickname", nickname);
        // The token is read from the application's current user instead of being passed in, unlike
        // getCommentList, which takes it as an argument.
        params.put("token", BaseApplication.getMainApplication().getUserInfo().token);
        return post(url, params);
    }
}
