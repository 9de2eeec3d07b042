/*
 * Shows a list of often-used flash titles as chips and highlights the one at selectedPosition.
 * Binding colours each chip by comparing its position with selectedPosition, and a tap reports the
 * position to an OftenItemListener. The adapter never changes selectedPosition itself: the
 * listener or caller must call setSelectedPosition and then refresh the rows so the highlight
 * moves. A null items list is treated as empty.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.flash;

import kotlin.jvm.internal.Intrinsics;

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

public final class FlashOftenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; getItemCount then reports 0 and no row is bound.
     */
    private List<?  extends CreateAreaEventConfig.ShowFlashBean.OftenBean> items;
    private FlashOftenAdapter.OftenItemListener listener;
    private int selectedPosition;

    /**
     * Unchecked cast of the wildcard list; callers only read it as OftenBean elements.
     */
    public final List<CreateAreaEventConfig.ShowFlashBean.OftenBean> getItems() {
        return (List<CreateAreaEventConfig.ShowFlashBean.OftenBean>) this.items;
    }

    public final FlashOftenAdapter.OftenItemListener getListener() {
        return this.listener;
    }

    public final void setListener(FlashOftenAdapter.OftenItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; rows already on screen keep their old colours until they are rebound.
     */
    public final void setSelectedPosition(int value) {
        this.selectedPosition = value;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muccy_show_flash_often_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return (RecyclerView.ViewHolder)(new FlashOftenAdapter.FlashOftenViewHolder(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String title;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder instanceof FlashOftenAdapter.FlashOftenViewHolder) {
            // The selected chip gets white text on one rounded background; every other chip gets
            // grey text on another, so both branches must set both properties or recycled views
            // would keep stale styling.
            if (position == this.selectedPosition) {
                ((TextView)((FlashOftenAdapter.FlashOftenViewHolder)holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                TextView textView = (TextView)((FlashOftenAdapter.FlashOftenViewHolder)holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv);
                Intrinsics.checkExpressionValueIsNotNull(textView, "holder.container.muccy_show_flash_often_item_tv");
                textView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4));
            } else {
                ((TextView)((FlashOftenAdapter.FlashOftenViewHolder)holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                TextView textView = (TextView)((FlashOftenAdapter.FlashOftenViewHolder)holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv);
                Intrinsics.checkExpressionValueIsNotNull(textView, "holder.container.muccy_show_flash_often_item_tv");
                textView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4));
            }

            TextView titleView = (TextView)((FlashOftenAdapter.FlashOftenViewHolder)holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "holder.container.muccy_show_flash_often_item_tv");
            // A null list or a null element leaves the title null, which clears the text.
            List<? extends CreateAreaEventConfig.ShowFlashBean.OftenBean> list = this.items;
            CreateAreaEventConfig.ShowFlashBean.OftenBean bean;
            if (list != null && (bean = list.get(position)) != null) {
                title = bean.getTitle();
            } else {
                title = null;
            }
            titleView.setText((CharSequence)title);
            TextView clickView = (TextView)((FlashOftenAdapter.FlashOftenViewHolder)holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv);
            // The position captured here is the one at bind time; if items move without a rebind
            // the listener receives the old index.
            clickView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    // With no listener the tap is only tracked for analytics.
                    if (FlashOftenAdapter.this.getListener() != null) {
                        FlashOftenAdapter.OftenItemListener itemListener = FlashOftenAdapter.this.getListener();
                        if (itemListener != null) {
                            itemListener.onItemSelected(position);
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        int count;
        // The inner null check repeats the outer one; for a non-null list the count is simply its
        // size.
        if (this.items != null) {
            List<? extends CreateAreaEventConfig.ShowFlashBean.OftenBean> list = this.items;
            if (list == null) {
                Intrinsics.throwNpe();
            }
            count = list.size();
        } else {
            count = 0;
        }

        return count;
    }

    /**
     * Selection starts at 0, so the first chip is highlighted until setSelectedPosition changes
     * it.
     */
    public FlashOftenAdapter(List<? extends CreateAreaEventConfig.ShowFlashBean.OftenBean> items) {
        super();
        this.items = items;
    }

    /**
     * Receives the adapter position of a tapped chip; implementations decide whether to update the
     * selection.
     */
    public interface OftenItemListener {
        void onItemSelected(int position);
    }

    /**
     * Keeps the inflated row view so binding can look up its text view.
     */
    public static final class FlashOftenViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public FlashOftenViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");

            this.container = container;
        }
    }
}
