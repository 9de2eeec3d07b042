/*
 * Fills a RecyclerView with chapters from a collection of deleted chapters. Each row decodes the
 * chapter's JSON structure content into a ChapterInfoBean to show its name, and it shows how many
 * days remain before the chapter is cleared. Restore and delete taps go to small listener objects
 * that call back into notifyRestore or notifyDelete. Those methods forward to the
 * OnChapterActionListener set through setListener, and they drop the tap if no listener is set.
 * The adapter keeps the caller's list object rather than a copy, so changes the caller makes to
 * that list show up here once the adapter is notified.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.ChapterCollectionListBean;

import java.util.List;

public class ChapterCollectionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChapterCollectionListBean> chapters;
    private OnChapterActionListener listener;

    public ChapterCollectionAdapter(List<ChapterCollectionListBean> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params but
        // leaves adding it to the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_collection_chapter, parent, false);
        ChapterCollectionWorkHolder chapterCollectionWorkHolder = new ChapterCollectionWorkHolder(inflate);
        return chapterCollectionWorkHolder;

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ChapterCollectionWorkHolder, so this check passes for
        // every holder this adapter makes.
        if (holder instanceof ChapterCollectionWorkHolder) {
            // The JSON is parsed again on every bind, including when a row is recycled for another
            // position.
            final ChapterInfoBean bean = new Gson().fromJson(chapters.get(position).getStructureContent(), ChapterInfoBean.class);
            ChapterCollectionWorkHolder chapterWorkHolder = (ChapterCollectionWorkHolder) holder;
            chapterWorkHolder.mChapterNameCollectionTv.setText(bean.chapterName);
            // For example, a remainDay of 3 shows "3天后自动清除", which means the chapter is cleared
            // automatically in 3 days.
            chapterWorkHolder.mTimeDeleteChapterTv.setText(chapters.get(position).getRemainDay() + "天后自动清除");
            // The listener captures the position at bind time, and each rebind of the row replaces
            // it with a new listener.
            chapterWorkHolder.mRestoreChapterTv.setOnClickListener(new RestoreClickListener(this, position));
            // The decoded bean goes with the delete listener, so the callback gets the chapter
            // info without parsing it again.
            chapterWorkHolder.mChapterCollectionDeleteTv.setOnClickListener(new DeleteClickListener(this, position, bean));
        }
    }

    final void notifyRestore(int position, View p0) {
        if (listener != null) {
            // The bean is looked up from the current list at the captured position, when the tap
            // happens.
            listener.onChapterRestore(chapters.get(position), position);
        }
    }

    final void notifyDelete(int position, ChapterInfoBean chapterInfo, View p0) {
        if (listener != null) {
            // The structure name goes into the callback's chapterUUID argument.
            listener.onChapterDelete(chapters.get(position).getStructureName(), position, chapterInfo);
        }
    }


    @Override
    public int getItemCount() {
        return chapters.size();
    }


    public void setListener(OnChapterActionListener listener) {
        this.listener = listener;
    }

    /**
     * 章节还原与彻底删除的回调
     */
    public interface OnChapterActionListener {

        /**
         * Receives the list entry and its position for the row whose restore button was tapped.
         */
        void onChapterRestore(ChapterCollectionListBean bean, int position);

        /**
         * Receives the entry's structure name, the row position and the chapter info that was
         * decoded when the row was bound.
         */
        void onChapterDelete(String chapterUUID, int position, ChapterInfoBean bean);
    }

    /**
     * The annotated fields are null until ButterKnife.bind runs in the constructor, and
     * onBindViewHolder relies on them being set.
     */
    public static class ChapterCollectionWorkHolder extends RecyclerView.ViewHolder {
        //彻底删除
        @BindView(R.id.chapter_collection_delete_tv)
        TextView mChapterCollectionDeleteTv;
        //章节名称
        @BindView(R.id.chapter_name_collection_tv)
        TextView mChapterNameCollectionTv;
        //还原
        @BindView(R.id.restore_chapter_tv)
        TextView mRestoreChapterTv;
        //剩余时间
        @BindView(R.id.time_delete_chapter_tv)
        TextView mTimeDeleteChapterTv;

        public ChapterCollectionWorkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
