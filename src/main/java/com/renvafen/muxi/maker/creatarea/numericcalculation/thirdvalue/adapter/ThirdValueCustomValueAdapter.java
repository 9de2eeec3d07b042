/*
 * Backs a chooser list of custom values in which row 0 is a fixed add entry and each later row
 * shows one CustomValueBean, so adapter position p maps to items.get(p - 1). getItemViewType
 * returns a layout id for each position, onCreateViewHolder inflates that layout and makes the
 * adapter the click listener, and onBindViewHolder fills the row and stores its position as the
 * view tag. A click forwards that tag to ItemClickListener, so listeners receive adapter positions
 * rather than list indexes. setSelectedPosition rebinds every row to move the check mark and
 * highlight.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ThirdValueCustomValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<CustomValueBean> items;
    private Context context;
    /**
     * Adapter position of the chosen row. The default 0 is the add entry, which draws no check
     * mark, so no value row looks chosen until a position of 1 or more is set.
     */
    private int selectedPosition = 0;
    private ItemClickListener listener;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every row is what moves the check mark and background; without it the field
        // changes but the visible rows keep their old look.
        notifyDataSetChanged();
    }

    public ThirdValueCustomValueAdapter(List<CustomValueBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id itself, so one constant both selects and
        // inflates the layout.
        if (viewType == R.layout.qc_maker_create_area_numeric_third_num_add_item) {
            View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_third_num_add_item, parent, false);
            // All rows share this one listener, and onClick finds the tapped row from the tag set
            // during binding.
            view.setOnClickListener(this);
            return new AddItemHolder(view);
        } else if (viewType == R.layout.qc_maker_create_area_numeric_third_num_item) {
            View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_third_num_item, parent, false);
            view.setOnClickListener(this);
            return new ThirdValueCustomValueHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both branches store the current position as the tag on every bind, because a recycled
        // view may last have shown another position.
        if (viewHolder instanceof ThirdValueCustomValueHolder) {
            // Value rows start at position 1, so with three values, position 3 shows items.get(2)
            // after a bracketed prefix built from the index 2.
            String prefixStr = "【数值项" + SpanTextHelper.instance.formatIndex(position - 1) + "】";
            ((ThirdValueCustomValueHolder) viewHolder).mQcMakerCreateAreaThirdNumItemTv.setText(prefixStr + items.get(position - 1).keyName);
            // Both branches set the icon and the background because recycled holders would
            // otherwise keep an earlier row's look; INVISIBLE keeps the icon's space, so the text
            // does not shift.
            if (position == selectedPosition) {
                ((ThirdValueCustomValueHolder) viewHolder).mQcMakerCreateAreaThirdNumItemIv.setVisibility(View.VISIBLE);
                ((ThirdValueCustomValueHolder) viewHolder).mQcMakerCreateAreaThirdNumItemIv.setImageResource(R.mipmap.choose_icon);
                viewHolder.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f0f0f0));
            } else {
                ((ThirdValueCustomValueHolder) viewHolder).mQcMakerCreateAreaThirdNumItemIv.setVisibility(View.INVISIBLE);
                viewHolder.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f7f7f7));
            }

            ((ThirdValueCustomValueHolder) viewHolder).itemView.setTag(position);
        } else if (viewHolder instanceof AddItemHolder) {
            ((AddItemHolder) viewHolder).itemView.setTag(position);
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the add entry, so an empty list still yields a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the "add" entry; data items follow, offset by one.
        if (position == 0) {
            return R.layout.qc_maker_create_area_numeric_third_num_add_item;
        } else {
            return R.layout.qc_maker_create_area_numeric_third_num_item;
        }
    }

    public static class ThirdValueCustomValueHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qc_maker_createArea_third_num_item_iv)
        ImageView mQcMakerCreateAreaThirdNumItemIv;
        @BindView(R.id.qc_maker_createArea_third_num_item_tv)
        TextView mQcMakerCreateAreaThirdNumItemTv;

        public ThirdValueCustomValueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AddItemHolder extends RecyclerView.ViewHolder {
        public AddItemHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            // A tag of 0 means the add entry; any other value p refers to items.get(p - 1).
            listener.onItemClick((Integer) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
