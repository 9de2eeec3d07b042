/*
 * Lists option items as rows showing a title, an optional line that describes the first condition,
 * and a "more" icon that can be hidden. Binding reads each OptionsItemBean from the list passed in
 * and asks ConditionValidator for the condition text. It then hooks the row click to the
 * registered OnItemClickListener with that row's position. The listener is read when a click
 * happens, while hideMore is read only when a row is bound.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TextOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OptionsItemBean> items;
    /**
     * Changing this shows on screen only after the rows are rebound, for example through
     * notifyDataSetChanged.
     */
    private boolean hideMore;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TextOptionsAdapter(List<OptionsItemBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setHideMore(boolean hideMore) {
        this.hideMore = hideMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qc_maker_create_area_text_options_content_item, parent, false);
        TextOptionsContentHolder holder = new TextOptionsContentHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextOptionsContentHolder) {
            TextOptionsContentHolder contentHolder = (TextOptionsContentHolder) holder;
            contentHolder.mTextOptionsContentTv.setText(items.get(position).title);
            // The condition line appears only when conditions is non-empty and its first entry has
            // both varOperated and varOperate set; entries after the first are never shown.
            if (items.get(position).conditions != null && items.get(position).conditions.size() != 0 &&
                    items.get(position).conditions.get(0) != null && items.get(position).conditions.get(0).varOperated != null &&
                    items.get(position).conditions.get(0).varOperate != null) {

                contentHolder.mTextOptionsConditionTv.setVisibility(View.VISIBLE);
                String conditionText = ConditionValidator.getCompareText(items.get(position).conditions.get(0));
                // An empty compare text drops the item's conditions by replacing the list with a
                // new empty one. This bind hides the line, later binds take the else branch, and
                // the caller's item data is changed.
                if (TextUtils.isEmpty(conditionText)) {
                    items.get(position).conditions = new ArrayList<>();
                    contentHolder.mTextOptionsConditionTv.setVisibility(View.GONE);
                } else {
                    contentHolder.mTextOptionsConditionTv.setText("生效条件：" + conditionText);
                }
            } else {
                contentHolder.mTextOptionsConditionTv.setVisibility(View.GONE);
            }

            if (hideMore) {
                contentHolder.mTextOptionsMoreIv.setVisibility(View.GONE);
            } else {
                contentHolder.mTextOptionsMoreIv.setVisibility(View.VISIBLE);
            }

            // position is fixed when the row is bound. listener is read at click time, so it must
            // be set before the first click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.onItemClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null item list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    static class TextOptionsContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_options_content_tv)
        TextView mTextOptionsContentTv;
        @BindView(R.id.text_options_condition_tv)
        TextView mTextOptionsConditionTv;
        @BindView(R.id.text_options_more_iv)
        ImageView mTextOptionsMoreIv;

        public TextOptionsContentHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView before any bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
