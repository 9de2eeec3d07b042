/*
 * Shows an array of strings as a single-choice list with no add entry, so adapter positions equal
 * array indexes and the row count is items.length. Each row is inflated from one layout with the
 * adapter as its click listener; binding writes the text, the selection look and a position tag,
 * and onClick hands that tag to ItemClickListener. setSelectedPosition rebinds every row so that
 * the check mark and highlight follow the chosen entry.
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

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ThirdValueNetTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private String[] items;
    private Context context;
    /**
     * Array index of the chosen entry; the default 0 marks the first string as chosen from the
     * start.
     */
    private int selectedPosition = 0;
    private ItemClickListener listener;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding all rows clears the previous highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    public ThirdValueNetTimeAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every position gets this layout, which has the same icon
        // and text ids as the custom value rows.
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_third_num_item, parent, false);
        view.setOnClickListener(this);
        return new ThirdValueSelectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ThirdValueSelectHolder) {
            ((ThirdValueSelectHolder) viewHolder).mQcMakerCreateAreaThirdNumItemTv.setText(items[position]);
            // Both branches set the icon and the background because recycled holders would
            // otherwise keep another row's look.
            if (position == selectedPosition) {
                ((ThirdValueSelectHolder) viewHolder).mQcMakerCreateAreaThirdNumItemIv.setVisibility(View.VISIBLE);
                ((ThirdValueSelectHolder) viewHolder).mQcMakerCreateAreaThirdNumItemIv.setImageResource(R.mipmap.choose_icon);
                viewHolder.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f0f0f0));
            } else {
                ((ThirdValueSelectHolder) viewHolder).mQcMakerCreateAreaThirdNumItemIv.setVisibility(View.INVISIBLE);
                viewHolder.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f7f7f7));
            }

            ((ThirdValueSelectHolder) viewHolder).itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class ThirdValueSelectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qc_maker_createArea_third_num_item_iv)
        ImageView mQcMakerCreateAreaThirdNumItemIv;
        @BindView(R.id.qc_maker_createArea_third_num_item_tv)
        TextView mQcMakerCreateAreaThirdNumItemTv;

        public ThirdValueSelectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the array index written in onBindViewHolder, so it can be used directly
            // with items.
            listener.onItemClick((Integer) v.getTag());
        }
        // The click is reported to the analytics helper even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
