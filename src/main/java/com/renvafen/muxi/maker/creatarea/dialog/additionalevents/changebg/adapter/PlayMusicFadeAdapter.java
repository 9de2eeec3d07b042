/*
 * Shows the BGM fade-in and fade-out effects as text chips and reports taps to a listener. Unlike
 * the position-based adapters here, onBindViewHolder highlights a row when the bean's getIndex()
 * equals selectedPosition, or altSelectedPosition when highlightEnabled is false. Taps, however,
 * report the row position. The caller therefore stores bean index values in the two selection
 * fields, maps a reported row position back to its bean, and rebinds after any change.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig.PlayMusicV1Bean.OftenBean.FadeBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : BGM-淡入淡出特效
 * </pre>
 */
public final class PlayMusicFadeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced as a whole by setItems, which keeps the caller's list instance, so later changes to
     * it appear on the next bind.
     */
    private List<FadeBean> items = new ArrayList();
    /** item 点击 */
    private PlayMusicFadeItemClickListener itemClickListener;
    /** 选中 */
    private int selectedPosition;
    /** 其他需要高亮情况下 */
    private int altSelectedPosition;
    // true: selectedPosition is compared with the item index, false: altSelectedPosition
    private boolean highlightEnabled = true;

    public final List<FadeBean> getItems() {
        return this.items;
    }

    public final void setItems(List<FadeBean> items) {
        // Throws on a null list, so items stays non-null for binding and counting.
        Intrinsics.checkParameterIsNotNull(items, "<set-?>");
        this.items = items;
    }

    public final void setItemClickListener(PlayMusicFadeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final PlayMusicFadeItemClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    /**
     * Expects a bean index value, not a row position. With beans whose indices are 0, 3 and 5,
     * passing 3 highlights the second row. Only the field changes; rows restyle on their next
     * bind.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Also compared with each bean's getIndex(), and only while highlightEnabled is false.
     */
    public final void setAltSelectedPosition(int position) {
        this.altSelectedPosition = position;
    }

    public final int getAltSelectedPosition() {
        return altSelectedPosition;
    }

    /**
     * Chooses which stored value drives the highlight on the next bind. No rows are refreshed
     * here.
     */
    public final void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public final boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated with attachToRoot false so RecyclerView attaches the row. The layout must
        // contain show_shake_custom_item_tv.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muccy_show_shake_custom_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object)view, "view");
        return (RecyclerView.ViewHolder)(new PlayMusicFadeAdapter.PlayMusicFadeViewHolder(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder instanceof PlayMusicFadeAdapter.PlayMusicFadeViewHolder) {
            TextView itemTextView;
            // The two branches differ only in which stored value is compared; changes to styling
            // or click handling have to be made in both.
            if (this.highlightEnabled) {
                // Calls getIndex() on the bean directly, so every entry in items must be non-null
                // here. For example, selectedPosition 5 and a bean whose getIndex() is 5 give
                // white text on shape_rounded_rectangle_6b7490_4. Both style properties are set
                // because recycled rows keep their old style.
                if (this.selectedPosition == this.items.get(position).getIndex()) {
                    ((TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                    itemTextView = (TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                    Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                    itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4));
                } else {
                    ((TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                    itemTextView = (TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                    Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                    itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4));
                }

                itemTextView = (TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                // The null checks on items and bean here only affect the title; a null title
                // reaches setText as null.
                String title = null;
                if (this.items != null) {
                    FadeBean bean = this.items.get(position);
                    if (bean != null) {
                        title = bean.getTitle();
                    }
                }

                itemTextView.setText(title);
                ((TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        // With no listener the tap only reaches the analytics tracker.
                        if (getItemClickListener() != null) {
                            PlayMusicFadeItemClickListener listener = getItemClickListener();
                            if (listener != null) {
                                ((PlayMusicFadeItemClickListener)listener).onItemClick(position);
                            }

                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }));
            } else {
                // The same index-based test, against altSelectedPosition. With altSelectedPosition
                // 3, every bean whose getIndex() is 3 is highlighted, which can be several rows or
                // none.
                if (this.altSelectedPosition == this.items.get(position).getIndex()) {
                    ((TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                    itemTextView = (TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                    Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                    itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4));
                } else {
                    ((TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                    itemTextView = (TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                    Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                    itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4));
                }

                itemTextView = (TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                String title = null;
                if (this.items != null) {
                    FadeBean bean = this.items.get(position);
                    if (bean != null) {
                        title = bean.getTitle();
                    }
                }

                itemTextView.setText(title);
                ((TextView)((PlayMusicFadeAdapter.PlayMusicFadeViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        if (getItemClickListener() != null) {
                            PlayMusicFadeItemClickListener listener = getItemClickListener();
                            if (listener != null) {
                                ((PlayMusicFadeItemClickListener)listener).onItemClick(position);
                            }

                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }));
            }

        }
    }

    @Override
    public int getItemCount() {
        int count;
        // A null list is counted as zero rows.
        if (this.items != null) {
            List<FadeBean> currentItems = this.items;
            if (currentItems == null) {
                Intrinsics.throwNpe();
            }

            count = currentItems.size();
        } else {
            count = 0;
        }

        return count;
    }

    public static final class PlayMusicFadeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root view of the inflated row. The TextView is looked up inside it on each use.
         */
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public PlayMusicFadeViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }
    }

    /**
     * Receives the row position. This differs from the bean index used for highlighting whenever
     * the list's indices do not run 0, 1, 2 in order.
     */
    public interface PlayMusicFadeItemClickListener {
        void onItemClick(int position);
    }
}
