/*
 * Feeds a RecyclerView with tappable text rows, one for each ValuesBeanX in the given list, each
 * showing that item's title. The row whose position equals selectedPosition is drawn with white
 * text on a dark rounded background, and the rest with grey text on a light one. A tap passes the
 * row's position to the registered listener and then reports the click to the Sensors Data
 * tracker. The selected index is only stored here: the owner decides which row is chosen and must
 * rebind rows for a change to show.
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
public final class CustomItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case the list shows no rows.
     */
    private List<CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.MaxDisBean.ValuesBeanX> items;

    public CustomItemAdapter(List<CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.MaxDisBean.ValuesBeanX> items) {
        this.items = items;
    }

    private CustomItemClickListener listener;

    public final List<CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.MaxDisBean.ValuesBeanX> getItems() {
        return this.items;
    }

    public final CustomItemClickListener getListener() {
        return this.listener;
    }

    public final void setListener(CustomItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts at 0, so the first row shows as selected until another index is set. An index outside
     * the list highlights no row.
     */
    private int selectedPosition;

    /**
     * Only stores the index and does not notify the RecyclerView, so visible rows keep their old
     * colours until they are rebound.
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
        return new CustomItemAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CustomItemAdapter.CustomViewHolder) {
            // Example: with three items and selectedPosition 1, row 1 gets white text on the dark
            // background, and rows 0 and 2 get grey text on the light one.
            if (this.selectedPosition == position) {
                ((TextView) ((CustomItemAdapter.CustomViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                TextView itemView = (TextView) ((CustomItemAdapter.CustomViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                itemView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4));
            } else {
                ((TextView) ((CustomItemAdapter.CustomViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                TextView itemView = (TextView) ((CustomItemAdapter.CustomViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                itemView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4));
            }

            TextView titleView = (TextView) ((CustomItemAdapter.CustomViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
            CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.MaxDisBean.ValuesBeanX item;
            if (items != null) {
                CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.MaxDisBean.ValuesBeanX value = items.get(position);
                item = value;
            } else {
                item = null;
            }

            CreateAreaEventConfig.ShowShakeBean.CustomizeBeanX.MaxDisBean.ValuesBeanX bean = item;
            // A null item gives a null title, which the TextView shows as empty text.
            String str = bean == null ? null : item.getTitle();
            titleView.setText(str);

            ((TextView) ((CustomItemAdapter.CustomViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_item_tv))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View it) {
                            // The position was captured when the row was bound, so a tap reports
                            // the index from that bind. The listener is read at click time, so a
                            // listener set after binding still receives taps.
                            if (CustomItemAdapter.this.getListener() != null) {
                                CustomItemAdapter.CustomItemClickListener listener = CustomItemAdapter.this.getListener();
                                if (listener != null) {
                                    listener.onItemClick(position);
                                }
                            }

                            // Runs after the listener, and also when no listener is set, so every
                            // tap is reported to the tracker.
                            SensorsDataAutoTrackHelper.trackViewOnClick(it);
                        }
                    });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for rows.
        return this.items != null ? this.items.size() : 0;
    }

    public static final class CustomViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public CustomViewHolder(View container) {
            super(container);
            this.container = container;
        }
    }

    public interface CustomItemClickListener {
        void onItemClick(int position);
    }
}
