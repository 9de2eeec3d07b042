/*
 * Shows the change-background transition animations as a list of text chips and passes taps on to
 * a listener. onCreateViewHolder inflates one chip per row. onBindViewHolder writes the bean title
 * into the chip's TextView and styles it as highlighted or plain by comparing the row position
 * with selectedPosition, or with altSelectedPosition when highlightEnabled is false. The owner
 * fills items and sets the listener and the positions, then has to rebind the rows (for example
 * with notifyDataSetChanged), because none of the setters refresh the list.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig.ChangeBgBean.AnimationFadeBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 更改背景-过渡动画
 * </pre>
 */
public final class ChangeBgAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before setItems is called. setItems keeps
     * the caller's list instance, so later changes to that list show up on the next bind.
     */
    private List<AnimationFadeBean> items = new ArrayList();

    private AnimationItemClickListener itemClickListener;

    // if item is selected
    private int selectedPosition;
    /**
     * Row compared against when highlightEnabled is false. Like selectedPosition it defaults to 0,
     * so the first row is highlighted until another position is set.
     */
    private int altSelectedPosition;
    // true: selectedPosition is highlighted, false: altSelectedPosition is highlighted
    private boolean highlightEnabled = true;

    public final List<AnimationFadeBean> getItems() {
        return this.items;
    }

    public final void setItems(List<AnimationFadeBean> items) {
        // Throws on a null list, which keeps items non-null for getItemCount and onBindViewHolder.
        Intrinsics.checkParameterIsNotNull(items, "<set-?>");
        this.items = items;
    }

    public final void setItemClickListener(AnimationItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final AnimationItemClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    /**
     * Only stores the value, and a row changes style only when it is bound again. Moving the
     * selection from 1 to 3 needs both row 1 and row 3 rebound.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setAltSelectedPosition(int position) {
        this.altSelectedPosition = position;
    }

    public final int getAltSelectedPosition() {
        return altSelectedPosition;
    }

    /**
     * Flips which stored position drives the highlight. With selectedPosition 0 and
     * altSelectedPosition 2, row 0 is highlighted when this is true and row 2 when it is false,
     * once the rows are rebound.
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
        // Inflated with attachToRoot false so RecyclerView can attach the row itself. The layout
        // must contain show_shake_custom_item_tv, which every bind looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muccy_show_shake_custom_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object)view, "view");
        return (RecyclerView.ViewHolder)(new ChangeBgAnimationAdapter.AnimationViewHolder(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Every holder from onCreateViewHolder passes this check; a holder of any other type is
        // left untouched.
        if (holder instanceof AnimationViewHolder) {
            TextView itemTextView;
            // Both branches do the same work and differ only in which stored position is compared
            // with the row. A change to styling or click handling has to be made in both.
            if (this.highlightEnabled) {
                // Highlighted rows get white text on shape_rounded_rectangle_6b7490_4, and others
                // get color_919BB0 on shape_rounded_rectangle_f4f5f9_4. Both properties are set on
                // every bind because a recycled view keeps the style of the row it showed last.
                if (this.selectedPosition == position) {
                    ((TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                    itemTextView = (TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                    Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                    itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4));
                } else {
                    ((TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                    itemTextView = (TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                    Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                    itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4));
                }

                itemTextView = (TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                String title = null;
                if (this.items != null) {
                    // RecyclerView passes positions below getItemCount, so get() stays in range. A
                    // null entry leaves title null, and setText then receives null.
                    AnimationFadeBean bean = this.items.get(position);
                    if (bean != null) {
                        title = bean.getTitle();
                    }
                }

                itemTextView.setText(title);
                ((TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        // With no listener the callback is skipped, but the click is still handed
                        // to the analytics tracker afterwards.
                        if (getItemClickListener() != null) {
                            AnimationItemClickListener listener = getItemClickListener();
                            if (listener != null) {
                                ((AnimationItemClickListener)listener).onItemClick(position);
                            }

                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }));
            } else {
                if (this.altSelectedPosition == position) {
                    ((TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                    itemTextView = (TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                    Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                    itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_6b7490_4));
                } else {
                    ((TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                    itemTextView = (TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                    Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                    itemTextView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_f4f5f9_4));
                }

                itemTextView = (TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv);
                Intrinsics.checkExpressionValueIsNotNull((Object)itemTextView, "holder.container.show_shake_custom_item_tv");
                String title = null;
                if (this.items != null) {
                    AnimationFadeBean bean = this.items.get(position);
                    if (bean != null) {
                        title = bean.getTitle();
                    }
                }

                itemTextView.setText(title);
                ((TextView)((AnimationViewHolder)holder).getContainer().findViewById(R.id.show_shake_custom_item_tv)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        if (getItemClickListener() != null) {
                            AnimationItemClickListener listener = getItemClickListener();
                            if (listener != null) {
                                ((AnimationItemClickListener)listener).onItemClick(position);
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
        // A null list counts as zero rows; otherwise the result is the list size.
        int count;
        if (this.items != null) {
            List<AnimationFadeBean> currentItems = this.items;
            if (currentItems == null) {
                Intrinsics.throwNpe();
            }

            count = currentItems.size();
        } else {
            count = 0;
        }

        return count;
    }

    public static final class AnimationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root view of the inflated row. Bind code looks up the TextView inside it on each use.
         */
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public AnimationViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }
    }

    /**
     * Receives the adapter position of the tapped row. The adapter does not change
     * selectedPosition itself, so the receiver must set it and rebind to move the highlight.
     */
    public interface AnimationItemClickListener {
        void onItemClick(int position);
    }
}
