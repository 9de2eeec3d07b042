/*
 * Turns the activity's shared works list into rows showing each work's name and the days left
 * before it is cleared. Each row also has a restore button. The list is read by reference, so rows
 * reflect whatever the activity adds once it calls notifyDataSetChanged. Restore clicks are
 * forwarded as a project id to the listener set through setRestoreListener.
 */
package com.renvafen.muxi.create.collection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.create.bean.CollectionWorksBean;
import com.renvafen.muxi.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter {
    private List<CollectionWorksBean.ListBean> works;
    private Context context;
    private OnRestoreListener listener;

    public CollectionAdapter(List<CollectionWorksBean.ListBean> works, Context context) {
        this.works = works;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_collection_work, parent, false);
        return new CollectionWorkHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates CollectionWorkHolder, so this check always passes
        // for holders made here.
        if (holder instanceof CollectionWorkHolder) {
            CollectionWorkHolder collectionWorkHolder = (CollectionWorkHolder) holder;
            collectionWorkHolder.workNameCollectionTv.setText(works.get(position).getGName());
            // The remaining days come from getLiveDay and are joined with a fixed Chinese suffix
            // meaning "days until automatically cleared".
            collectionWorkHolder.timeDeleteWorkTv.setText(works.get(position).getLiveDay() + "天后自动清除");
            collectionWorkHolder.restoreWorkTv.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The position is captured when the row is bound. setRestoreListener must be
                    // called before any click, because listener is used without a null check.
                    listener.onRestore(works.get(position).getProjectId());
                    // Reports the click to the Sensors Data analytics SDK after the restore
                    // callback has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    public void setRestoreListener(OnRestoreListener listener){
        this.listener = listener;
    }

    public static class CollectionWorkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.work_name_collection_tv)
        TextView workNameCollectionTv;
        @BindView(R.id.restore_work_tv)
        TextView restoreWorkTv;
        @BindView(R.id.time_delete_work_tv)
        TextView timeDeleteWorkTv;

        public CollectionWorkHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through
            // CollectionAdapter$CollectionWorkHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRestoreListener{
        void onRestore(String projectId);
    }
}
