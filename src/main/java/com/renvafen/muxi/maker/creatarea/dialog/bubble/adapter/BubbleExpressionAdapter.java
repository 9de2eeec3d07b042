/*
 * Feeds a RecyclerView with bubble expression tiles built from a list of config beans that may be
 * null. Each tile uses the muccy_bubble_express_item layout. onCreateViewHolder wraps the inflated
 * view in a BubbleViewHolder. onBindViewHolder reads the shared selectedPosition and clickable
 * fields to choose each row's highlight, its image or title content, and its shadow. Taps go out
 * through OnBubbleClickListener with the row's adapter position, and the adapter never changes its
 * own selection, so selection changes come only through setSelectedPosition.
 */
package com.renvafen.muxi.maker.creatarea.dialog.bubble.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class BubbleExpressionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound. Entries may also be
     * null; such a row gets no highlight and falls into the title branch with null text.
     */
    private List<? extends CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean> items;
    private BubbleExpressionAdapter.OnBubbleClickListener listener;
    /**
     * Each bind compares this against the item's getIndex(), not against the adapter position, so
     * it holds an item index value. With selectedPosition 3, the row whose item reports index 3 is
     * highlighted wherever it sits in the list. It is read only while binding, so a change shows
     * only once the rows are rebound.
     */
    private int selectedPosition;
    /**
     * Starts out false, so until setClickable(true) is called every row shows its shadow and is
     * not clickable.
     */
    private boolean clickable;

    public BubbleExpressionAdapter(List<? extends CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean> items) {
        this.items = items;
        // -1: no bubble is selected yet
        this.selectedPosition = -1;
    }

    public final List<CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean> getItems() {
        // Unchecked raw cast that hands the wildcard list back as the concrete bean type; returns
        // null when no list was given.
        return (List) items;
    }

    public final BubbleExpressionAdapter.OnBubbleClickListener getListener() {
        return this.listener;
    }

    public final void setListener(BubbleExpressionAdapter.OnBubbleClickListener listener) {
        this.listener = listener;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muccy_bubble_express_item, parent, false);
        return new BubbleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BubbleViewHolder) {
            BubbleExpressionAdapter.BubbleViewHolder bubbleHolder = (BubbleExpressionAdapter.BubbleViewHolder) holder;
            int selected = this.selectedPosition;
            List<? extends CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean> items = this.items;
            String text = null;
            CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean item;
            // Both branches set the background explicitly because holders are recycled. Without
            // the null reset, a reused view would keep another row's highlight.
            if (items != null && (item = items.get(position)) != null && selected == item.getIndex()) {
                RelativeLayout layout = (RelativeLayout) bubbleHolder.getContainer().findViewById(R.id.bubble_express_ll);
                layout.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_568cff_stroke_6));
            } else {
                RelativeLayout layout = (RelativeLayout) bubbleHolder.getContainer().findViewById(R.id.bubble_express_ll);
                layout.setBackground((Drawable) null);
            }

            List<? extends CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean> imageItems = this.items;
            CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean imageItem;
            String image;
            if (imageItems != null && (imageItem = imageItems.get(position)) != null) {
                image = imageItem.getImage();
            } else {
                image = null;
            }

            CharSequence imageText = (CharSequence) image;
            // An empty image string counts as no image, so that item falls through to the title
            // branch.
            if (imageText != null && imageText.length() != 0) {
                // bubble has an image: show it and hide the title
                ImageView imageView = (ImageView) bubbleHolder.getContainer().findViewById(R.id.bubble_express_iv);
                imageView.setVisibility(View.VISIBLE);
                TextView titleView = (TextView) bubbleHolder.getContainer().findViewById(R.id.bubble_express_tv);
                titleView.setVisibility(View.GONE);
                ImageLoader imageLoader = ImageLoader.getInstance();
                Context context = bubbleHolder.getContainer().getContext();
                List<? extends CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean> loadItems = this.items;
                if (loadItems != null) {
                    CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean loadItem = loadItems.get(position);
                    if (loadItem != null) {
                        text = loadItem.getImage();
                    }
                }

                // text is read again from the same item, so it holds the same non-empty image
                // string tested above.
                imageLoader.displayImage(context, 1, text, (ImageView) bubbleHolder.getContainer().findViewById(R.id.bubble_express_iv));
            } else {
                // no image: show the title instead
                ImageView imageView = (ImageView) bubbleHolder.getContainer().findViewById(R.id.bubble_express_iv);
                imageView.setVisibility(View.GONE);
                TextView titleView = (TextView) bubbleHolder.getContainer().findViewById(R.id.bubble_express_tv);
                titleView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) bubbleHolder.getContainer().findViewById(R.id.bubble_express_tv);
                List<? extends CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean> titleItems = this.items;
                if (titleItems != null) {
                    CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean titleItem = titleItems.get(position);
                    if (titleItem != null) {
                        text = titleItem.getTitle();
                    }
                }

                // text stays null when the list or item is null, which clears any title left over
                // from a recycled row.
                textView.setText((CharSequence) text);
            }

            // Both branches set the shadow visibility and the clickable flag, so a recycled row
            // never keeps the previous row's state.
            if (this.clickable) {
                TextView shadowView = (TextView) bubbleHolder.getContainer().findViewById(R.id.bubble_express_shadow);
                shadowView.setVisibility(View.GONE);
                bubbleHolder.getContainer().setClickable(true);
                bubbleHolder.getContainer().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        if (BubbleExpressionAdapter.this.getListener() != null) {
                            OnBubbleClickListener itemClickListener = BubbleExpressionAdapter.this.getListener();
                            if (itemClickListener != null) {
                                // position is the value captured when this row was bound, not
                                // looked up at click time.
                                itemClickListener.onItemClick(position);
                            }
                        }

                        // Reports the click to the Sensors Data analytics SDK whether or not a
                        // listener was set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }));
            } else {
                TextView shadowView = (TextView) bubbleHolder.getContainer().findViewById(R.id.bubble_express_shadow);
                shadowView.setVisibility(View.VISIBLE);
                bubbleHolder.getContainer().setClickable(false);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The raw cast is only there to call size on the wildcard list.
        return this.items != null ? ((List) this.items).size() : 0;
    }

    /**
     * Keeps the inflated item view so that each bind can look up its child views by id.
     */
    public static final class BubbleViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public BubbleViewHolder(View container) {
            super(container);
            this.container = container;
        }
    }

    /**
     * Receives the adapter position of the tapped row; only rows bound while clickable was true
     * install the click handler that calls it.
     */
    public interface OnBubbleClickListener {
        void onItemClick(int position);
    }
}
