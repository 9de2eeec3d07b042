/*
 * Supplies one row per notice to a RecyclerView, each row holding the notice content in a
 * TextView. Rows are numbered from 1 when there is more than one notice.
 */
package com.renvafen.muxi.create.notice.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.create.bean.NoticeBean;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.BookViewExtensionsKt;

import java.util.List;

public final class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept by reference, not copied. getItemCount reads its size, so a null list fails
     * as soon as the RecyclerView asks for the count.
     */
    private List<NoticeBean> notices;

    public final class NoticeViewHolder extends RecyclerView.ViewHolder {
        private View container;

        public final void bind(int i) {
            // Looks up the notice by adapter position. With three notices, position 1 is shown as
            // "2." followed by its content.
            NoticeBean noticeBean = NoticeAdapter.this.getNotices().get(i);
            TextView textView = (TextView) this.container.findViewById(R.id.notice_content);
            // A single notice is shown without a number
            textView.setText(NoticeAdapter.this.getNotices().size() == 1 ? noticeBean.getContent() : (i + 1) + "." + noticeBean.getContent());
        }

        public NoticeViewHolder(View view) {
            super(view);
            this.container = view;
        }
    }

    public NoticeAdapter(List<NoticeBean> list) {
        this.notices = list;
    }

    public final List<NoticeBean> getNotices() {
        return this.notices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NoticeViewHolder(LayoutInflater.from(BookViewExtensionsKt.getViewContext(viewGroup)).inflate(R.layout.item_work_notice_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.notices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only creates NoticeViewHolder, so this check always passes here.
        if (viewHolder instanceof NoticeViewHolder) {
            ((NoticeViewHolder) viewHolder).bind(i);
        }
    }
}
