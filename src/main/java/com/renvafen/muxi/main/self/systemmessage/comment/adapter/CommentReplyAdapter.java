/*
 * Shows reply notifications as RecyclerView rows followed by a single footer row, and hands a
 * reply typed by the user back to the adapter's owner. getItemCount and getItemViewType decide the
 * row kinds, and the view type doubles as the layout resource to inflate, so onCreateViewHolder
 * picks the holder class from that id. On bind, each reply row receives the adapter's
 * addReplyListener. Tapping the row's reply button builds a ReplyCommentDialog whose send callback
 * calls that listener with the row's CommentBean and the entered text. setAddReplyListener must
 * run before any reply row is bound.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.BookViewExtensionsKt;
import com.renvafen.muxi.main.self.systemmessage.comment.bean.CommentBean;
import com.renvafen.muxi.main.self.systemmessage.comment.dialog.ReplyCommentDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Unset until setAddReplyListener is called; onBindViewHolder throws for a reply row while it
     * is null, and each bound row keeps the listener it had at bind time.
     */
    private Function2<? super CommentBean, ? super String, Unit> addReplyListener;
    private List<CommentBean> dataList;
    /**
     * Passed to the footer holder each time the footer row is bound, so a change shows only once
     * that row is rebound.
     */
    private boolean showFoot;

    public static final class ReplyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row root; bind looks up every child from it with findViewById on each call.
         */
        private final View view;

        /**
         * Captures the row's bean and the listener at bind time, so a click reports the bean the
         * row showed when it was last bound.
         */
        static final class ReplyClickListener implements View.OnClickListener {
            final CommentBean commentBean;
            final View view;
            final CommentBean commentBeanCopy;
            final Function2 addReplyListener;

            ReplyClickListener(CommentBean commentBean, View view, CommentBean commentBeanCopy, Function2 addReplyListener) {
                this.commentBean = commentBean;
                this.view = view;
                this.commentBeanCopy = commentBeanCopy;
                this.addReplyListener = addReplyListener;
            }

            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                // The nickname and the row's context go to the dialog; the callback below closes
                // over commentBean so the sent text is paired with this row.
                String nickname = this.commentBean.getNickname();
                Context context = this.view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // Passes the entered reply text on to the adapter's listener
                final class ReplyCallback extends Lambda implements Function1 {
                    ReplyCallback() {
                        super(1);
                    }

                    public final void invoke(String str) {
                        Intrinsics.checkParameterIsNotNull(str, "it");
                        addReplyListener.invoke(CommentReplyAdapter.ReplyViewHolder.ReplyClickListener.this.commentBean, str);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        invoke((String) obj);
                        return Unit.INSTANCE;
                    }
                }

                new ReplyCommentDialog(nickname, context).setOnSendListener(new ReplyCallback());
                // Records the click with the Sensors Data helper after the dialog's send listener
                // is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }

        public ReplyViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "container");
            this.view = view;
        }

        public final void bind(CommentBean commentBean, Function2<? super CommentBean, ? super String, Unit> listener) {
            Intrinsics.checkParameterIsNotNull(commentBean, "commnetBean");
            Intrinsics.checkParameterIsNotNull(listener, "addReplyListener");
            View view = this.view;
            ImageLoader.getInstance().displayImageWithTransform(view.getContext(), 6, commentBean.getAvatar(), (ImageView) view.findViewById(R.id.user_head_iv), true);
            // The label is the nickname, a space, then the reply_you string; with a 4-character
            // nickname only characters 0 to 3 are colored, and the space and the rest keep the
            // default color.
            String str = commentBean.getNickname() + ' ' + CommonUtils.getAppString(R.string.reply_you);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the span
            // does not take the color.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(CommonUtils.getColorRes(R.color.color_4b85ff)), 0, commentBean.getNickname().length(), 33);
            TextView textView = (TextView) view.findViewById(R.id.user_name_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "user_name_tv");
            textView.setText(spannableStringBuilder);
            ((TextView) view.findViewById(R.id.reply)).setOnClickListener(new ReplyClickListener(commentBean, view, commentBean, listener));
            TextView textView2 = (TextView) view.findViewById(R.id.reply_time);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "reply_time");
            textView2.setText(commentBean.getCommentTime());
            TextView textView3 = (TextView) view.findViewById(R.id.reply_content);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "reply_content");
            textView3.setText(commentBean.getCommentContent());
            TextView textView4 = (TextView) view.findViewById(R.id.reply_comment);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "reply_comment");
            textView4.setText(commentBean.getCommentReply());
            ImageView imageView = (ImageView) view.findViewById(R.id.unread_sign);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "unread_sign");
            // 0 is View.VISIBLE and 8 is View.GONE: the unread mark shows only when isAlreadyRead
            // is 0, and otherwise it takes no space.
            imageView.setVisibility(commentBean.isAlreadyRead() == 0 ? 0 : 8);
        }
    }

    public CommentReplyAdapter(List<CommentBean> dataList, boolean showFoot) {
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        this.dataList = dataList;
        this.showFoot = showFoot;
    }

    /**
     * Default-argument entry point: when bit 2 of mask is set, the showFoot argument is ignored
     * and false is used.
     */
    public CommentReplyAdapter(List dataList, boolean showFoot, int mask, DefaultConstructorMarker marker) {
        this(dataList, (mask & 2) != 0 ? false : showFoot);
    }

    public final List<CommentBean> getDataList() {
        return this.dataList;
    }

    /**
     * Only replaces the reference; the RecyclerView shows the new list after one of the adapter's
     * notify calls.
     */
    public final void setDataList(List<CommentBean> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.dataList = list;
    }

    public final void setShowFoot(boolean showFoot) {
        this.showFoot = showFoot;
    }

    public final boolean isShowFoot() {
        return this.showFoot;
    }

    public final void setAddReplyListener(Function2<? super CommentBean, ? super String, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.addReplyListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // viewType is itself a layout resource id from getItemViewType, so it is inflated
        // directly; parent supplies layout params without attaching the view.
        View itemView = LayoutInflater.from(BookViewExtensionsKt.getViewContext(parent)).inflate(viewType, parent, false);
        // Any type other than the reply layout gets a FootViewHolder; getItemViewType yields only
        // these two ids.
        if (viewType == R.layout.item_comment_reply_layout) {
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            holder = new ReplyViewHolder(itemView);
        } else {
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            holder = new FootViewHolder(itemView);
        }
        return holder;
    }

    // One extra item for the footer, but only when there is data
    @Override
    public int getItemCount() {
        return this.dataList.isEmpty() ^ true ? this.dataList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 3 beans the count is 4, so position 3 gets
        // book_page_foot_layout and positions 0 to 2 get the reply layout. No position is
        // requested for an empty list, since the count is 0.
        return position == getItemCount() - 1 ? R.layout.book_page_foot_layout : R.layout.item_comment_reply_layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder instanceof ReplyViewHolder) {
            // Reply row positions equal dataList indices because the footer comes after them.
            CommentBean commentBean = this.dataList.get(position);
            Function2<? super CommentBean, ? super String, Unit> listener = this.addReplyListener;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addReplyListener");
            }
            ((ReplyViewHolder) holder).bind(commentBean, listener);
        } else if (holder instanceof FootViewHolder) {
            // Passes showFoot and leaves the footer's second argument at its default, which bit 2
            // of the mask signals.
            FootViewHolder.showFooter$default((FootViewHolder) holder, this.showFoot, null, 2, null);
        }
    }
}
