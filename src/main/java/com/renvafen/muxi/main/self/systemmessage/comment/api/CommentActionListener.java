/*
 * Callbacks through which the comment-reply requests report to the view: a loaded page, a posted
 * reply, and a general success or error result.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.api;

import com.renvafen.muxi.commonbase.base.bean.ResultBean;
import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.main.self.systemmessage.comment.bean.AddReplyBean;
import com.renvafen.muxi.main.self.systemmessage.comment.bean.ReplyBean;

/**
 * 评论回复列表的view
 */
public interface CommentActionListener extends BaseView {

    /**
     * 一页回复我的评论加载完成
     */
    void showComments(ReplyBean replyListBean);

    /**
     * 回复评论成功
     */
    void onLoginEvent(AddReplyBean addReplyBean);

    void onRequestSuccess(ResultBean result);

    void onRequestError(String message);
}
