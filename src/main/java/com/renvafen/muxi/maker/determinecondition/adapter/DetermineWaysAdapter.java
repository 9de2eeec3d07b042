/*
 * Shows a list of DetermineWayBean entries as rows, each with a label and a check icon, and checks
 * the row whose index equals selectedPosition. A row click passes its index to an optional
 * OnWayClickListener and is recorded by the Sensors Data click tracker. The adapter never changes
 * selectedPosition itself, so the icons only move once rows are bound again after
 * setSelectedPosition.
 */
package com.renvafen.muxi.maker.determinecondition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.determinecondition.bean.DetermineWayBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DetermineWaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DetermineWayBean> wayList;
    private OnWayClickListener listener;
    /**
     * Starts at 0, so the first row shows as checked until a caller sets another index; an index
     * outside the list checks no row.
     */
    private int selectedPosition = 0;

    public DetermineWaysAdapter(Context context, List<DetermineWayBean> wayList) {
        this.context = context;
        this.wayList = wayList;
    }

    public void setOnWayClickListener(OnWayClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_determine_way_item, parent, false);
        return new DetermineWayVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates DetermineWayVH, so this check always passes.
        if (holder instanceof DetermineWayVH) {
            ((DetermineWayVH) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, not copied, so caller changes to it show up when rows are
        // next bound.
        return wayList.size();
    }

    class DetermineWayVH extends RecyclerView.ViewHolder {

        @BindView(R.id.check_status_iv)
        ImageView checkStatusIv;
        @BindView(R.id.determine_way_tv)
        TextView determineWayTv;

        public DetermineWayVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position){
            DetermineWayBean bean = wayList.get(position);
            determineWayTv.setText(bean.value);
            if (selectedPosition == position) {
                checkStatusIv.setImageResource(R.mipmap.term_checked);
            } else {
                checkStatusIv.setImageResource(R.mipmap.pay_type_normal);
            }
            // The listener field is read at click time, so one set after binding still gets
            // clicks; the position is the index captured when the row was bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) listener.onWayClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    public interface OnWayClickListener {
        void onWayClick(int position);
    }
}
