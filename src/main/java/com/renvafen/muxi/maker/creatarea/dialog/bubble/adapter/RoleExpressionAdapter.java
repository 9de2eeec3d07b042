/*
 * A RecyclerView adapter that shows role expression entries, each as an image and a title in an
 * inflated item layout, and highlights the entry whose index matches the selected value. The
 * constructor supplies the list, and callers may set a click listener and the selected value.
 * onBindViewHolder reads these fields each time a row is bound, so changes appear only after rows
 * are rebound. A click reports the row position to the listener and then goes to the Sensors Data
 * click tracker.
 */
package com.renvafen.muxi.maker.creatarea.dialog.bubble.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class RoleExpressionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case the adapter shows no rows and the binding code skips its item
     * lookups.
     */
    private List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> items;
    private RoleExpressionAdapter.OnRoleClickListener listener;
    /**
     * Compared with each item's getIndex(), not with the row position. It starts at 0, so the item
     * with index 0 is highlighted until another value is set.
     */
    private int selectedPosition;

    public RoleExpressionAdapter(List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> items) {
        this.items = items;
    }

    public final List<CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> getItems() {
        // The raw cast returns this same list seen with the wider element type, so changes made
        // through it affect the rows shown.
        return (List) items;
    }

    public final RoleExpressionAdapter.OnRoleClickListener getListener() {
        return this.listener;
    }

    public final void setListener(RoleExpressionAdapter.OnRoleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the adapter, so visible rows keep their old background until something
     * rebinds them.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.muccy_role_express_item, parent, false);
        return new RoleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RoleViewHolder) {
            int selected = this.selectedPosition;
            List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> items = this.items;
            String title = null;
            CreateAreaEventConfig.ExpressinBean.RoleExpressionBean item;
            // The else branch must clear the background, because a recycled view may still carry
            // the highlight from an earlier item.
            if (items != null && (item = items.get(position)) != null && selected == item.getIndex()) {
                LinearLayout layout = (LinearLayout) ((RoleExpressionAdapter.RoleViewHolder) holder).getContainer().findViewById(R.id.role_express_ll);
                layout.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_568cff_stroke_6));
            } else {
                LinearLayout layout = (LinearLayout) ((RoleExpressionAdapter.RoleViewHolder) holder).getContainer().findViewById(R.id.role_express_ll);
                layout.setBackground((Drawable) null);
            }

            ImageLoader imageLoader = ImageLoader.getInstance();
            RoleExpressionAdapter.RoleViewHolder roleHolder = (RoleExpressionAdapter.RoleViewHolder) holder;
            Context context = roleHolder.getContainer().getContext();
            List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> imageItems = this.items;
            CreateAreaEventConfig.ExpressinBean.RoleExpressionBean imageItem;
            String imageSelected;
            if (imageItems != null && (imageItem = imageItems.get(position)) != null) {
                imageSelected = imageItem.getImageSelected();
            } else {
                imageSelected = null;
            }

            // imageSelected is null when the list or the item is null, and that null is passed to
            // the loader as is.
            imageLoader.displayImage(context, 1, imageSelected, (ImageView) roleHolder.getContainer().findViewById(R.id.role_express_iv));
            TextView nameView = (TextView) roleHolder.getContainer().findViewById(R.id.role_express_name_tv);
            List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> titleItems = this.items;
            if (titleItems != null) {
                CreateAreaEventConfig.ExpressinBean.RoleExpressionBean titleItem = titleItems.get(position);
                if (titleItem != null) {
                    title = titleItem.getTitle();
                }
            }

            // Setting a null title replaces any text left in a recycled row.
            nameView.setText((CharSequence) title);
            // A new listener is attached on every bind and captures the position from that bind.
            // If the list changes without a rebind, a click reports the old position.
            roleHolder.getContainer().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    if (RoleExpressionAdapter.this.getListener() != null) {
                        OnRoleClickListener itemListener = RoleExpressionAdapter.this.getListener();
                        if (itemListener != null) {
                            // The listener receives the row position, not the item's getIndex()
                            // value, so a caller that wants highlighting must map the position
                            // before calling setSelectedPosition.
                            itemListener.onItemClick(position);
                        }
                    }

                    // Tracking runs on every click, whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called in that case.
        return this.items != null ? ((List) this.items).size() : 0;
    }

    public interface OnRoleClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds only the item's root view; the background layout, image and title views are looked up
     * with findViewById on each bind.
     */
    public static final class RoleViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final View getContainer() {
            return this.container;
        }

        public RoleViewHolder(View container) {
            super(container);
            this.container = container;
        }
    }
}
