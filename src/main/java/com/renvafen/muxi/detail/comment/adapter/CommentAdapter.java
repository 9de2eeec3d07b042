/*
 * Builds one RecyclerView list from two comment lists. When hot comments are enabled they come
 * first, followed by a single load-more row while not every hot comment is loaded, and then the
 * newest comments. hotCount() is the length of that hot block including the load-more row, and
 * every position mapping, item count and view type goes through it. The append and set methods
 * track whether each list is complete against its total. Only appendHotComments and removeComment
 * notify the RecyclerView; the other changes leave that to the caller.
 */
package com.renvafen.muxi.detail.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.comment.data.CommentsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 评论列表：热门评论（未加载完时带“更多热门评论”）在前，最新评论在后
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion COMPANION = new Companion();

    private List<CommentsBean.NewestBean.Comment> comments;
    private List<CommentsBean.NewestBean.Comment> hotComments;
    private int hotTotal;
    private int totalCount;
    private CommentActionListener listener;
    private boolean loadingComments = false;
    private boolean allCommentsLoaded = false;
    private boolean hotAllLoaded = false;
    private boolean hotEnabled = false;

    /**
     * Implemented by the host; this adapter itself calls onHotLoadMore from the load-more row and
     * onSendComment from a comment row.
     */
    public interface CommentActionListener {
        void onHotLoadMore();

        void onReplyComment(int commentId, int position, String content);

        void onPraiseComment(int commentId, int position, String content);

        void onSendComment(CommentsBean.NewestBean.Comment comment);
    }

    /**
     * View type codes: 1 for a hot comment, 2 for the hot load-more row, 3 for a newest comment.
     */
    public static final class Companion {
        public int getTypeHotComment() {
            return 1;
        }

        public int getTypeHotMore() {
            return 2;
        }

        public int getTypeComment() {
            return 3;
        }
    }

    /**
     * Both lists are kept as passed, so later appends change the caller's lists until setComments
     * or setHotComments replaces them with copies.
     */
    public CommentAdapter(List<CommentsBean.NewestBean.Comment> comments, List<CommentsBean.NewestBean.Comment> hotComments,
                          int hotTotal, int totalCount) {
        this.comments = comments;
        this.hotComments = hotComments;
        this.hotTotal = hotTotal;
        this.totalCount = totalCount;
    }

    public CommentActionListener getListener() {
        return listener;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public boolean isLoadingComments() {
        return loadingComments;
    }

    public void setLoadingComments(boolean loadingComments) {
        this.loadingComments = loadingComments;
    }

    public boolean isAllCommentsLoaded() {
        return allCommentsLoaded;
    }

    public void setAllCommentsLoaded(boolean allCommentsLoaded) {
        this.allCommentsLoaded = allCommentsLoaded;
    }

    public boolean isHotAllLoaded() {
        return hotAllLoaded;
    }

    public void setHotEnabled(boolean hotEnabled) {
        this.hotEnabled = hotEnabled;
    }

    public void setHotTotal(int hotTotal) {
        this.hotTotal = hotTotal;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CommentsBean.NewestBean.Comment> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean.NewestBean.Comment> comments) {
        // Copies the list; allCommentsLoaded is not recomputed here.
        this.comments = new ArrayList<>(comments);
    }

    public void appendComments(List<CommentsBean.NewestBean.Comment> more) {
        comments.addAll(more);
        // The list is complete when a page comes back empty or the count reaches totalCount, for
        // example 20 loaded of 20.
        allCommentsLoaded = more.isEmpty() || comments.size() >= totalCount;
    }

    public void setHotComments(List<CommentsBean.NewestBean.Comment> hot) {
        hotComments = new ArrayList<>(hot);
        // Uses the current hotTotal, so call setHotTotal first; for example, 5 hot comments with
        // hotTotal 5 leave out the load-more row.
        hotAllLoaded = hotComments.size() >= hotTotal;
    }

    public void appendHotComments(List<CommentsBean.NewestBean.Comment> more) {
        hotComments.addAll(more);
        hotAllLoaded = more.isEmpty() || hotComments.size() >= hotTotal;
        // Refreshes everything because the load-more row may have just disappeared.
        notifyDataSetChanged();
    }

    private int hotCount() {
        // With 3 hot comments loaded of hotTotal 10 this is 3 + 1 = 4; once all are loaded it
        // drops to 3.
        return hotEnabled ? hotComments.size() + (hotAllLoaded ? 0 : 1) : 0;
    }

    public CommentsBean.NewestBean.Comment getComment(int position) {
        // Positions past the hot block are shifted: with hotCount 4, position 4 is comments[0].
        // The load-more position (3 here) has no comment and must not be passed.
        return position < hotCount() ? hotComments.get(position) : comments.get(position - hotCount());
    }

    public void removeComment(int position) {
        // Uses the same mapping as getComment, so the load-more position must not be passed here
        // either.
        if (position < hotCount()) {
            hotComments.remove(position);
        } else {
            comments.remove(position - hotCount());
        }
        notifyDataSetChanged();
    }

    public void updatePraise(boolean praised, int position) {
        CommentsBean.NewestBean.Comment comment = getComment(position);
        // Stores the flag as 1 or 0 and moves the count by one; the row is not rebound here.
        comment.setPraise(praised ? 1 : 0);
        comment.setPraiseNum(comment.getPraiseNum() + (praised ? 1 : -1));
    }

    @Override
    public int getItemCount() {
        return hotCount() + comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= hotCount()) {
            return COMPANION.getTypeComment();
        }
        // Inside the hot block, indexes below hotComments.size() are comments and the one right
        // after is the load-more row.
        return position < hotComments.size() ? COMPANION.getTypeHotComment() : COMPANION.getTypeHotMore();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hot and newest comments share one layout; only the load-more row uses a different one.
        int layout = viewType == COMPANION.getTypeHotMore() ? R.layout.item_comment_hot_more_layout : R.layout.item_detail_comment_layout;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the views are
        // looked up on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (getItemViewType(position) == COMPANION.getTypeHotMore()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHotLoadMore();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The load-more row has no comment, so binding stops here.
            return;
        }
        final CommentsBean.NewestBean.Comment comment = getComment(position);
        ImageLoader.getInstance().displayImage(itemView.getContext(), 6, comment.getAvatar(), (ImageView) itemView.findViewById(R.id.comment_avatar_iv));
        ((TextView) itemView.findViewById(R.id.comment_nickname_tv)).setText(comment.getNickname());
        ((TextView) itemView.findViewById(R.id.comment_time_tv)).setText(comment.getCommentTime());
        ((TextView) itemView.findViewById(R.id.comment_content_tv)).setText(comment.getCommentContent());
        TextView replyTv = itemView.findViewById(R.id.comment_reply_tv);
        replyTv.setVisibility(TextUtils.isEmpty(comment.getCommentReply()) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, in the form nickname：reply.
        replyTv.setText(comment.getCommentReplyNickname() + "：" + comment.getCommentReply());
        TextView praiseTv = itemView.findViewById(R.id.comment_praise_tv);
        praiseTv.setText(String.valueOf(comment.getPraiseNum()));
        // isPraise is an int flag; 1 means praised and puts the view in its selected state.
        praiseTv.setSelected(comment.isPraise() == 1);
        // A new listener is made on every bind and carries the comment, this adapter, the holder,
        // the praise view and the bound position.
        praiseTv.setOnClickListener(new CommentPraiseClickListener(comment, this, holder, new AtomicReference<View>(praiseTv), position));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives the click.
                if (listener != null) {
                    listener.onSendComment(comment);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
