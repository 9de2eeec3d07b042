/*
 * Shows the comments for one work, identified by workIndex: a hot section and a newest section
 * held in a CommentAdapter, a strip of visitor avatars, and a bar that opens a comment input
 * dialog. Data is requested from a CommentPresenter and applied through the public methods
 * showNewestComments, showHotComments, showVisitors, setPromptHint, setupSwipeMenu and
 * onDeleteResult. Paging state (pageNum, hotPageNum, refreshing) lives here, while the loading and
 * fully-loaded flags live in the adapter. The order matters: onCreate builds the presenter,
 * initView wires the views and sends the start-up requests, and setupSwipeMenu attaches the
 * adapter and fetches the first pages. Writing or replying first requires a logged-in user.
 */
package com.renvafen.muxi.detail.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.community.UserAccessBean;
import com.renvafen.muxi.commonbase.customview.PromptDialog;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.comment.adapter.CommentAdapter;
import com.renvafen.muxi.detail.comment.adapter.VisitorAdapter;
import com.renvafen.muxi.detail.comment.data.CommentPromptBean;
import com.renvafen.muxi.detail.comment.data.CommentVisitorBean;
import com.renvafen.muxi.detail.comment.data.CommentsBean;
import com.renvafen.muxi.detail.comment.dialog.CommentInputDialog;
import com.renvafen.muxi.detail.comment.presenter.CommentPresenter;
import com.renvafen.muxi.detail.comment.presenter.CommentView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentFragment extends BaseFragment implements CommentView {

    /**
     * One-based numbers of the next page to request. showNewestComments advances pageNum after any
     * non-null response, showHotComments advances hotPageNum only when the page has items, and
     * initUser resets both to 1.
     */
    private int pageNum = 1, hotPageNum = 1;

    /**
     * Newest comments are fetched 20 per page and hot comments 8 per page.
     */
    private int pageSize = 20, hotPageSize = 8;

    /**
     * Set by initUser so that the next result replaces the list instead of appending to it.
     * Whichever of showNewestComments or showHotComments first takes its replace branch clears it
     * again.
     */
    private boolean refreshing = false;
    public String workIndex;
    public String promptHint = "";
    public SharedPreferences prefs;

    private CommentPresenter presenter;

    SwipeMenuRecyclerView commentRecycler;

    EditText sendCommentEdit;
    TextView sendCommentText;
    LinearLayout emptyLayout;
    LinearLayout writeCommentLayout;
    RelativeLayout sendCommentRelative;

    CommentAdapter commentAdapter;

    private LinearLayout visitorContainer;
    private TextView visitorTips;

    public interface CommentCountListener {
        void onCountChanged(int count);
    }

    private CommentCountListener countListener;
    /**
     * Mirrors the last total from showNewestComments. It is stored only while a countListener is
     * set, and onDeleteResult counts it down.
     */
    private int totalCount = 0;


    /**
     * Uses the application instance because a fragment has no context while it is being
     * constructed. The preferences file is private to the app.
     */
    public CommentFragment() {
        this.prefs = BaseApplication.getInstance().getSharedPreferences("SAVE_COMMENT", Context.MODE_PRIVATE);
    }

    /**
     * Returns this so the call can be chained after construction. onSaveInstanceState also stores
     * the value under windex, so it survives recreation.
     */
    public CommentFragment setWorkIndex(String workIndex) {
        this.workIndex = workIndex;
        return this;
    }

    @Override
    public void onData(Loggable response) {

    }

    @Override
    public void handleEventData(String eventData) {

    }

    @Override
    protected void initView(View view) {
        // Starts with two empty lists. Real rows arrive later through showNewestComments and
        // showHotComments.
        commentAdapter = new CommentAdapter(new ArrayList<>(),
                new ArrayList<>(), -1, -1);

        // Adapter callbacks route back into this fragment: loading the next hot page, the two
        // per-comment actions that carry a comment id and row position, and opening the input
        // dialog aimed at a given comment.
        commentAdapter.setListener(new CommentAdapter.CommentActionListener() {
            @Override
            public void onHotLoadMore() {
                loadHotComments(workIndex);
            }

            @Override
            public void onReplyComment(int commentId, int position, String content) {
                sendReply(workIndex, String.valueOf(commentId), content, position);
            }

            @Override
            public void onPraiseComment(int commentId, int position, String content) {
                sendSubReply(workIndex, String.valueOf(commentId), content, position);
            }

            @Override
            public void onSendComment(CommentsBean.NewestBean.Comment comment) {
                showCommentDialog(comment);
            }
        });

        commentRecycler = ButterKnife.findById(view, R.id.comment_rv);

        commentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Bottom test example: with 21 items, a last fully visible index of 20 meets 21 -
                // 1 and triggers a load. An empty list gives -1 >= -1, which also triggers.
                int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                // 判断是否滚动到底部
                if (lastCompletelyVisibleItemPosition >= manager.getItemCount() - 1) {
                    // 加载更多
                    if (!commentAdapter.isLoadingComments() && !commentAdapter.isAllCommentsLoaded()) {
                        // The adapter flags stop a second request while one is in flight, and stop
                        // requests once every newest comment is in.
                        loadMoreComments();
                    }
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        commentRecycler.setLayoutManager(manager);

        sendCommentEdit = ButterKnife.findById(view, R.id.send_comment_tv);
        sendCommentText = ButterKnife.findById(view, R.id.send_comment_tv_r);
        emptyLayout = ButterKnife.findById(view, R.id.comment_empty_layout);
        writeCommentLayout = ButterKnife.findById(view, R.id.wirte_comment_layout);
        sendCommentRelative = ButterKnife.findById(view, R.id.send_comment_rl);

        // The bar, the hint field and the write layout all open the dialog with a null target,
        // which means a new top-level comment rather than a reply.
        sendCommentRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showCommentDialog(null);
                // The click is reported to the Sensors Analytics auto-tracker after the dialog is
                // opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        sendCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showCommentDialog(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        writeCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showCommentDialog(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //当进入页面，获取用户权限信息，看是否可以删除评论
        visitorContainer = view.findViewById(R.id.visitor_container);
        visitorTips = view.findViewById(R.id.visitor_tips);
        // presenter is used here without a null check, so onCreate must already have built it.
        // setupSwipeMenu, which takes a UserAccessBean, is where the adapter is attached and the
        // first pages load.
        presenter.showUserAccess(user.token);
        //获取评论提示语
        presenter.loadCommentPrompt();
        //获取来访者信息
        presenter.loadVisitors(workIndex);

    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
    }

    /**
     * Sends the same three requests as the end of initView: user access with the token, the prompt
     * text, and the visitors for workIndex.
     */
    public void initWebConfig() {
        presenter.showUserAccess(user.token);
        //获取评论提示语
        presenter.loadCommentPrompt();
        //获取来访者信息
        presenter.loadVisitors(workIndex);
    }

    /**
     * loadHotComments sets the adapter loading flag before loadMoreComments runs. Because
     * loadMoreComments does not check that flag, the newest-page request is still sent.
     */
    private void reloadComments() {
        loadHotComments(workIndex);
        loadMoreComments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the work id saved under windex after recreation. The current value is the
        // fallback when the key is absent.
        if (savedInstanceState != null) {
            workIndex = savedInstanceState.getString("windex", workIndex);
        }

        // Built from the inherited webConfig and attached before any view code needs it. onDestroy
        // detaches it.
        presenter = new CommentPresenter(webConfig);

        presenter.attachView(this);

        registerEventBus();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("windex", workIndex);
    }

    /**
     * Marks the adapter busy before asking for the next newest page, so the scroll listener does
     * not request it twice. showNewestComments clears the flag.
     */
    private void loadMoreComments() {
        if (commentAdapter != null) {
            commentAdapter.setLoadingComments(true);
        }
        loadNewestComments(workIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_comment_fragment;
    }


    public void setCountListener(CommentCountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Requests page pageNum of size pageSize using the current token. Nothing happens before
     * onCreate has created the presenter.
     */
    public void loadNewestComments(String workIndex) {
        if (presenter != null) {
            presenter.loadComments(user.token, workIndex, pageNum, pageSize);
        }
    }

    /**
     * Skips the request when all hot comments are loaded or any load is running. The loading flag
     * is shared with newest comments, so a pending newest page also blocks a hot page.
     */
    public void loadHotComments(String workIndex) {
        if (commentAdapter.isHotAllLoaded() || commentAdapter.isLoadingComments()) {
            return;
        }

        commentAdapter.setLoadingComments(true);
        if (presenter != null) {
            presenter.loadHotComments(user.token, workIndex, hotPageNum, hotPageSize);
        }
    }

    /**
     * Forwards the token, work id, content, comment id and row position to
     * presenter.praiseComment. Nothing happens if the presenter is not yet built.
     */
    public void sendReply(String workIndex, String commentId, String content, int position) {
        if (presenter != null) {
            presenter.praiseComment(user.token, workIndex, content, commentId, position);
        }
    }

    /**
     * Forwards the same arguments to presenter.cancelPraiseComment, with the same null-presenter
     * guard.
     */
    public void sendSubReply(String workIndex, String commentId, String content, int position) {
        if (presenter != null) {
            presenter.cancelPraiseComment(user.token, workIndex, content, commentId, position);
        }
    }


    /**
     * 显示最新评论
     *
     * @param response 最新评论
     */
    public void showNewestComments(CommentsBean response) {
        if (response != null) {
            if (pageNum == 1) {
                // Only the first page decides the empty state and stores the total in the adapter.
                setEmptyVisible(response.getTotalComment() == 0);

                commentAdapter.setTotalCount(response.getTotalComment());
            }

            commentAdapter.setLoadingComments(false);

            if (response.getNewest() != null) {
                // A newest page holding exactly one comment switches the hot section off.
                if (response.getNewest().getList().size() == 1) {
                    commentAdapter.setHotEnabled(false);
                }

                if (refreshing) {
                    commentAdapter.setComments(response.getNewest().getList());

                    // Example: with a total of 15, a refreshed page of 15 marks everything loaded.
                    // With a total of 40 and a page of 20, the scroll listener can still fetch
                    // more.
                    commentAdapter.setAllCommentsLoaded(commentAdapter.getComments().size() >= commentAdapter.getTotalCount());

                    refreshing = false;
                } else {
                    commentAdapter.appendComments(response.getNewest().getList());
                }
            }

            commentAdapter.notifyDataSetChanged();

            // Advances even when the response had no newest block.
            pageNum++;

            if (countListener != null) {
                totalCount = response.getTotalComment();
                countListener.onCountChanged(response.getTotalComment());
            }

        } else {
            // A null response shows the empty view only on the first page; on later pages the list
            // already on screen is kept.
            if (pageNum == 1) {
                setEmptyVisible(true);
            }
        }
    }


    /**
     * 显示热门评论
     *
     * @param response 最热评论
     */
    public void showHotComments(CommentsBean.ExcellentBean response) {
        if (response != null && commentAdapter != null) {
            if (response.getList() != null && response.getList().size() > 0) {

                setEmptyVisible(false);

                commentAdapter.setHotEnabled(true);

                // The hot total is taken from the first hot page only.
                if (hotPageNum == 1) {
                    commentAdapter.setHotTotal(response.getTotal());
                }

                if (refreshing) {
                    commentAdapter.setHotComments(response.getList());
                    refreshing = false;

                    // Only the replace branch calls notifyDataSetChanged here.
                    commentAdapter.notifyDataSetChanged();
                } else {
                    commentAdapter.appendHotComments(response.getList());
                }
                hotPageNum++;

                commentAdapter.setLoadingComments(false);
            } else {
                // An empty hot page hides the hot section and releases the loading flag without
                // advancing hotPageNum.
                commentAdapter.setHotEnabled(false);
                commentAdapter.setLoadingComments(false);
            }
        } else {
            // A null response, or no adapter yet, shows the empty placeholder.
            setEmptyVisible(true);
        }
    }

    /**
     * Exactly one of the empty placeholder and the list is visible after this call.
     */
    public void setEmptyVisible(boolean visible) {
        if (visible) {
            emptyLayout.setVisibility(View.VISIBLE);
            commentRecycler.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            commentRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 实时刷新某个评论点赞数
     *
     * @param isLike
     * @param position
     */
    public void updateItemLike(int isLike, int position) {
        if (commentAdapter != null) {
            // An isLike of 1 means liked; any other value is treated as not liked. Only that one
            // row is redrawn.
            commentAdapter.updatePraise(isLike == 1, position);
            commentAdapter.notifyItemChanged(position);
        }
    }

    public void showCommentDialog(CommentsBean.NewestBean.Comment comment) {
        // Returns when the fragment is not attached.
        if (getContext() == null) {
            return;
        }

        // checkLogin returns true after sending the user to the login screen, so no dialog is
        // built.
        if (checkLogin()) {
            return;
        }

        // The dialog receives the target's nickname, or an empty string for a new comment or for a
        // target without a nickname.
        String nickName = "";
        if (comment != null) {
            if (comment.getNickname() != null) {
                nickName = comment.getNickname();
            }
        }

        CommentInputDialog inputDialog = new CommentInputDialog(getContext(), nickName, false, promptHint);

        inputDialog.setSendCallback(new kotlin.jvm.functions.Function1<String, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(String s) {
                // With a target comment, the reply is sent as a map keyed by gindex, commentId,
                // content, deviceType, nickname and token. Without a target, a top-level comment
                // is sent with the user's own nickname.
                if (comment != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("gindex", workIndex);
                    params.put("commentId", comment.getCommentId() + "");
                    params.put("content", s);
                    params.put("deviceType", "android");
                    params.put("nickname", comment.getNickname() != null ? comment.getNickname() : "");
                    params.put("token", user.token);
                    presenter.sendReply(params);
                } else {
                    presenter.sendComment(user.token, workIndex, "android", s, user.getNickName());
                }
                return null;
            }
        });
    }


    /**
     * Restarts paging at page 1 and requests only the newest page; because refreshing is set, that
     * page replaces the list. hotPageNum is reset but no hot page is requested here.
     */
    public void initUser() {
        pageNum = 1;
        hotPageNum = 1;
        refreshing = true;
        loadNewestComments(workIndex);
    }

    /**
     * Returns false only when user info exists and reports logged in. Otherwise it opens the login
     * route with request code 1 and returns true.
     */
    private boolean checkLogin() {
        if (BaseApplication.getInstance().getUserInfo() != null) {
            if (BaseApplication.getInstance().getUserInfo().isLogin()) {
                return false;
            }
        }

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/qingcheng/login").navigation(getActivity(), 1);

        return true;
    }

    public void setPromptHint(CommentPromptBean response) {
        // component1 reads the first property of the Kotlin data class. It is kept in promptHint
        // so later input dialogs show the same hint.
        promptHint = response.component1();
        sendCommentEdit.setHint(promptHint);
    }

    public void showVisitors(List<CommentVisitorBean> userBeanList) {
        if (userBeanList == null) {
            return;
        }

        // The tip wording depends on whether more than three visitors came.
        if (userBeanList.size() > 3) {
            visitorTips.setText("等来看过作品");
        } else {
            visitorTips.setText("来看过作品");
        }

        VisitorAdapter adapter = new VisitorAdapter(userBeanList);
        List<CommentVisitorBean> visitors = adapter.getVisitors();
        visitorContainer.removeAllViews();
        // The avatar row is rebuilt from scratch on each call, with one inflated item per entry of
        // adapter.getVisitors(). The over-three test uses the full input list.
        for (int i = 0; i < visitors.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_visitor_layout, visitorContainer, false);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // With more than three visitors, each avatar after the first moves 3dp left so the
            // avatars overlap. With three or fewer, each one after the first gets a 6dp gap. The
            // first avatar keeps its inflated margins.
            if (params != null) {
                if (userBeanList.size() > 3) {
                    if (i > 0) {
                        params.setMargins(-CommonUtils.dp2px(3.0F), 0, 0, 0);
                    }
                } else {
                    if (i > 0) {
                        params.setMargins(CommonUtils.dp2px(6.0F), 0, 0, 0);
                    }
                }
            }
            ImageLoader.getInstance().displayImage(getContext(), 6, visitors.get(i).getAvatar(), (ImageView) view.findViewById(R.id.comment_visitor_head_iv));
            visitorContainer.addView(view);
        }
    }

    public void setupSwipeMenu(UserAccessBean userAccessBean) {
        // Delete is offered only when access data exists and canDeleteComment is true. Both
        // branches end by attaching the adapter and loading the first pages.
        if (userAccessBean != null && userAccessBean.canDeleteComment()) {
            //构造删除器
            SwipeMenuCreator creator = (leftMenu, rightMenu, position) -> {
                int deleteWidth = CommonUtils.dp2px(80f);
                SwipeMenuItem deleteMenu = new SwipeMenuItem(getContext())
                        .setBackgroundColor(CommonUtils.getColorRes(R.color.color_292f39))
                        .setText(CommonUtils.getAppString(R.string.work_delete))
                        .setTextSize(18)
                        .setTextColor(CommonUtils.getColorRes(R.color.color_FE5936))
                        .setWidth(deleteWidth)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                // The delete item is added only to rows whose view type is a hot or a regular
                // comment, so other rows get no swipe menu.
                if (commentAdapter.getItemViewType(position) == CommentAdapter.COMPANION.getTypeHotComment()
                        || commentAdapter.getItemViewType(position) == CommentAdapter.COMPANION.getTypeComment()) {
                    rightMenu.addMenuItem(deleteMenu);
                }
            };

            //监听删除事件
            SwipeMenuItemClickListener menuItemClickListener = menuBridge -> {
                // The adapter position is read before the menu is closed, then used to look up the
                // comment id sent for deletion.
                int position = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();

                HashMap<String, String> param = new HashMap<>();
                param.put("gindex", workIndex);
                param.put("token", user.token);
                param.put("commentId", "" + commentAdapter.getComment(position).getCommentId());
                presenter.deleteComment(param, position);
            };

            // Clears the adapter first so the creator and listener are registered before
            // setAdapter runs again.
            commentRecycler.setAdapter(null);
            commentRecycler.setSwipeMenuCreator(creator);
            commentRecycler.setSwipeMenuItemClickListener(menuItemClickListener);

            commentRecycler.setAdapter(commentAdapter);
            reloadComments();
        } else {
            commentRecycler.setAdapter(commentAdapter);
            reloadComments();
        }
    }

    public void onDeleteResult(boolean success, int position) {
        // Does nothing when the delete failed.
        if (!success) {
            return;
        }

        commentAdapter.removeComment(position);
        ToastUtils.show(getContext(), "删除成功");

        if (countListener != null) {
            // Decrements only while a listener is set, matching when showNewestComments stores
            // totalCount. Example: a total of 1 and one delete gives 0, and the empty view
            // appears.
            totalCount--;

            countListener.onCountChanged(totalCount);

            if (totalCount == 0) {
                setEmptyVisible(true);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(getContext(), message);
    }

    public void showRealNameDialog() {
        PromptDialog dialog = new PromptDialog(getContext(), R.style.update_dialog,
                "您还未完成实名认证，完成实名认证后即可发布评论", "实名认证");
        dialog.setPositiveCallback(() -> {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/qingcheng/login/account_safe")
                    .navigation();
            return null;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Blanks the saved input under the SAVE_COMMENT key in the presenter's preferences, then
        // detaches this view from the presenter.
        if (presenter.preferences != null) {
            //清除评论输入框输入内容的记忆
            presenter.preferences.edit().putString("SAVE_COMMENT", "").apply();
        }
        presenter.detachView();
    }
}
