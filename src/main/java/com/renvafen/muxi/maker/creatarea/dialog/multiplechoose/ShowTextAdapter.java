/*
 * Shows text display styles in a RecyclerView, each row an icon from getIcon and a label from
 * getDesc, marks one row as selected with a different frame, and reports taps to an optional
 * OnShowTextClickListener. The selection is held in selectedPosition. setSelectedPosition stores
 * it and rebinds every row, and onBindViewHolder compares it with each row's position. A tap only
 * calls the listener with the row position and does not change the selection, so the listener's
 * owner must call setSelectedPosition to move the highlight.
 */
package com.renvafen.muxi.maker.creatarea.dialog.multiplechoose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class ShowTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference. getItems returns this same list, and changes to it appear only after a
     * notify call.
     */
    private List<CreateAreaEventConfig.ShowTextUiBean.UiDataBean> items;
    private OnShowTextClickListener listener;
    /**
     * Starts at -1, which matches no adapter position, so every row shows the grey frame until a
     * selection is set.
     */
    private int selectedPosition;

    public static final class ShowTextViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public ShowTextViewHolder(View container) {
            super(container);
            this.container = container;
        }

        public final View getContainer() {
            return this.container;
        }
    }

    public interface OnShowTextClickListener {
        /**
         * Receives the adapter position of the tapped row, as captured when that row was last
         * bound.
         */
        void onItemClick(int i);
    }

    public ShowTextAdapter(List<CreateAreaEventConfig.ShowTextUiBean.UiDataBean> items) {
        this.items = items;
        this.selectedPosition = -1;
    }

    public final List<CreateAreaEventConfig.ShowTextUiBean.UiDataBean> getItems() {
        return this.items;
    }

    /**
     * Any int is accepted. For example, 2 highlights the third row after the rebind, while -1 or a
     * value past the end leaves no row highlighted. notifyDataSetChanged rebinds all rows because
     * the previously highlighted row must also turn grey.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public final OnShowTextClickListener getListener() {
        return this.listener;
    }

    public final void setListener(OnShowTextClickListener onShowTextClickListener) {
        this.listener = onShowTextClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_create_check_bubble_item, parent, false);
        return new ShowTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShowTextViewHolder) {
            // The selected item gets a white frame, the others a grey one
            if (this.selectedPosition == position) {
                // Both branches set the background explicitly because rows are recycled: a view
                // that was bound as the selected row must be repainted grey when it is rebound to
                // another position.
                ImageView imageView = (ImageView) ((ShowTextViewHolder) holder).getContainer().findViewById(R.id.show_text_style_select_iv);
                imageView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_white_stroke_4));
            } else {
                ImageView imageView2 = (ImageView) ((ShowTextViewHolder) holder).getContainer().findViewById(R.id.show_text_style_select_iv);
                imageView2.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_b4bbc8_stroke_4));
            }
            ShowTextViewHolder holder2 = (ShowTextViewHolder) holder;
            TextView textView = (TextView) holder2.getContainer().findViewById(R.id.show_text_style_name_tv);
            List<CreateAreaEventConfig.ShowTextUiBean.UiDataBean> list = this.items;
            // With a null list, getItemCount is 0 and no bind happens. A position at or past the
            // list size makes get throw.
            CreateAreaEventConfig.ShowTextUiBean.UiDataBean item = list != null ? list.get(position) : null;
            textView.setText(item != null ? item.getDesc() : null);
            ImageLoader imageLoader = ImageLoader.getInstance();
            Context context = holder2.getContainer().getContext();
            List<CreateAreaEventConfig.ShowTextUiBean.UiDataBean> list2 = this.items;
            CreateAreaEventConfig.ShowTextUiBean.UiDataBean item2 = list2 != null ? list2.get(position) : null;
            // The icon is loaded into show_text_style_select_iv, the same view whose background
            // was set above as the frame, so the icon and the frame show together.
            imageLoader.displayImage(context, 1, item2 != null ? item2.getIcon() : null, (ImageView) holder2.getContainer().findViewById(R.id.show_text_style_select_iv));
            // A new listener is set on each bind and replaces the recycled row's old one. The
            // listener field is read when the tap happens, and the click tracking call runs even
            // when no listener is set.
            holder2.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    if (ShowTextAdapter.this.getListener() != null) {
                        OnShowTextClickListener clickListener = ShowTextAdapter.this.getListener();
                        if (clickListener != null) {
                            clickListener.onItemClick(position);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. Otherwise the row count equals the list size, for
        // example 4 styles give 4 rows.
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
