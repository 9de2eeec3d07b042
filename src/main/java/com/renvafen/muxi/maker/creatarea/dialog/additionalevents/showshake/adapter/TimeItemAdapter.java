/*
 * Fills a RecyclerView with text rows for a list of ValuesBeanXX, each row showing that item's
 * title, using the same row layout as the custom-value list. The row at selectedPosition gets
 * white text on a dark rounded background, and the others get grey text on a light one. A tap
 * sends the row's bound position to the listener and is then reported to the Sensors Data tracker.
 * Choosing and storing the selection is left to the owner, which must rebind rows for a new
 * selection to appear.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 摇一摇adapter
 */
public final class TimeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null list gives zero rows.
     */
    private List<CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.TimeBean.ValuesBeanXX> items;

    public TimeItemAdapter(List<CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.TimeBean.ValuesBeanXX> items) {
        this.items = items;
    }

    private TimeItemClickListener listener;

    public final List<CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.TimeBean.ValuesBeanXX> getItems() {
        return this.items;
    }

    public final TimeItemClickListener getListener() {
        return this.listener;
    }

    public final void setListener(TimeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Defaults to 0, so the first time option looks selected until another index is set. A value
     * that matches no row highlights none.
     */
    private int selectedPosition;

    /**
     * Only records the index. No notify call is made here, so visible rows change only when
     * rebound.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muccy_show_shake_custom_item, parent, false);
        return new TimeItemAdapter.TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TimeItemAdapter.TimeViewHolder) {
            // Example: with two items and selectedPosition 0, row 0 is white on dark and row 1 is
            // grey on light. Setting 5 would leave both rows grey.
            if (this.selectedPosition == position) {
                ((TextView) ((TimeItemAdapter.TimeViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                TextView itemView = (TextView) ((TimeItemAdapter.TimeViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                itemView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4));
            } else {
                ((TextView) ((TimeItemAdapter.TimeViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                TextView itemView = (TextView) ((TimeItemAdapter.TimeViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                itemView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4));
            }

            TextView titleView = (TextView) ((TimeItemAdapter.TimeViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
            CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.TimeBean.ValuesBeanXX item;
            if (items != null) {
                CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.TimeBean.ValuesBeanXX value = items.get(position);
                item = value;
            } else {
                item = null;
            }

            CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.TimeBean.ValuesBeanXX bean = item;
            // A null item gives a null title, which the TextView shows as empty text.
            String str = bean == null ? null : item.getTitle();
            titleView.setText(str);

            ((TextView) ((TimeItemAdapter.TimeViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View it) {
                            // position is final and captured for each bind, so the index sent is
                            // the one from the latest bind of this row. The listener is read when
                            // the tap happens.
                            if (TimeItemAdapter.this.getListener() != null) {
                                TimeItemAdapter.TimeItemClickListener listener = TimeItemAdapter.this.getListener();
                                if (listener != null) {
                                    listener.onItemClick(position);
                                }
                            }

                            // Tracked after the listener call, whether or not a listener exists.
                            SensorsDataAutoTrackHelper.trackViewOnClick(it);
                        }
                    });
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so onBindViewHolder is never asked for rows it cannot fill.
        return this.items != null ? this.items.size() : 0;
    }

    public static final class TimeViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public TimeViewHolder(View container) {
            super(container);
            this.container = container;
        }
    }

    public interface TimeItemClickListener {
        void onItemClick(int position);
    }
}
