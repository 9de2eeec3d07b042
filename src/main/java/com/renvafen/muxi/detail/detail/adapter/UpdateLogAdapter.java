/*
 * Shows a work's update log in a RecyclerView, one row per entry with a date and a content text.
 * The list is stored as passed, not copied, and can be swapped through setUpdateLogs. Each holder
 * finds its two text views once when it is created, and binding only fills them in.
 */
package com.renvafen.muxi.detail.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.DateUtils;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.detail.data.DetailBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 作品更新日志；updateTime 为 0 的一条是“更新次数与字数”的汇总
 */
public class UpdateLogAdapter extends RecyclerView.Adapter<UpdateLogAdapter.UpdateLogHolder> {
    /**
     * May be null until a list is supplied; getItemCount then reports zero, so onBindViewHolder is
     * never asked for a row.
     */
    private List<DetailBean.UpdateLogBean> updateLogs;
    /** 是否已展开全部日志 */
    private boolean expanded = false;

    public UpdateLogAdapter(List<DetailBean.UpdateLogBean> updateLogs) {
        this.updateLogs = updateLogs;
    }

    /**
     * The flag is only stored here for callers to read and set; nothing in this adapter changes
     * it.
     */
    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Only the reference is replaced; the caller has to call notifyDataSetChanged or a narrower
     * notify afterwards for RecyclerView to redraw.
     */
    public void setUpdateLogs(List<DetailBean.UpdateLogBean> updateLogs) {
        this.updateLogs = updateLogs;
    }

    @Override
    public UpdateLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent to get its layout params, but with attachToRoot false, since
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_update_log_layout, parent, false);
        return new UpdateLogHolder(view);
    }

    @Override
    public void onBindViewHolder(UpdateLogHolder holder, int position) {
        DetailBean.UpdateLogBean log = updateLogs.get(position);
        // A zero updateTime marks the summary row and gets an empty date. Any other value is
        // multiplied by 1000 and formatted as yyyy-MM-dd in the device locale. A new
        // SimpleDateFormat is made on each bind, so no formatter is shared between rows.
        holder.timeTv.setText(log.updateTime == 0 ? "" : DateUtils.formatMillis(log.updateTime * 1000, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
        holder.contentTv.setText(log.updateContent);
    }

    @Override
    public int getItemCount() {
        return updateLogs == null ? 0 : updateLogs.size();
    }

    static class UpdateLogHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView contentTv;

        /**
         * Both text views are looked up once here, so rebinding a recycled row needs no
         * findViewById.
         */
        UpdateLogHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.update_log_time_tv);
            contentTv = itemView.findViewById(R.id.update_log_content_tv);
        }
    }
}
