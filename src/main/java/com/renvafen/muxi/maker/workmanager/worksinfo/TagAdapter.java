/*
 * Shows a list of tag beans as RecyclerView rows, inflating one text item per tag and displaying
 * its tname. A click on a row sends a bare notification to the optional OnTagClickListener, with
 * no position or tag, and then reports the click to the Sensors Data tracking helper. Each view
 * holder gets its text field from ButterKnife, which runs the generated binding class.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    private Context context;
    /**
     * The adapter keeps the caller's list reference and reads it on every count and bind, so later
     * changes to it appear only after a notify call.
     */
    private List<TagConfigBean.TagBean> tags;

    private OnTagClickListener listener;

    public TagAdapter(List<TagConfigBean.TagBean> tags, Context context,OnTagClickListener listener) {
        this.tags = tags;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_works_lable_item_tv, parent, false);
        return new TagViewHolder(view);

    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.tabNameTv.setText(
                tags.get(position).getTname()
        );
        // Each bind sets a new click listener, which replaces the one left from the holder's
        // previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // With no listener, a click is only tracked.
                if(listener!=null){
                    listener.onTagClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_name_tv)
        TextView tabNameTv;
        public TagViewHolder(View itemView) {
            super(itemView);
            // Assigns tabNameTv, so the holder's text field is ready before onBindViewHolder uses
            // it.
            ButterKnife.bind(this, itemView);
        }
    }

    interface OnTagClickListener{
        void onTagClick();
    }
}
