/*
 * Drives the comment panel for story endings. Each method calls one CommentApi endpoint, applies
 * SchedulerTransformer, and routes the ResultObserver outcome to the attached view. Loaded data
 * and praise changes go to StoryLineCommentView callbacks. The send and reply paths also cast the
 * view to StoryLineEndCommentDialog to clear or restore the draft text and to show the real-name
 * dialog, so the attached view must be that dialog whenever those two methods are used. Callbacks
 * call getView() directly, so a view must still be attached when a response arrives.
 */
package com.renvafen.muxi.detail.storyline.contract;

import android.text.TextUtils;

import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.network.ApiException;
import com.renvafen.muxi.commonbase.network.ResultObserver;
import com.renvafen.muxi.commonbase.network.RetrofitClient;
import com.renvafen.muxi.commonbase.network.SchedulerTransformer;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.comment.data.AddReplyBean;
import com.renvafen.muxi.detail.comment.data.CommentVisitorBean;
import com.renvafen.muxi.detail.comment.data.OpreationResultBean;
import com.renvafen.muxi.detail.comment.presenter.CommentApi;
import com.renvafen.muxi.detail.storyline.comment.StoryLineEndCommentDialog;
import com.renvafen.muxi.detail.storyline.data.WorkEndCommentBean;

import java.util.HashMap;
import java.util.List;

public class StoryLineCommentPresenter extends BasePresenter<StoryLineCommentView> {

    /**
     * The client is built once against webConfig.communityUrl, and commentApi is created from it
     * in the constructor and reused by every request.
     */
    RetrofitClient client;
    private CommentApi commentApi;

    public StoryLineCommentPresenter(WebConfig webConfig) {
        client = new RetrofitClient(webConfig.communityUrl);
        commentApi = client.createService(CommentApi.class);
    }

    /**
     * On failure showEndComments receives null, so the view must treat null as "no comments
     * loaded" rather than as an empty page.
     */
    public void loadEndComments(String uIndex, String gIndex, String wVer, String token, String id, int page, int pageSize) {
        commentApi.fetchWorkEndComments(uIndex, gIndex, wVer, token, id, page, pageSize)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<WorkEndCommentBean>() {
                    @Override
                    protected void onSuccess(WorkEndCommentBean bean) {
                        ((StoryLineCommentView) getView()).showEndComments(bean);
                    }

                    @Override
                    protected void onFailure(Throwable error, String msg) {
                        ((StoryLineCommentView) getView()).showEndComments(null);
                    }
                });
    }

    /**
     * The id argument picks which success message is shown. The content argument is kept final so
     * the failure callback can put the user's text back into the draft.
     */
    public void sendComment(String uIndex, String gIndex, String wVer, final String content, String nodeId, final String id) {
        commentApi.addCommentWithTopic(uIndex, gIndex, wVer, content, nodeId, id)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<AddReplyBean>() {
                    @Override
                    protected void onSuccess(AddReplyBean bean) {
                        ((StoryLineCommentView) getView()).onCommentSent();
                        // TextUtils.isEmpty is true for both null and "", so either value shows
                        // comment_success, while any other id, such as "42", shows
                        // end_comment_success.
                        if (TextUtils.isEmpty(id)) {
                            getView().showMessage(CommonUtils.getAppString(R.string.comment_success));
                        } else {
                            getView().showMessage(CommonUtils.getAppString(R.string.end_comment_success));
                        }
                        ((StoryLineEndCommentDialog) getView()).setSaveContent("");
                    }

                    @Override
                    protected void onFailure(Throwable error, String msg) {
                        // Only ApiException failures reach the view here; any other error makes no
                        // view call and leaves the draft as it is.
                        if (error instanceof ApiException) {
                            int code = ((ApiException) error).getCode();
                            // For code 2512 the real-name dialog replaces the error message, and
                            // in both branches the typed content is restored so it is not lost.
                            if (code == 2512) {
                                ((StoryLineEndCommentDialog) getView()).showRealNameDialog();
                            } else {
                                getView().showMessage(msg);
                            }
                            ((StoryLineEndCommentDialog) getView()).setSaveContent(content);
                        }
                    }
                });
    }

    /**
     * The position is passed back unchanged so the view can update that row; 1 marks the comment
     * as praised.
     */
    public void praiseComment(String uIndex, String gIndex, String wVer, String commentId, final int position) {
        commentApi.praiseComment(uIndex, gIndex, wVer, commentId)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<OpreationResultBean>() {
                    @Override
                    protected void onSuccess(OpreationResultBean bean) {
                        ((StoryLineCommentView) getView()).onPraiseChanged(1, position);
                    }

                    @Override
                    protected void onFailure(Throwable error, String msg) {
                        getView().showMessage(msg);
                    }
                });
    }

    /**
     * Mirrors praiseComment but reports 0, meaning the praise was removed.
     */
    public void cancelPraise(String uIndex, String gIndex, String wVer, String commentId, final int position) {
        commentApi.cancelPraiseComment(uIndex, gIndex, wVer, commentId)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<OpreationResultBean>() {
                    @Override
                    protected void onSuccess(OpreationResultBean bean) {
                        ((StoryLineCommentView) getView()).onPraiseChanged(0, position);
                    }

                    @Override
                    protected void onFailure(Throwable error, String msg) {
                        getView().showMessage(msg);
                    }
                });
    }

    /**
     * The params map is sent as given. On failure its "content" entry is read back to restore the
     * draft, so callers must put the reply text under that key.
     */
    public void sendReply(final HashMap<String, String> params) {
        commentApi.addReply(params)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<AddReplyBean>() {
                    // On success the view is notified first, then the draft is cleared, and then
                    // the reply message is shown.
                    @Override
                    protected void onSuccess(AddReplyBean bean) {
                        ((StoryLineCommentView) getView()).onCommentSent();
                        ((StoryLineEndCommentDialog) getView()).setSaveContent("");
                        getView().showMessage(CommonUtils.getAppString(R.string.reply_comment_success));
                    }

                    @Override
                    protected void onFailure(Throwable error, String msg) {
                        if (error instanceof ApiException) {
                            int code = ((ApiException) error).getCode();
                            // Same handling as in sendComment: code 2512 opens the real-name
                            // dialog, any other ApiException shows its message.
                            if (code == 2512) {
                                ((StoryLineEndCommentDialog) getView()).showRealNameDialog();
                            } else {
                                getView().showMessage(msg);
                            }
                            ((StoryLineEndCommentDialog) getView()).setSaveContent(params.get("content"));
                        }
                    }
                });
    }

    /**
     * The visitor list is handed to showVisitors as received; on failure only the message is shown
     * and showVisitors is not called.
     */
    public void loadVisitors(String nodeId) {
        commentApi.fetchVisitors(nodeId)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ResultObserver<List<CommentVisitorBean>>() {
                    @Override
                    protected void onSuccess(List<CommentVisitorBean> bean) {
                        ((StoryLineCommentView) getView()).showVisitors(bean);
                    }

                    @Override
                    protected void onFailure(Throwable error, String msg) {
                        getView().showMessage(msg);
                    }
                });
    }
}
