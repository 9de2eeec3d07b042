/*
 * Presenter for a comment screen that sends each request through one comment service built from
 * the configured community URL and hands every result to the attached fragment. Each call applies
 * the shared scheduler transformer, then its ResultObserver calls `getView()` with no null check,
 * so a view must be attached while requests are in flight. Sending a comment or a reply shares one
 * saved draft string: success stores an empty string and failure stores the text the user sent.
 * For send, reply and prompt calls, an ApiException with code 2512 opens the real-name dialog and
 * any other ApiException shows its message.
 */
package com.renvafen.muxi.detail.comment.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.bean.community.UserAccessBean;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.network.ApiException;
import com.renvafen.muxi.commonbase.network.ResultObserver;
import com.renvafen.muxi.commonbase.network.RetrofitClient;
import com.renvafen.muxi.commonbase.network.SchedulerTransformer;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.comment.CommentFragment;
import com.renvafen.muxi.detail.comment.data.AddReplyBean;
import com.renvafen.muxi.detail.comment.data.CommentPromptBean;
import com.renvafen.muxi.detail.comment.data.CommentVisitorBean;
import com.renvafen.muxi.detail.comment.data.CommentsBean;
import com.renvafen.muxi.detail.comment.data.OpreationResultBean;

import java.util.HashMap;
import java.util.List;

public class CommentPresenter extends BasePresenter<CommentFragment> {
    private CommentApi api;
    RetrofitClient apiFactory;
    /**
     * Private preferences file whose name matches the single key used below, so it holds exactly
     * one draft string that comments and replies overwrite alike. It is read from the application
     * instance when the presenter is created.
     */
    public SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("SAVE_COMMENT", Context.MODE_PRIVATE);

    /**
     * The client and service proxy are built once here and reused by every request method, so all
     * calls go to `config.communityUrl`.
     */
    public CommentPresenter(WebConfig config) {
        apiFactory = new RetrofitClient(config.communityUrl);
        api = apiFactory.createService(CommentApi.class);
    }

    /**
     * On failure the error text is dropped and `showNewestComments` receives null, which leaves
     * the view to choose its empty or error state.
     */
    public void loadComments(String uid, String gindex, int page, int pageSize) {
        api.fetchComments(uid, gindex, page, pageSize).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<CommentsBean>() {
            @Override
            protected void onSuccess(CommentsBean commentsBean) {
                CommentPresenter.this.getView().showNewestComments(commentsBean);
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                CommentPresenter.this.getView().showNewestComments(null);
            }
        });
    }

    /**
     * Same null-on-failure pattern as `loadComments`, but the payload is the nested
     * `ExcellentBean` type, not a full `CommentsBean`.
     */
    public void loadHotComments(String uid, String gindex, int page, int pageSize) {
        api.fetchHotComments(uid, gindex, page, pageSize).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<CommentsBean.ExcellentBean>() {
            @Override
            protected void onSuccess(CommentsBean.ExcellentBean commentsBean) {
                CommentPresenter.this.getView().showHotComments(commentsBean);
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                CommentPresenter.this.getView().showHotComments(null);
            }
        });
    }

    /**
     * The content is captured by the observer, so the failure branch can save the exact text that
     * was sent as the draft.
     */
    public void sendComment(String uid, String gindex, String deviceType, String content, String nickName) {
        api.addComment(uid, gindex, deviceType, content, nickName).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<AddReplyBean>() {
            @Override
            protected void onSuccess(AddReplyBean result) {
                CommentPresenter.this.getView().initUser();
                CommentPresenter.this.getView().showMessage(CommonUtils.getAppString(R.string.comment_success));
                if (preferences != null) {
                    // Writes an empty string rather than removing the key, so a later read of the
                    // draft gets "" instead of a missing value.
                    preferences.edit().putString("SAVE_COMMENT", "").apply();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                // Throwables that are not ApiException show no message here; the draft is still
                // saved below.
                if (t instanceof ApiException) {
                    // 2512 asks for real-name verification
                    if (((ApiException) t).getCode() == 2512) {
                        CommentPresenter.this.getView().showRealNameDialog();
                    } else {
                        CommentPresenter.this.getView().showMessage(errMsg);
                    }
                }
                // Runs after the error branch whatever the failure type, so the text survives
                // every failed send.
                if (preferences != null) {
                    preferences.edit().putString("SAVE_COMMENT", content).apply();
                }
            }
        });
    }

    /**
     * The like state on screen changes only after the server confirms. `index` is passed through
     * untouched to tell the view which row to update, with 1 marking it liked.
     */
    public void praiseComment(String uid, String gindex, String commentUid, String commentId, int index) {
        api.praiseComment(uid, gindex, commentUid, commentId).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<OpreationResultBean>() {
            @Override
            protected void onSuccess(OpreationResultBean operationResult) {
                CommentPresenter.this.getView().updateItemLike(1, index);
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                CommentPresenter.this.getView().showMessage(errMsg);
            }
        });
    }

    /**
     * Mirror of `praiseComment`: on success the same row index is updated with 0, meaning not
     * liked.
     */
    public void cancelPraiseComment(String uid, String gindex, String commentUid, String commentId, int index) {
        api.cancelPraiseComment(uid, gindex, commentUid, commentId).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<OpreationResultBean>() {
            @Override
            protected void onSuccess(OpreationResultBean operationResult) {
                CommentPresenter.this.getView().updateItemLike(0, index);
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                CommentPresenter.this.getView().showMessage(errMsg);
            }
        });
    }

    /**
     * Failures are routed the same way as in `sendComment`, but no draft is written because
     * nothing was typed.
     */
    public void loadCommentPrompt() {
        api.fetchCommentPrompt().compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<CommentPromptBean>() {
            @Override
            protected void onSuccess(CommentPromptBean commentPromptBean) {
                CommentPresenter.this.getView().setPromptHint(commentPromptBean);
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                if (t instanceof ApiException) {
                    if (((ApiException) t).getCode() == 2512) {
                        CommentPresenter.this.getView().showRealNameDialog();
                    } else {
                        CommentPresenter.this.getView().showMessage(errMsg);
                    }
                }
            }
        });
    }

    /**
     * The map is sent as is, and only its "content" entry is read back, to save the draft. It is
     * final because the anonymous observer captures it.
     */
    public void sendReply(final HashMap<String, String> addReplyParams) {
        api.addReply(addReplyParams).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<AddReplyBean>() {
            @Override
            protected void onSuccess(AddReplyBean addReplyBean) {
                CommentPresenter.this.getView().initUser();
                CommentPresenter.this.getView().showMessage(CommonUtils.getAppString(R.string.reply_comment_success));
                if (preferences != null) {
                    preferences.edit().putString("SAVE_COMMENT", "").apply();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                if (t instanceof ApiException) {
                    if (((ApiException) t).getCode() == 2512) {
                        CommentPresenter.this.getView().showRealNameDialog();
                    } else {
                        CommentPresenter.this.getView().showMessage(errMsg);
                    }
                }
                if (preferences != null) {
                    // If the map has no "content" key, `get` returns null, and `putString` with
                    // null acts like removing the key.
                    preferences.edit().putString("SAVE_COMMENT", addReplyParams.get("content")).apply();
                }
            }
        });
    }

    /**
     * Unlike the load methods above, a failure here shows the error message instead of passing
     * null to the view.
     */
    public void loadVisitors(String gindex) {
        api.fetchVisitors(gindex).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<List<CommentVisitorBean>>() {
            @Override
            protected void onSuccess(List<CommentVisitorBean> visitors) {
                CommentPresenter.this.getView().showVisitors(visitors);
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                CommentPresenter.this.getView().showMessage(errMsg);
            }
        });
    }

    /**
     * 取用户权限（能否删除评论），取不到时不可删除
     */
    public void showUserAccess(String token) {
        api.fetchUserAccess(token).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<UserAccessBean>() {
            @Override
            protected void onSuccess(UserAccessBean userAccessBean) {
                CommentPresenter.this.getView().setupSwipeMenu(userAccessBean);
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                // A failed lookup passes null, which the doc comment above says means deleting is
                // not allowed.
                CommentPresenter.this.getView().setupSwipeMenu((UserAccessBean) null);
            }
        });
    }

    /**
     * `itemPosition` is carried through so the view can drop the right row. Both true and false
     * server answers go to `onDeleteResult`; only a request failure shows a message.
     */
    public void deleteComment(final HashMap<String, String> params, final int itemPosition) {
        api.deleteUserComment(params).compose(SchedulerTransformer.applySchedulers()).subscribe(new ResultObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean commentsBeanBaseEntity) {
                // Unboxes the server's Boolean, so a false answer reaches the view as a failed
                // delete for that position.
                CommentPresenter.this.getView().onDeleteResult(commentsBeanBaseEntity.booleanValue(), itemPosition);
            }

            @Override
            protected void onFailure(Throwable t, String errMsg) {
                CommentPresenter.this.getView().showMessage(errMsg);
            }
        });
    }
}
