/*
 * Renders a list of preset entries as single text cells. The cell whose position equals
 * selectedPosition gets white text on one rounded background, and every other cell gets grey text
 * on another. Titles are read from the items list, which is held by reference: a null list shows
 * zero rows and a null entry shows no text. Taps on a cell's text view go to the registered
 * OftenItemClickListener with the bound position, then to the Sensors Data click tracker. Setting
 * selectedPosition refreshes nothing, so callers must ask the RecyclerView to rebind before the
 * highlight moves.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig.ShowShakeBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @ Description: 显示/震动-常用值Adapter
 */
public final class ShowShakeOftenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount and onBindViewHolder both treat a null list as empty rather than
     * failing.
     */
    private List<? extends ShowShakeBean.OftenBeanX> items;

    public final List<ShowShakeBean.OftenBeanX> getItems() {
        // Returns the same list object the adapter reads from, widened by an unchecked cast.
        return (List<ShowShakeBean.OftenBeanX>) items;
    }

    private OftenItemClickListener listener;

    public final OftenItemClickListener getListener() {
        return listener;
    }

    public final void setListener(OftenItemClickListener oftenItemClickListener) {
        listener = oftenItemClickListener;
    }

    public ShowShakeOftenAdapter(List<? extends ShowShakeBean.OftenBeanX> list) {
        items = list;
    }

    /**
     * Defaults to 0, so the first row is highlighted until a caller sets another value. The value
     * is not checked against the item count, and one outside 0 to size-1 leaves every row
     * unhighlighted.
     */
    private int selectedPosition;

    public final void setSelectedPosition(int i) {
        selectedPosition = i;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The third argument is false because the RecyclerView attaches the item view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.muccy_show_flash_often_item, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        return new OftenViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if ((holder instanceof OftenViewHolder)) {
            // Both branches set text colour and background because holders are recycled. Without
            // the else branch, a cell reused from the selected row would keep its highlight.
            if (selectedPosition == i) {
                ((TextView) ((OftenViewHolder) holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                TextView textView = (TextView) ((OftenViewHolder) holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv);
                Intrinsics.checkExpressionValueIsNotNull(textView, "holder.container.muccy_show_flash_often_item_tv");
                textView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4));
            } else {
                ((TextView) ((OftenViewHolder) holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                TextView textView2 = (TextView) ((OftenViewHolder) holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "holder.container.muccy_show_flash_often_item_tv");
                textView2.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4));
            }
            TextView textView3 = (TextView) ((OftenViewHolder) holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "holder.container.muccy_show_flash_often_item_tv");
            List<? extends ShowShakeBean.OftenBeanX> list = items;
            String str = null;
            ShowShakeBean.OftenBeanX item;
            // Guards both a null list and a null element, so the text view is set to null instead
            // of throwing.
            if (list != null && (item = list.get(i)) != null) {
                str = item.getTitle();
            }
            textView3.setText(str);
            ((TextView) ((OftenViewHolder) holder).getContainer().findViewById(R.id.muccy_show_flash_often_item_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // The position i is captured at bind time, while the listener field is read at
                    // click time, so a listener set after binding still receives taps.
                    if (listener != null) {
                        OftenItemClickListener onItemClickListener = listener;
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(i);
                        }
                    }
                    // Tracking runs whether or not a listener is registered.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Keeps only the inflated root view; child views are looked up by id on every bind.
     */
    public static final class OftenViewHolder extends RecyclerView.ViewHolder {

        private final View container;

        public OftenViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "container");
            container = view;
        }

        public final View getContainer() {
            return container;
        }
    }

    /**
     * Receives the adapter position of the tapped cell, not an id from the entry.
     */
    public interface OftenItemClickListener {
        void onItemClick(int i);
    }
}
