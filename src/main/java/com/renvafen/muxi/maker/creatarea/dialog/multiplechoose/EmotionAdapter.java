/*
 * Shows a list of role expressions in a RecyclerView, each row an image from getImageSelected and
 * a title from getTitle, and reports taps to an optional OnEmotionClickListener.
 * onCreateViewHolder inflates the row layout into an EmotionViewHolder. onBindViewHolder fills
 * that row from items at the bound position and attaches the click handler. getItemCount sizes the
 * list and treats a null list as empty. The listener is read when a tap happens, so setListener
 * may be called before or after rows are bound.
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
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class EmotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference, not copied. Nothing in this adapter calls a notify method, so a caller
     * that changes this list must notify the adapter itself.
     */
    private List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> items;
    private OnEmotionClickListener listener;
    private int selectedPosition;

    public static final class EmotionViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inflated row root. The image and title child views are looked up from it with
         * findViewById on every bind rather than cached in the holder.
         */
        private final View container;

        public EmotionViewHolder(View container) {
            super(container);
            this.container = container;
        }

        public final View getContainer() {
            return this.container;
        }
    }

    public interface OnEmotionClickListener {
        /**
         * Receives the adapter position of the tapped row, as captured when that row was last
         * bound.
         */
        void onEmotionClick(int i);
    }

    public EmotionAdapter(List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> items) {
        this.items = items;
        this.selectedPosition = -1;
    }

    public final OnEmotionClickListener getListener() {
        return this.listener;
    }

    public final void setListener(OnEmotionClickListener onEmotionClickListener) {
        this.listener = onEmotionClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_create_check_emotion_set_item, parent, false);
        return new EmotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmotionViewHolder) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            EmotionViewHolder emotionHolder = (EmotionViewHolder) holder;
            Context context = emotionHolder.getContainer().getContext();
            List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> list = this.items;
            // Because getItemCount returns 0 for a null list, no bind happens with a null list. In
            // that case the guard would only pass a null image and a null title. A position at or
            // past the list size makes get throw.
            CreateAreaEventConfig.ExpressinBean.RoleExpressionBean item = list != null ? list.get(position) : null;
            imageLoader.displayImage(context, 1, item != null ? item.getImageSelected() : null, (ImageView) emotionHolder.getContainer().findViewById(R.id.check_emotion_iv));
            TextView textView = (TextView) emotionHolder.getContainer().findViewById(R.id.check_emotion_name_tv);
            List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> list2 = this.items;
            CreateAreaEventConfig.ExpressinBean.RoleExpressionBean item2 = list2 != null ? list2.get(position) : null;
            textView.setText(item2 != null ? item2.getTitle() : null);
            // A new listener is set on each bind and replaces the one from the row's earlier
            // binding, so a recycled row reports its current position. The click tracking call
            // runs after the callback, even when no listener is set.
            emotionHolder.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    if (EmotionAdapter.this.getListener() != null) {
                        OnEmotionClickListener clickListener = EmotionAdapter.this.getListener();
                        if (clickListener != null) {
                            clickListener.onEmotionClick(position);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, a list of 5 expressions gives 5 rows, and a null list gives none.
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
