/*
 * An adapter for a single-choice list where every row uses one style layout. It tracks the
 * highlighted row in a boolean array and an index. On each bind the array is rebuilt if its length
 * no longer equals the item count. Tapping a row moves the flag and redraws the whole list. Only
 * the selection look (sign, icon, background) is set here; row text and images are not filled in.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class WorksExpressionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the index of the row whose flag was last set; it is reset to 0 whenever the array is
     * rebuilt.
     */
    private int selectedPosition;
    /**
     * Holds one flag per row; the click handler keeps at most one of them true.
     */
    private boolean[] checkedStates;

    public List<ChartperExpressionBean> items;
    /**
     * The context must be set before the first row is created, because it is used for inflation.
     */
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_ui_style_item, viewGroup, false);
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
        // With no items the list still shows five rows. Example: rows first bound with items null
        // use a 5-flag array; after a 3-item list is set, the next bind sees 5≠3, rebuilds the
        // array and loses the selection.
        return items != null ? items.size() : 5;
    }

    class UiStyleVH extends RecyclerView.ViewHolder {

        @BindView(R.id.choice_sign_tv)
        TextView mChoiceSignTv;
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
            // Only a change in size rebuilds the array, so a new list with the same count keeps
            // the old highlighted index.
            if (checkedStates == null || checkedStates.length != getItemCount()) {
                checkedStates = new boolean[getItemCount()];
                // After a rebuild no flag is true even though the index is 0, so no row is
                // highlighted until one is tapped.
                selectedPosition = 0;
            }
            if (checkedStates[position]) {
                selectedPosition = position;
                mChoiceSignTv.setVisibility(View.VISIBLE);
                mChoiceSignIconIv.setVisibility(View.VISIBLE);
                mUiStyleLl.setBackgroundResource(R.drawable.conor_background_12_ff656d_shape);
            } else {
                mChoiceSignTv.setVisibility(View.GONE);
                mUiStyleLl.setBackgroundResource(R.drawable.conor_background_12_ffffff_shape);
                mChoiceSignIconIv.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The old flag must be cleared before the index moves. Example: if row 2 is
                    // selected and row 4 is tapped, flags[2] becomes false and flags[4] true;
                    // without this step both would stay highlighted.
                    checkedStates[selectedPosition] = false;
                    selectedPosition = position;
                    checkedStates[selectedPosition] = true;
                    // The full refresh rebinds every visible row, so both the old and new rows
                    // redraw.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

}
