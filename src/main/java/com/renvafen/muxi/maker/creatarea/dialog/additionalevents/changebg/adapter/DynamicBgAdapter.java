/*
 * Lists the dynamic background options as tappable text chips, using the same row layout and
 * styles as the other adapters here. onBindViewHolder puts each bean's name into the row's
 * TextView and highlights the row whose position equals selectedPosition. Taps are passed to
 * DynamicBgItemClickListener with the row position. There is no setItems, so the caller fills the
 * list returned by getItems and then notifies the adapter.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public final class DynamicBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only list this adapter uses. getItems hands out this same instance, so adding to it and
     * then notifying the adapter is how rows appear.
     */
    private List<DynamicBgConfigBean> items = new ArrayList();
    private DynamicBgItemClickListener itemClickListener;
    /**
     * Defaults to 0, so the first row is highlighted until another position is stored.
     */
    private int selectedPosition;

    public final List<DynamicBgConfigBean> getItems() {
        return this.items;
    }

    public final void setItemClickListener(DynamicBgItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final DynamicBgItemClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    /**
     * Only stores the value. To move the highlight, both the old row and the new row must be
     * rebound.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muccy_show_shake_custom_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object)view, "view");
        return (RecyclerView.ViewHolder)(new DynamicBgAdapter.DynamicBgViewHolder(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder instanceof DynamicBgAdapter.DynamicBgViewHolder) {
            TextView itemTextView;
            // The style is set in both branches because a recycled row keeps the text color and
            // background from its previous binding.
            if (this.selectedPosition == position) {
                ((TextView)((DynamicBgAdapter.DynamicBgViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                itemTextView = (TextView)((DynamicBgAdapter.DynamicBgViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4));
            } else {
                ((TextView)((DynamicBgAdapter.DynamicBgViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                itemTextView = (TextView)((DynamicBgAdapter.DynamicBgViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4));
            }

            itemTextView = (TextView)((DynamicBgAdapter.DynamicBgViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
            Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
            String name;
            // A null list or a null bean gives a null name, so setText receives null instead of an
            // exception being thrown.
            if (this.items == null) {
                name = null;
            } else {
                DynamicBgConfigBean bean = this.items.get(position);
                if (bean == null) {
                    name = null;
                } else {
                    name = bean.getName();
                }
            }

            itemTextView.setText(name);
            ((TextView)((DynamicBgAdapter.DynamicBgViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // With no listener the tap only reaches the analytics tracker.
                    if (getItemClickListener() != null) {
                        DynamicBgItemClickListener listener = getItemClickListener();
                        if (listener != null) {
                            ((DynamicBgAdapter.DynamicBgItemClickListener)listener).onItemClick(position);
                        }

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count;
        // A null list is treated as empty.
        if (this.items != null) {
            List<DynamicBgConfigBean> currentItems = this.items;
            if (currentItems == null) {
                Intrinsics.throwNpe();
            }

            count = currentItems.size();
        } else {
            count = 0;
        }

        return count;
    }

    public static final class DynamicBgViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public DynamicBgViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }
    }

    /**
     * Gets the adapter position of the tapped row. Selection is not changed here, so the receiver
     * calls setSelectedPosition and refreshes the rows.
     */
    public interface DynamicBgItemClickListener {
        void onItemClick(int position);
    }
}
