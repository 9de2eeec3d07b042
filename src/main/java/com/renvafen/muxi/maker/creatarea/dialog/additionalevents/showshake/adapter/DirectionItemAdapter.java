/*
 * Shows a fixed set of three direction icons in a RecyclerView, one row for each entry in
 * selectedIcons, and lets the user pick one. The row at selectedPosition takes its image from
 * selectedIcons, and every other row takes the image at the same index in unselectedIcons. A tap
 * hands the row's position to the listener and then reports the click to the Sensors Data tracker.
 * Updating the selection and rebinding the rows is left to the owner.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 方向adapter
 */
public final class DirectionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by row position, and getItemCount uses this array's length. unselectedIcons must
     * keep the same length and order, so that both arrays describe the same direction at each
     * position.
     */
    private Integer[] selectedIcons = new Integer[]{
            R.mipmap.direction_all_select,
            R.mipmap.direction_top_bottom_select,
            R.mipmap.direction_left_right_select
    };
    private Integer[] unselectedIcons = new Integer[]{
            R.mipmap.direction_all_unselect,
            R.mipmap.direction_top_bottom_unselect,
            R.mipmap.direction_left_right_unselect
    };

    private DirectionItemClickListener listener;

    public final DirectionItemClickListener getListener() {
        return this.listener;
    }

    public final void setListener(DirectionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Defaults to 0, so the first icon shows as selected until another index is set. A value
     * outside 0 to 2 selects no icon.
     */
    private int selectedPosition;

    /**
     * Stores the index without notifying the RecyclerView, so rows keep their old icons until they
     * are rebound.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muccy_show_shake_direction_item, parent, false);
        return new DirectionItemAdapter.DirectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DirectionItemAdapter.DirectionViewHolder) {
            // Example: with selectedPosition 2, row 2 shows selectedIcons[2], while rows 0 and 1
            // show unselectedIcons[0] and unselectedIcons[1].
            if (this.selectedPosition == position) {
                ((ImageView) ((DirectionItemAdapter.DirectionViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_dire_item_iv)).setImageResource(selectedIcons[position]);
            } else {
                ((ImageView) ((DirectionItemAdapter.DirectionViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_dire_item_iv)).setImageResource(unselectedIcons[position]);
            }

            ((ImageView) ((DirectionItemAdapter.DirectionViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_dire_item_iv))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View it) {
                            // The position sent is the one captured at bind time. The listener is
                            // looked up at click time, so one set later still receives taps.
                            if (DirectionItemAdapter.this.getListener() != null) {
                                DirectionItemAdapter.DirectionItemClickListener listener = DirectionItemAdapter.this.getListener();
                                if (listener != null) {
                                    listener.onItemClick(position);
                                }
                            }

                            // Reported on every tap, with or without a listener.
                            SensorsDataAutoTrackHelper.trackViewOnClick(it);
                        }
                    });
        }

    }

    @Override
    public int getItemCount() {
        // Always 3 while the arrays hold three entries each.
        return this.selectedIcons.length;
    }

    public static final class DirectionViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public DirectionViewHolder(View container) {
            super(container);
            this.container = container;
        }
    }

    public interface DirectionItemClickListener {
        void onItemClick(int position);
    }
}
