/*
 * Lists custom strings in a RecyclerView, with a fixed "add" entry at adapter position 0 and one
 * row per data item after it. Each row stores its adapter position as its view tag. The adapter is
 * registered as every row's click listener and forwards that tag to the OnItemClickListener.
 * selectedPosition is also an adapter position, so highlighting a data row needs its data index
 * plus one. setSelectedPosition rebinds every row so the old highlight is cleared.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.config.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomStringBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CustomStringAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<CustomStringBean> dataList;
    private Context context;
    /**
     * Adapter position of the highlighted row; the default 0 is the add entry, so no data row
     * starts highlighted.
     */
    private int selectedPosition = 0;

    private OnItemClickListener listener;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed because both the old and the new highlighted row must be
        // redrawn.
        this.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public CustomStringAdapter(List<CustomStringBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so each branch inflates that same
        // layout.
        if (viewType == R.layout.qc_maker_create_area_numeric_third_num_add_item) {
            View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_third_num_add_item, parent, false);
            // Clicks go to onClick, which reads the position tag set in onBindViewHolder.
            view.setOnClickListener(this);
            return new ThirdValueCustomValueAddHolder(view);
        } else if (viewType == R.layout.qc_maker_create_area_numeric_third_num_item) {
            View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_third_num_item, parent, false);
            view.setOnClickListener(this);
            return new ThirdValueCustomValueHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThirdValueCustomValueHolder) {
            ThirdValueCustomValueHolder holder1 = (ThirdValueCustomValueHolder) holder;
            // Position 0 is the "add" entry, so data items are shifted by one.
            String prefix = "【字符串" + SpanTextHelper.instance.formatIndex(position - 1) + "】";
            String item = prefix + dataList.get(position - 1).keyName;
            holder1.mQcMakerCreateAreaThirdNumItemTv.setText(item);
            // The selected row gets the theme text color, a visible check icon and a darker
            // background; other rows hide the icon but keep its space.
            if (position == selectedPosition) {
                holder1.mQcMakerCreateAreaThirdNumItemTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
                holder1.mQcMakerCreateAreaThirdNumItemIv.setVisibility(View.VISIBLE);
                holder1.mQcMakerCreateAreaThirdNumItemIv.setImageResource(R.mipmap.choose_icon);
                holder1.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f0f0f0));
            } else {
                holder1.mQcMakerCreateAreaThirdNumItemIv.setVisibility(View.INVISIBLE);
                holder1.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f7f7f7));
                holder1.mQcMakerCreateAreaThirdNumItemTv.setTextColor(CommonUtils.getColorRes(R.color.color_6B7490));
            }
            // The tag is rewritten on each bind because recycled views move between positions.
            holder1.itemView.setTag(position);
        } else if (holder instanceof ThirdValueCustomValueAddHolder) {
            ThirdValueCustomValueAddHolder thirdValueCustomValueAddHolder = (ThirdValueCustomValueAddHolder) holder;
            thirdValueCustomValueAddHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add entry, so an empty list still shows it.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.qc_maker_create_area_numeric_third_num_add_item;
        }
        return R.layout.qc_maker_create_area_numeric_third_num_item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            // The tag is an adapter position, so a click on the add entry reports 0 and a data row
            // reports its data index plus one.
            listener.onItemClick((Integer) v.getTag());
        }
        // Click tracking runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ThirdValueCustomValueHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.qc_maker_createArea_third_num_item_iv)
        ImageView mQcMakerCreateAreaThirdNumItemIv;
        @BindView(R2.id.qc_maker_createArea_third_num_item_tv)
        TextView mQcMakerCreateAreaThirdNumItemTv;

        public ThirdValueCustomValueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public static class ThirdValueCustomValueAddHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.qc_maker_createArea_third_num_item_add_tv)
        TextView addNewString;

        public ThirdValueCustomValueAddHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The label is set once at creation because the add entry never changes.
            addNewString.setText("新建字符串");
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
