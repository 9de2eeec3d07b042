/*
 * Keeps the notices in messageBeans and shows them followed by one footer row that reports whether
 * every notice is loaded. replaceMessages and appendMessages fill the list and set loadingOver
 * from the total; the caller must notify the adapter afterwards. While showCheckbox is on, tapping
 * a row flips its isSelect, redraws that row and calls the SelectionListener.
 */
package com.renvafen.muxi.main.self.childfunc.mymessage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean;
import com.renvafen.muxi.main.self.systemmessage.comment.adapter.FootViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表，编辑时每条前显示复选框，末尾为加载更多
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public, so other classes read and change it directly. Row positions equal list indexes, and
     * the footer sits at index size().
     */
    public final List<MessageBean> messageBeans = new ArrayList<>();
    /** 是否显示复选框（编辑状态） */
    public boolean showCheckbox;
    /** 是否全选：全选时后加载的通知也选中 */
    public boolean selectAll;
    private boolean loadingOver;
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public MessageAdapter(boolean showCheckbox, boolean selectAll) {
        this.showCheckbox = showCheckbox;
        this.selectAll = selectAll;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public boolean isLoadingOver() {
        return loadingOver;
    }

    public void setLoadingOver(boolean loadingOver) {
        this.loadingOver = loadingOver;
    }

    /**
     * 下拉刷新：替换全部通知
     */
    public void replaceMessages(List<MessageBean> messages, int total) {
        messageBeans.clear();
        // Goes through appendMessages, so the selectAll marking and the loadingOver check are the
        // same on both paths.
        appendMessages(messages, total);
    }

    /**
     * 加载更多：追加一页通知
     */
    public void appendMessages(List<MessageBean> messages, int total) {
        if (messages != null) {
            for (MessageBean message : messages) {
                // Overwrites any isSelect value the incoming objects already had.
                message.isSelect = selectAll;
            }
            messageBeans.addAll(messages);
        }
        // Checked even when messages is null. Example: with total 25 and 20 notices held this
        // gives false; after a page of 5 more, 25 >= 25 gives true. A total of 0 makes it true
        // even for an empty list.
        loadingOver = messageBeans.size() >= total;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MessageBean.ITEM_TYPE_BOTTOM_3) {
            return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_page_foot_layout, parent, false));
        }
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's position is messageBeans.size(), so messageBeans.get(position) is only
        // reached for message rows.
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).bind(messageBeans.get(position));
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).showFooter(loadingOver, null);
        }
    }

    // 有数据时多一项加载更多
    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer. Example: 3 notices give 4 rows,
        // positions 0 to 2 for notices and 3 for the footer.
        return messageBeans.isEmpty() ? 0 : messageBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? MessageBean.ITEM_TYPE_BOTTOM_3 : MessageBean.ITEM_TYPE_NORMAL_0;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconIv;
        private final TextView titleTv;
        private final TextView contentTv;
        private final TextView timeTv;
        private final ImageView noticeBox;

        MessageViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.message_icon_iv);
            titleTv = (TextView) itemView.findViewById(R.id.message_title_tv);
            contentTv = (TextView) itemView.findViewById(R.id.message_content_tv);
            timeTv = (TextView) itemView.findViewById(R.id.message_time_tv);
            noticeBox = (ImageView) itemView.findViewById(R.id.notice_box);
        }

        void bind(final MessageBean message) {
            iconIv.setImageResource(message.getIcon());
            titleTv.setText(message.getTitle());
            contentTv.setText(message.getContent());
            timeTv.setText(message.getCreateTime());
            noticeBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
            // The checked image is set even while the box is hidden, so it is already correct once
            // the box is shown.
            noticeBox.setImageResource(message.isSelect ? R.mipmap.term_checked : R.mipmap.term_unchecked);
            // A new listener is set on every bind, replacing the one left on the recycled row, so
            // it always acts on the notice now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (showCheckbox) {
                        message.isSelect = !message.isSelect;
                        // Only this row is rebound to show the flipped box.
                        notifyItemChanged(getAdapterPosition());
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
