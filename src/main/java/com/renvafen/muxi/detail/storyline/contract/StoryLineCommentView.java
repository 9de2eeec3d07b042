/*
 * Callbacks the comment presenter uses to report results. onPraiseChanged receives 1 after a
 * praise and 0 after a cancel, along with the list position.
 */
package com.renvafen.muxi.detail.storyline.contract;

import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.detail.comment.data.CommentVisitorBean;
import com.renvafen.muxi.detail.storyline.data.WorkEndCommentBean;

import java.util.List;

public interface StoryLineCommentView extends BaseView {

    void onCommentSent();

    void onPraiseChanged(int type, int position);

    /**
     * May receive null when loading fails.
     */
    void showEndComments(WorkEndCommentBean bean);

    void showVisitors(List<CommentVisitorBean> beanList);
}
