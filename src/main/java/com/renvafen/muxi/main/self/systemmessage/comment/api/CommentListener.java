package com.renvafen.muxi.main.self.systemmessage.comment.api;

import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.main.self.childfunc.mymessage.bean.MyMessageListData;

/**
 * 通知列表的view
 */
public interface CommentListener extends BaseView {

    /**
     * 一页通知加载完成
     *
     * @param data    通知列表数据
     * @param refresh 是否是下拉刷新
     */
    void onDataLoaded(MyMessageListData data, boolean refresh);
}
