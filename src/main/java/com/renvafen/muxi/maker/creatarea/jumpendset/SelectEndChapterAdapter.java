/*
 * Lists candidate chapters by name, each with a select button, and shows chapters already chosen
 * as taken and not clickable. Both lists are held by reference and can be replaced through the
 * setters. Membership is tested with contains, so it depends on ChapterInfoBean's equals. Button
 * taps go to the listener from setClickListener. After changing either list, the caller must
 * notify the adapter for rows to refresh.
 */
package com.renvafen.muxi.maker.creatarea.jumpendset;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectEndChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChapterInfoBean> chapters;
    /**
     * Chapters already chosen. Each bind checks this list to decide the button's text and whether
     * it responds to taps.
     */
    private List<ChapterInfoBean> selectedChapters;
    private Context context;
    private SelectEndChapterListener clickListener;


    public SelectEndChapterAdapter(List<ChapterInfoBean> chapters, List<ChapterInfoBean> selectedChapters, Context
            context) {
        this.chapters = chapters;
        this.selectedChapters = selectedChapters;
        this.context = context;
    }


    public List<ChapterInfoBean> getChapters() {
        return chapters;
    }


    /**
     * Replaces the row source without notifying. getItemCount and binding read the new list only
     * once the caller triggers a refresh.
     */
    public void setChapters(List<ChapterInfoBean> chapters) {
        this.chapters = chapters;
    }


    public void setSelectedChapters(List<ChapterInfoBean> selectedChapters) {
        this.selectedChapters = selectedChapters;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_jump_end_selectchapter_item,
                parent, false);
        return new SelectEndChapterHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SelectEndChapterHolder) {
            ((SelectEndChapterHolder) holder).mQcMakerCreateAreaJumpEndNameSelectItemTv.setText(chapters.get(position)
                    .chapterName);
            ((SelectEndChapterHolder) holder).mQcMakerCreateAreaJumpEndSelectItemTv.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reports the chapter at the bound position. This throws if no listener has
                    // been set.
                    clickListener.onChapterClick(chapters.get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // setClickable runs after setOnClickListener because setting a listener makes a view
            // clickable again. Reversing the order would leave selected rows tappable. Both
            // branches set text and clickability, so a recycled row never keeps the previous
            // chapter's state.
            if (selectedChapters.contains(chapters.get(position))) {
                ((SelectEndChapterHolder) holder).mQcMakerCreateAreaJumpEndSelectItemTv.setText("已选");
                ((SelectEndChapterHolder) holder).mQcMakerCreateAreaJumpEndSelectItemTv.setClickable(false);
            } else {
                ((SelectEndChapterHolder) holder).mQcMakerCreateAreaJumpEndSelectItemTv.setText("选择");
                ((SelectEndChapterHolder) holder).mQcMakerCreateAreaJumpEndSelectItemTv.setClickable(true);
            }
        }

    }


    @Override
    public int getItemCount() {
        return this.chapters.size();
    }


    /**
     * Row holder whose name label and select button ButterKnife fills by id when the holder is
     * constructed.
     */
    public static class SelectEndChapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qc_maker_createArea_jumpEnd_name_selectItem_tv)
        TextView mQcMakerCreateAreaJumpEndNameSelectItemTv;
        @BindView(R.id.qc_maker_createArea_jumpEnd_select_item_tv)
        TextView mQcMakerCreateAreaJumpEndSelectItemTv;

        public SelectEndChapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setClickListener(SelectEndChapterListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface SelectEndChapterListener {
        void onChapterClick(ChapterInfoBean chapterInfoBean);
    }
}
