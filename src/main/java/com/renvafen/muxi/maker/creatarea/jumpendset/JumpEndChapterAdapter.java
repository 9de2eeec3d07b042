/*
 * Shows chapters as RecyclerView rows, adds a label for the kind of ending to end-type chapters,
 * and reports a tap on a row's remove icon to a listener. The list is held by reference, so the
 * caller's edits and swapChapters reorders act on the same list. No method here notifies the
 * adapter, so the caller must do that after changing it. setClickListener has to run before any
 * icon is tapped, since the click handler calls the listener directly.
 */
package com.renvafen.muxi.maker.creatarea.jumpendset;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.List;

public class JumpEndChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChapterInfoBean> chapterList;
    private Context context;
    /**
     * Receives the chapter whose remove icon was tapped. It stays null until setClickListener is
     * called.
     */
    private JumpEndChapterListener clickListener;


    public JumpEndChapterAdapter(List<ChapterInfoBean> list, Context context) {
        this.chapterList = list;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_jump_end_jumpchapter_item, parent,
                false);
        return new JumpEndChapterHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof JumpEndChapterHolder) {
            String nameStr;
            // Chapter type 2 gets a prefix chosen by endSetting.endType: "0" normal, "1" good, "2"
            // bad, "3" character, and any other value a death ending. For example, endType "1"
            // with chapterName X shows 【好结局】X. Every other chapter type shows the bare name.
            if (chapterList.get(position).chapterType == 2) {
                if (chapterList.get(position).endSetting.endType.equals("0")) {
                    nameStr = "【普通结局】" + chapterList.get(position).chapterName;
                } else if (chapterList.get(position).endSetting.endType.equals("1")) {
                    nameStr = "【好结局】" + chapterList.get(position).chapterName;
                } else if (chapterList.get(position).endSetting.endType.equals("2")) {
                    nameStr = "【坏结局】" + chapterList.get(position).chapterName;
                } else if (chapterList.get(position).endSetting.endType.equals("3")) {
                    nameStr = "【角色结局】" + chapterList.get(position).chapterName;
                } else {
                    nameStr = "【死亡结局】" + chapterList.get(position).chapterName;
                }
            } else {
                nameStr = chapterList.get(position).chapterName;
            }
            ((JumpEndChapterHolder) holder).mQcMakerCreateAreaJumpEndNameJumpItemTv.setText(nameStr);
            ((JumpEndChapterHolder) holder).mQcMakerCreateAreaJumpEndChapterRemoveItemTv.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The tracking call comes after the listener call, so it runs only when the
                    // listener returns without throwing.
                    clickListener.onChapterClick(chapterList.get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return chapterList.size();
    }


    /**
     * Swaps two entries in place in the shared list and touches data only. Rows redraw only after
     * the caller notifies the adapter, for example with notifyItemMoved. An index outside the list
     * makes Collections.swap throw IndexOutOfBoundsException.
     */
    public void swapChapters(int first, int second) {
        Collections.swap(this.chapterList, first, second);
    }


    /**
     * Row holder whose two view fields ButterKnife fills from the inflated row in the constructor.
     * The ids used here must exist in the row layout.
     */
    public static class JumpEndChapterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.qc_maker_createArea_jumpEnd_name_jumpItem_tv)
        TextView mQcMakerCreateAreaJumpEndNameJumpItemTv;
        @BindView(R.id.qc_maker_createArea_jumpEnd_chapterRemove_item_tv)
        ImageView mQcMakerCreateAreaJumpEndChapterRemoveItemTv;

        public JumpEndChapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setClickListener(JumpEndChapterListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface JumpEndChapterListener {
        void onChapterClick(ChapterInfoBean chapterInfoBean);
    }
}
