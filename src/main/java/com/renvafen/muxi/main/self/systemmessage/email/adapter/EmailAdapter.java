/*
 * Shows the email list followed by one footer row. Layout resource ids serve as view types, so
 * onCreateViewHolder can inflate the type directly. The list and the footer flag are replaced
 * through setters, and nothing here notifies the RecyclerView, so callers must do that after
 * changing them.
 */
package com.renvafen.muxi.main.self.systemmessage.email.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.self.systemmessage.comment.adapter.FootViewHolder;
import com.renvafen.muxi.main.self.systemmessage.email.bean.EmailBean;

import java.util.List;

/**
 * 邮件列表，有数据时末尾为加载更多
 */
public final class EmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. It must not be null, because getItemCount calls isEmpty on
     * it.
     */
    private List<EmailBean> items;
    private boolean footerVisible;

    public EmailAdapter(List<EmailBean> items) {
        this.items = items;
    }

    public final List<EmailBean> getItems() {
        return items;
    }

    public final void setItems(List<EmailBean> items) {
        this.items = items;
    }

    public final boolean getFooterVisible() {
        return footerVisible;
    }

    public final void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType, so it can be inflated as it is.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_email_layout) {
            return new EmailViewHolder(itemView);
        }
        // Any type other than the email layout is treated as the footer.
        return new FootViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmailViewHolder) {
            ((EmailViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).showFooter(footerVisible, null);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 emails give 11 rows, with the footer at position 10; an empty list gives 0
        // rows, so no footer.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? R.layout.book_page_foot_layout : R.layout.item_email_layout;
    }

    static final class EmailViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleTv;
        private final TextView contentTv;
        private final TextView timeTv;
        private final TextView replyTv;

        EmailViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.email_title_tv);
            contentTv = (TextView) itemView.findViewById(R.id.email_content_tv);
            timeTv = (TextView) itemView.findViewById(R.id.email_time_tv);
            replyTv = (TextView) itemView.findViewById(R.id.email_reply_tv);
        }

        /**
         * Texts are set straight from the bean. The reply mark is shown only when isReply equals
         * 1; any other value hides it.
         */
        void bind(EmailBean email) {
            titleTv.setText(email.getTitle());
            contentTv.setText(email.getContent());
            timeTv.setText(email.getCreateTime());
            // 已回复的邮件显示标记
            replyTv.setVisibility(email.isReply() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
