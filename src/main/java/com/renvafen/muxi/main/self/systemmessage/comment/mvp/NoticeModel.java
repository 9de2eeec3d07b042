/*
 * Two network calls for notices built on NetworkRequester: a paged fetch parsed into
 * MyMessageListData and a form post that edits notices.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.mvp;

import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.self.childfunc.mymessage.bean.MyMessageListData;

import java.util.HashMap;

/**
 * 通知：列表与编辑（标记已读、删除）
 */
public final class NoticeModel extends NetworkRequester {

    /**
     * 请求一页通知
     */
    public final MyMessageListData getMessageList(String url, int page, String pageSize, String token) {
        return getPage(url, page, pageSize, token, MyMessageListData.class);
    }

    /**
     * 编辑通知
     *
     * @param type    操作类型
     * @param informs 通知id，多个用逗号隔开
     */
    public final DResult reportComment(String type, String informs, String token, String requestUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("informs", informs);
        params.put("token", token);
        // All three values go into the request body unchanged; an empty informs string is sent as
        // it is.
        return post(requestUrl, params);
    }
}
