/*
 * Shows a list of ChapterInfoBean entries in a RecyclerView, followed by one extra trailing row
 * whose text view triggers an add callback. Each chapter row is bound either as an openable card
 * (type label, expression icon, music and background markers, word count) or as a fallback row
 * showing only the name. Tapping a row's operation icon stores selectedPosition and rebinds every
 * row, so only that row shows its action bar. The row buttons and the trailing row reach the
 * adapter through small listener classes, which call the package-private on...Click methods, and
 * these forward to the single ChapterItemListener if one is set.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ChapterListAdapter extends RecyclerView.Adapter {

    /**
     * View type for chapter rows, which take positions 0 to size-1.
     */
    private static final int NORMAL_CHAPTER_TYPE = 0;
    /**
     * View type for the extra last row, placed after all chapters.
     */
    private static final int RECYCLE_CHAPTER_TYPE = 1;
    /**
     * The caller's list is kept by reference, not copied, so the caller's changes show up only
     * after a notify call.
     */
    private List<ChapterInfoBean> chapterList;

    /**
     * Position of the row whose action bar is open; -1 means none. Nothing in this class resets it
     * when the data changes.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns the same list object that was passed to the constructor.
     */
    public List<ChapterInfoBean> getItems() {
        return chapterList;
    }

    public ChapterListAdapter(List<ChapterInfoBean> chapterList) {
        this.chapterList = chapterList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows at all, not even the trailing add row; with 3
        // chapters the count is 3 + 1 = 4.
        if (chapterList == null || chapterList.size() == 0) {
            return 0;
        } else {
            return chapterList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the trailing row: with 3 chapters, position 3 is
        // RECYCLE_CHAPTER_TYPE and positions 0 to 2 are chapters.
        if (position == getItemCount() - 1) {
            return RECYCLE_CHAPTER_TYPE;
        } else {
            return NORMAL_CHAPTER_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null is returned only for a view type other than the two that getItemViewType produces.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == NORMAL_CHAPTER_TYPE) {
            // attachToRoot is false so the RecyclerView adds the row itself while the parent's
            // layout params still apply.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_works_manager_chapter_list_item_new, parent, false);
            return new ChapterItemHolder(view);
        } else if (viewType == RECYCLE_CHAPTER_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_works_manager_chapter_list_item_recycle, parent, false);
            return new ChapterItemRecycleHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChapterItemHolder) {
            // Position indexes chapterList directly, because the trailing row comes after every
            // chapter.
            ChapterInfoBean chapterInfoBean = chapterList.get(position);
            //判断节点类型，是否需要显示，也就是节点是否可以打开
            //是否有具体表现，即是聊天，半身像，雕像故事等一种具体表现形式，如果这些形式都没有，固定节点不能打开
            if (chapterInfoBean.chapterType == 0
                    || chapterInfoBean.chapterType == 1
                    || chapterInfoBean.chapterType == 2
                    || chapterInfoBean.chapterType == 3) {
                //可以打开，然后判断，是否有聊天，半身像或者雕像或者故事或者手绘，至少有一个
                if (chapterInfoBean.chartperExpression.isNetTalk()
                        || chapterInfoBean.chartperExpression.isTalk()
                        || chapterInfoBean.chartperExpression.isHalf()
                        || chapterInfoBean.chartperExpression.isChest()
                        || chapterInfoBean.chartperExpression.isPic()) {
                    // Every branch sets the visibility of both containers, because holders are
                    // reused and a recycled row would otherwise keep the previous row's state.
                    ChapterItemHolder chapterItemHolder = (ChapterItemHolder) holder;
                    chapterItemHolder.chapterCanNotOpenRl.setVisibility(View.GONE);
                    chapterItemHolder.mChapterContentRl.setVisibility(View.VISIBLE);
                    // Each of the four openable types sets its own label string and background
                    // shape.
                    if (chapterInfoBean.chapterType == 0) {
                        chapterItemHolder.chapterTypeTv.setText(CommonUtils.getAppString(R.string.chapter_item_start));
                        chapterItemHolder.chapterTypeTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_c3a8df_shape));
                    } else if (chapterInfoBean.chapterType == 1) {
                        chapterItemHolder.chapterTypeTv.setText(CommonUtils.getAppString(R.string.chapter_item_normal));
                        chapterItemHolder.chapterTypeTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_91d2b0_shape));
                    } else if (chapterInfoBean.chapterType == 2) {
                        chapterItemHolder.chapterTypeTv.setText(CommonUtils.getAppString(R.string.chapter_item_end));
                        chapterItemHolder.chapterTypeTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_ebab9e_shape));
                    } else if (chapterInfoBean.chapterType == 3) {
                        chapterItemHolder.chapterTypeTv.setText(CommonUtils.getAppString(R.string.chapter_item_child));
                        chapterItemHolder.chapterTypeTv.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_f0e2a3_shape));
                    }

                    chapterItemHolder.chapterNameTv.setText(chapterInfoBean.chapterName);

                    //章节的表现形式
                    if (chapterInfoBean.chartperExpression.sid == 1) {
                        // Expression sid values 1 to 5 each pick an icon and a label; any other
                        // sid leaves whatever this reused holder showed last.
                        chapterItemHolder.chapterIconIv.setImageResource(R.mipmap.chapter_item_chat);
                        chapterItemHolder.chapterExpressTv.setText(CommonUtils.getAppString(R.string.chapter_item_chat));
                    } else if (chapterInfoBean.chartperExpression.sid == 2) {
                        chapterItemHolder.chapterIconIv.setImageResource(R.mipmap.chapter_item_bust);
                        chapterItemHolder.chapterExpressTv.setText(CommonUtils.getAppString(R.string.chapter_item_bust));
                    } else if (chapterInfoBean.chartperExpression.sid == 3) {
                        chapterItemHolder.chapterIconIv.setImageResource(R.mipmap.chapter_item_sculpture);
                        chapterItemHolder.chapterExpressTv.setText(CommonUtils.getAppString(R.string.chapter_item_sculpture));
                    } else if (chapterInfoBean.chartperExpression.sid == 4) {
                        chapterItemHolder.chapterIconIv.setImageResource(R.mipmap.chapter_item_draw);
                        chapterItemHolder.chapterExpressTv.setText(CommonUtils.getAppString(R.string.chapter_item_draw));
                    } else if (chapterInfoBean.chartperExpression.sid == 5) {
                        chapterItemHolder.chapterIconIv.setImageResource(R.mipmap.chapter_item_talk);
                        chapterItemHolder.chapterExpressTv.setText(CommonUtils.getAppString(R.string.chapter_item_talk));
                    }
                    //音乐图标
                    if (TextUtils.isEmpty(chapterInfoBean.chapterBgMusic)) {
                        // A null or empty music path shows the grey icon; the background marker
                        // below follows the same rule.
                        chapterItemHolder.chapterMusicIv.setImageResource(R.mipmap.chapter_item_music_grey);
                    } else {
                        chapterItemHolder.chapterMusicIv.setImageResource(R.mipmap.chapter_item_music);
                    }
                    //背景图标
                    if (TextUtils.isEmpty(chapterInfoBean.chapterBgImage)) {
                        chapterItemHolder.chapterBgIv.setImageResource(R.mipmap.chapter_item_bg_grey);
                    } else {
                        chapterItemHolder.chapterBgIv.setImageResource(R.mipmap.chapter_item_bg);
                    }
                    //字数
                    chapterItemHolder.chapterWordsCountTv.setText(chapterInfoBean.chapterWords + "字");
                    //图标栏
                    chapterItemHolder.chapterItemRg.setVisibility(View.GONE);
                    // The bar was hidden just above, so the inner check always passes and only the
                    // selected row ends up showing it; this keeps a reused holder from carrying
                    // another row's open bar.
                    if (position == selectedPosition) {
                        if (chapterItemHolder.chapterItemRg.getVisibility() == View.GONE) {
                            chapterItemHolder.chapterItemRg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        chapterItemHolder.chapterItemRg.setVisibility(View.GONE);
                    }

                    //章节的操作图标
                    chapterItemHolder.chapterOprIv.setOnClickListener(new ChapterOprClickListener(ChapterListAdapter.this, holder, position));
                    //起始节点隐藏删除和更改，子节点隐藏更改
                    if (chapterInfoBean.chapterType == 0) {
                        // Type 0 hides both delete and change, type 3 hides only change, and every
                        // other type shows both; visibility is set in all three cases so recycled
                        // holders start clean.
                        chapterItemHolder.chapterItemDeleteRb.setVisibility(View.GONE);
                        chapterItemHolder.chapterItemChangeRb.setVisibility(View.GONE);
                    } else if (chapterInfoBean.chapterType == 3) {
                        chapterItemHolder.chapterItemDeleteRb.setVisibility(View.VISIBLE);
                        chapterItemHolder.chapterItemChangeRb.setVisibility(View.GONE);
                    } else {
                        chapterItemHolder.chapterItemDeleteRb.setVisibility(View.VISIBLE);
                        chapterItemHolder.chapterItemChangeRb.setVisibility(View.VISIBLE);
                    }
                    // New listeners are made on each bind so that they carry the position and bean
                    // of this bind.
                    chapterItemHolder.chapterItemEditRb.setOnClickListener(new EditClickListener(ChapterListAdapter.this, position, chapterInfoBean));
                    chapterItemHolder.chapterItemTryRb.setOnClickListener(new TryClickListener(ChapterListAdapter.this, chapterInfoBean));
                    chapterItemHolder.chapterItemCopyRb.setOnClickListener(new CopyClickListener(ChapterListAdapter.this, position, chapterInfoBean));
                    chapterItemHolder.chapterItemDeleteRb.setOnClickListener(new DeleteClickListener(ChapterListAdapter.this, position, chapterInfoBean));
                    chapterItemHolder.chapterItemChangeRb.setOnClickListener(new ChangeClickListener(ChapterListAdapter.this, position, chapterInfoBean));

                    //条目的点击事件
                    chapterItemHolder.mChapterContentRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The listener is read at click time, so a listener set after binding
                            // is still called.
                            if (listener != null) {
                                listener.onChapterClick(position);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // An openable type with no expression flag set falls back to showing only the
                    // chapter name.
                    ChapterItemHolder chapterItemHolder = (ChapterItemHolder) holder;
                    chapterItemHolder.chapterCanNotOpenRl.setVisibility(View.VISIBLE);
                    chapterItemHolder.mChapterContentRl.setVisibility(View.GONE);
                    chapterItemHolder.chapterCanNotNameTv.setText(chapterInfoBean.chapterName);
                }
            } else {
                // Any chapterType outside 0 to 3 also gets the fallback row.
                ChapterItemHolder chapterItemHolder = (ChapterItemHolder) holder;
                chapterItemHolder.chapterCanNotOpenRl.setVisibility(View.VISIBLE);
                chapterItemHolder.mChapterContentRl.setVisibility(View.GONE);
                chapterItemHolder.chapterCanNotNameTv.setText(chapterInfoBean.chapterName);
            }

        } else if (holder instanceof ChapterItemRecycleHolder) {
            ChapterItemRecycleHolder chapterItemRecycleHolder = (ChapterItemRecycleHolder) holder;
            // The add row carries no data; binding only wires its text view to onRecycleClick.
            chapterItemRecycleHolder.chapterItemRecycleTv.setOnClickListener(new RecycleClickListener(ChapterListAdapter.this));
        }
    }

    final void onChapterOprClick(RecyclerView.ViewHolder holder, int position, View v) {
        // The cast holds because only chapter rows get a ChapterOprClickListener.
        ChapterItemHolder chapterItemHolder = (ChapterItemHolder) holder;
        // Hidden bar: the tapped row becomes selected, and a full rebind closes the old row's bar
        // and opens this one. Shown bar: only the view is hidden and selectedPosition keeps its
        // value. For example, after tapping row 2 twice, selectedPosition is still 2, so the next
        // full rebind shows that bar again.
        if (chapterItemHolder.chapterItemRg.getVisibility() == View.GONE) {
            selectedPosition = position;
            notifyDataSetChanged();
        } else {
            chapterItemHolder.chapterItemRg.setVisibility(View.GONE);
        }
    }

    /**
     * Like the other forwarders below, this does nothing when no listener is set, and the view
     * argument is not used.
     */
    final void onEditClick(int position, ChapterInfoBean chapterInfoBean, View v) {
        if (listener != null) {
            listener.onEditClick(position, chapterInfoBean);
        }
    }

    final void onTryClick(ChapterInfoBean chapterInfoBean, View v) {
        if (listener != null) {
            listener.onTryClick(chapterInfoBean);
        }
    }

    final void onCopyClick(int position, ChapterInfoBean chapterInfoBean, View v) {
        if (listener != null) {
            listener.onCopyClick(position, chapterInfoBean);
        }
    }

    final void onDeleteClick(int position, ChapterInfoBean chapterInfoBean, View v) {
        if (listener != null) {
            listener.onDeleteClick(position, chapterInfoBean);
        }
    }

    final void onChangeClick(int position, ChapterInfoBean chapterInfoBean, View v) {
        if (listener != null) {
            listener.onChangeClick(position, chapterInfoBean);
        }
    }

    /**
     * A tap on the trailing row is reported to the listener as onAddClick.
     */
    final void onRecycleClick(View v) {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    /**
     * 寻找起始节点的下标
     *
     * @return 起始节点的下标
     */
    public int findStartChapterPosition() {
        // Scans the whole list and keeps the last match, so type-0 chapters at positions 1 and 4
        // give 4; the result is -1 when there is none. Unlike getItemCount, this dereferences
        // chapterList without a null check.
        int startChapterPosition = -1;
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).chapterType == 0) {
                startChapterPosition = i;
            }
        }
        return startChapterPosition;
    }

    //holder的展示类
    public static class ChapterItemHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife.bind in the constructor fills each annotated field from the row view.
         */
        @BindView(R2.id.chapter_content_rl)
        RelativeLayout mChapterContentRl;
        @BindView(R2.id.chapter_type_tv)
        TextView chapterTypeTv;
        @BindView(R2.id.chapter_name_tv)
        TextView chapterNameTv;
        @BindView(R2.id.chapter_opr_iv)
        ImageView chapterOprIv;
        @BindView(R2.id.chapter_icon_iv)
        ImageView chapterIconIv;
        @BindView(R2.id.chapter_express_tv)
        TextView chapterExpressTv;
        @BindView(R2.id.chapter_music_iv)
        ImageView chapterMusicIv;
        @BindView(R2.id.chapter_bg_iv)
        ImageView chapterBgIv;
        @BindView(R2.id.chapter_jumpin_iv)
        ImageView chapterJumpinIv;
        @BindView(R2.id.chapter_jumpout_iv)
        ImageView chapterJumpoutIv;
        @BindView(R2.id.chapter_words_count_tv)
        TextView chapterWordsCountTv;
        @BindView(R2.id.chapter_item_edit_rb)
        RadioButton chapterItemEditRb;
        @BindView(R2.id.chapter_item_try_rb)
        RadioButton chapterItemTryRb;
        @BindView(R2.id.chapter_item_copy_rb)
        RadioButton chapterItemCopyRb;
        @BindView(R2.id.chapter_item_delete_rb)
        RadioButton chapterItemDeleteRb;
        @BindView(R2.id.chapter_item_change_rb)
        RadioButton chapterItemChangeRb;
        @BindView(R2.id.chapter_item_rg)
        RadioGroup chapterItemRg;
        @BindView(R2.id.chapter_layout_ll)
        LinearLayout chapterLayoutLl;
        @BindView(R2.id.chapter_can_not_open_rl)
        RelativeLayout chapterCanNotOpenRl;
        @BindView(R2.id.chapter_can_not_name_tv)
        TextView chapterCanNotNameTv;

        public ChapterItemHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onBindViewHolder uses it,
            // and a view missing from the layout fails here.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ChapterItemRecycleHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.chapter_item_recycle_tv)
        TextView chapterItemRecycleTv;

        public ChapterItemRecycleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for the host screen; the positions and beans they receive are the ones captured
     * when the row was bound.
     */
    public interface ChapterItemListener {
        void onChapterClick(int position);

        void onEditClick(int position, ChapterInfoBean chapterInfoBean);

        void onTryClick(ChapterInfoBean chapterInfoBean);

        void onCopyClick(int position, ChapterInfoBean chapterInfoBean);

        void onDeleteClick(int position, ChapterInfoBean chapterInfoBean);

        void onChangeClick(int position, ChapterInfoBean chapterInfoBean);

        void onAddClick();
    }

    /**
     * Only one listener is held: a later setChapterItemListener call replaces it, and null turns
     * every callback off.
     */
    private ChapterItemListener listener;

    public void setChapterItemListener(ChapterItemListener listener) {
        this.listener = listener;
    }
}
