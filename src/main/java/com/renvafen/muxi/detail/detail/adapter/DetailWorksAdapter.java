/*
 * Shows related works in a list in which every item gets a fixed width and shows the work's name
 * and cover. A click opens that work's detail page through an ARouter path, passing its index and
 * version as strings. The games list is shared with the caller and grows through appendGames.
 */
package com.renvafen.muxi.detail.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 作者其他作品、相关作品（横向列表），点击打开该作品详情
 */
public class DetailWorksAdapter extends RecyclerView.Adapter<DetailWorksAdapter.WorksHolder> {
    private List<DetailBean.RelatedGameBean> games;
    private int itemWidth;
    /** 已加载全部 */
    public boolean isFinished = false;

    public DetailWorksAdapter(List<DetailBean.RelatedGameBean> games, int itemWidth) {
        this.games = games;
        this.itemWidth = itemWidth;
    }

    public void appendGames(List<DetailBean.RelatedGameBean> more) {
        // Adds to the same list that was passed to the constructor and does not notify the
        // RecyclerView, so the caller must.
        games.addAll(more);
    }

    @Override
    public WorksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_works_layout, parent, false);
        // Replaces the inflated layout params so every item is exactly itemWidth pixels wide, with
        // the height following its content.
        view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new WorksHolder(view);
    }

    @Override
    public void onBindViewHolder(WorksHolder holder, int position) {
        final DetailBean.RelatedGameBean game = games.get(position);
        holder.nameTv.setText(game.gname);
        ImageLoader.getInstance().displayImage(holder.itemView.getContext(), 4, game.thumb, holder.coverIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Both extras go out as strings made with String.valueOf, under the keys windex
                // and w_ver.
                ARouter.getInstance().build("/detail/qingcheng/detail")
                        .withString("windex", String.valueOf(game.gindex))
                        .withString("w_ver", String.valueOf(game.version))
                        .navigation(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Looks up the cover and name views once per holder, so binding does no view lookups.
     */
    static class WorksHolder extends RecyclerView.ViewHolder {
        ImageView coverIv;
        TextView nameTv;

        WorksHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.works_cover_iv);
            nameTv = itemView.findViewById(R.id.works_name_tv);
        }
    }
}
