/*
 * Shows chapter expression choices in a RecyclerView, one UiStyleVH row per bean, and draws the
 * row at selectedPosition as selected. The caller supplies the list with setItems and a listener
 * with setOnItemClickListener. Each bind reads the bean at its position, picks the selected or
 * unselected icon and background, and loads images from the maker resource host. A click on an
 * unselected row only reports its position to the listener. The adapter never changes
 * selectedPosition or refreshes rows itself, so the caller must call setSelectedPosition and
 * notify the adapter.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ChapterExpressionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemClickListener clickListener;
    public List<ChartperExpressionBean> items;
    public Context context;
    /**
     * Starts at 0, so the first row shows as selected until the caller sets another position. A
     * value outside the list marks no row.
     */
    private int selectedPosition = 0;

    public ChapterExpressionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given reference as is and does not notify the adapter, so the caller has to
     * request a refresh afterwards.
     */
    public void setItems(List<ChartperExpressionBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.qc_maker_ui_style_item, viewGroup, false);
        return new UiStyleVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof UiStyleVH) {
            ((UiStyleVH) viewHolder).bindItem(i);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing is bound before setItems is called.
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public List<ChartperExpressionBean> getItems() {
        return items;
    }

    class UiStyleVH extends RecyclerView.ViewHolder {

        @BindView(R.id.qc_maker_ui_icon_iv)
        ImageView mQcMakerUiIconIv;
        @BindView(R.id.qc_maker_ui_name_tv)
        TextView mQcMakerUiNameTv;
        @BindView(R.id.choice_style_bg_iv)
        ImageView mChoiceStyleBgIv;
        @BindView(R.id.ui_style_ll)
        LinearLayout mUiStyleLl;
        @BindView(R.id.choice_sign_icon_iv)
        ImageView mChoiceSignIconIv;

        public UiStyleVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // Relies on items being non-null and holding this position, which getItemCount
            // guarantees only while the list matches what the adapter was last told.
            ChartperExpressionBean expressionBean = items.get(position);
            mQcMakerUiNameTv.setText(expressionBean.name);
            if (selectedPosition == position) {
                mChoiceSignIconIv.setVisibility(View.VISIBLE);
                mUiStyleLl.setBackgroundResource(R.drawable.conor_background_12_ff656d_shape);
                // Each image URL is the configured host string joined directly with the bean's
                // relative path, for example the host followed by iconSelect for a selected row.
                ImageLoader.getInstance().displayImage(context, 2,
                        BaseApplication.getInstance().getWebConfig().makerResourceHost + expressionBean.iconSelect, mQcMakerUiIconIv);
                startIconAnimation();
            } else {
                mUiStyleLl.setBackgroundResource(R.drawable.conor_background_12_ffffff_shape);
                mChoiceSignIconIv.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(context, 2,
                        BaseApplication.getInstance().getWebConfig().makerResourceHost + expressionBean.iconUnselect, mQcMakerUiIconIv);
            }
            ImageLoader.getInstance().displayImage(context, 1,
                    BaseApplication.getInstance().getWebConfig().makerResourceHost + expressionBean.pic, mChoiceStyleBgIv);
            // A new listener replaces the previous one on every bind and captures this bind's
            // position, so a recycled view reports the position it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicking the row that is already selected reaches no listener. A click on
                    // any other row calls clickListener without a null check, so a listener must
                    // be set first.
                    if (selectedPosition != position) {
                        clickListener.onItemClick(v, position);
                    }
                    // The click is tracked for every click, whether or not the listener was
                    // called.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        private void startIconAnimation() {
            Drawable drawable = mChoiceSignIconIv.getDrawable();
            // Only an AnimationDrawable on the sign icon is started; any other drawable, or none,
            // is left untouched. The animation is started again each time the row binds as
            // selected.
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

}
