/*
 * Binds one row of a bubble list that shows a text prompt above a nested list of options, and
 * wires its taps. The caller sets the BubbleAdapter, the shared bubble list and the option
 * listener through the setters, then calls bind for each position. bind switches between a
 * multi-select mode (hideMore true: checkbox shown, more bar hidden) and a normal mode. Check
 * states live in a caller-owned map keyed by row position. Edit, more and normal-mode option taps
 * first remove the entry found by findFirstTypeNineIndex and shift this row's position when that
 * entry lay above it.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.TextOptionsAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.OptionFunBarDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public class TextOptionsHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.qc_maker_create_text_options_tv)
    TextView qcMakerCreateTextOptionsTv;
    @BindView(R.id.qc_maker_create_text_edit_tv)
    ImageView mQcMakerCreateTextEditTv;
    @BindView(R.id.qc_maker_create_text_more_tv)
    ImageView mQcMakerCreateTextMoreTv;
    @BindView(R.id.qc_maker_create_text_options_rv)
    RecyclerView mQcMakerCreateTextOptionsRv;
    @BindView(R.id.qc_maker_more_ll)
    LinearLayout mQcMakerMoreLl;
    @BindView(R.id.text_options_check)
    CheckBox textOptionsCheck;
    /**
     * Rebuilt on every bind, so it always wraps the current bubble's option items.
     */
    private TextOptionsAdapter adapter;
    public TextOptionsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setBubbleListener(BubbleAdapter bubbleListener) {
        this.bubbleListener = bubbleListener;
    }

    /**
     * Receives deletes, pastes and menu actions. It is dereferenced without a null check whenever
     * a found index is not -1, and in every menu action except insert.
     */
    private BubbleAdapter bubbleListener;

    public void setBubbleBeans(List<BubbleBean> bubbleBeans) {
        this.bubbleBeans = bubbleBeans;
    }

    /**
     * Searched by findFirstTypeNineIndex and then indexed with its result, so it must be the same
     * list those indices refer to.
     */
    private List<BubbleBean> bubbleBeans;

    /**
     * Called only in normal mode, with the bubble's OptionsBean and the tapped option's index
     * within it.
     */
    public interface OptionSelectListener {
        void onOptionSelected(OptionsBean optionsBean, int optionPosition);
    }

    public void setOptionSelectListener(OptionSelectListener optionSelectListener) {
        this.optionSelectListener = optionSelectListener;
    }

    private OptionSelectListener optionSelectListener;

    public void bind(final RecyclerView.ViewHolder holder, final BubbleBean bubbleBean, final int position,
                     final boolean hideMore, final HashMap<Integer, Boolean> checkedStates, final BubbleAdapter.BubbleListener listener) {
        if (holder == null) {
            return;
        }
        if (bubbleBean == null || bubbleBean.mOptionsBean == null) {
            return;
        }
        if (!(holder instanceof TextOptionsHolder)) {
            return;
        }

        // 多选框
        if(hideMore){
            // Multi-select mode hides the more bar so only the checkbox acts on this row.
            textOptionsCheck.setVisibility(View.VISIBLE);
            mQcMakerMoreLl.setVisibility(View.GONE);
        }else{
            textOptionsCheck.setVisibility(View.GONE);
            mQcMakerMoreLl.setVisibility(View.VISIBLE);
        }
        this.itemView.setTag(position);
        // The listener is replaced on each bind, so a recycled view writes to its current position
        // rather than the one it held before.
        textOptionsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.put(position, isChecked);
                listener.onDataChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // A position seen for the first time defaults to false, because unboxing a null at the
        // next line or in the option toggle would throw a NullPointerException.
        if(checkedStates.get(position) == null){
            checkedStates.put(position, false);
        }
        boolean isChecked = checkedStates.get(position);
        // The listener is already attached, so if this changes the box's state, onCheckedChanged
        // runs, writes the same value back and calls onDataChanged.
        textOptionsCheck.setChecked(isChecked);
        mQcMakerCreateTextEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // If the entry at idx is removed and lies above this row, the row moves up by one.
                // For example, idx 2 with position 5 sends 4, while idx 7 with position 5 sends 5
                // unchanged.
                int idx = BubbleUtils.findFirstTypeNineIndex(bubbleBeans);
                if (idx != -1) {
                    bubbleListener.deleteData(bubbleBeans.get(idx), idx);
                }
                // Opens the edit screen for a result, passing the bubble and the adjusted
                // position.
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/edit_text_options")
                        .withInt("position", idx != -1 && idx < position ? position - 1 : position)
                        .withSerializable("bubble", bubbleBean)
                        .navigation((Activity) itemView.getContext(), 25);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mQcMakerCreateTextMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int idx = BubbleUtils.findFirstTypeNineIndex(bubbleBeans);
                if (idx != -1) {
                    bubbleListener.deleteData(bubbleBeans.get(idx), idx);
                }
                // The menu receives the already adjusted position, and every menu action uses it.
                showMoreMenu(v, bubbleBean, idx != -1 && idx < position ? position - 1 : position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A fresh layout manager is set each bind alongside the fresh adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        mQcMakerCreateTextOptionsRv.setLayoutManager(layoutManager);

        adapter = new TextOptionsAdapter(bubbleBean.mOptionsBean.optionsItemBeanList);
        adapter.setHideMore(hideMore);
        mQcMakerCreateTextOptionsRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextOptionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int optionsPosition) {
                // In normal mode, a tap selects an option. In multi-select mode, tapping any
                // option toggles the whole row's check state instead.
                if(!hideMore){
                    int idx = BubbleUtils.findFirstTypeNineIndex(bubbleBeans);
                    if (idx != -1) {
                        bubbleListener.deleteData(bubbleBeans.get(idx), idx);
                    }
                    optionSelectListener.onOptionSelected(bubbleBean.mOptionsBean, optionsPosition);
                }else{
                    checkedStates.put(position, !checkedStates.get(position));
                    // This setChecked fires the checkbox listener, so onDataChanged is reported
                    // for toggles made through the option list too.
                    textOptionsCheck.setChecked(checkedStates.get(position));
                }
            }
        });

        qcMakerCreateTextOptionsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the prompt text reports the bubble's sid and iid, but only when a
                // BubbleListener was given.
                if (listener != null) {
                    listener.onChapterChanged(bubbleBean.sid, bubbleBean.iid);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows a drop-down menu anchored to the tapped view, and routes each of its actions to the
     * BubbleAdapter with the row position passed in.
     */
    private void showMoreMenu(View view, final BubbleBean bubble, final int position) {
        final OptionFunBarDialog dialog = new OptionFunBarDialog(view.getContext(), bubble, view);
        dialog.setListener(new OptionFunBarDialog.OptionBarListener() {
            @Override
            public void onMore() {
                // Refreshes, toggles the more state, records this position, then redraws every row
                // so the change shows across the list.
                bubbleListener.mListener.onRefresh();
                bubbleListener.changeMoreState();
                bubbleListener.changeMoreMap(position);
                bubbleListener.notifyDataSetChanged();
            }

            @Override
            public void onInsert() {
                // Insert is forwarded only when the adapter's own listener is set.
                if (bubbleListener.bubbleListener != null) {
                    bubbleListener.bubbleListener.onPositionSelected(position);
                }
            }

            @Override
            public void onPaste() {
                // When the clipboard holds several bubbles, they are pasted as a group. Otherwise
                // a single bubble is pasted. Both use this bubble's iid.
                if (FunBarClipboard.getInstance().hasBubbles()) {
                    List<BubbleBean> bubbles = FunBarClipboard.getInstance().pasteBubbles(bubble.iid);
                    bubbleListener.pasteToCreate(view.getContext(), bubbles, position);
                } else {
                    BubbleBean pastedBubble = FunBarClipboard.getInstance().pasteBubble(
                            bubble.iid
                    );
                    bubbleListener.pasteToCreateOne(view.getContext(), pastedBubble, position);
                }
            }

            @Override
            public void onDelete() {
                // Deletion is requested only for a bubble with options, and it passes the
                // confirmation tip text along.
                if (bubble != null && bubble.mOptionsBean != null) {
                    bubbleListener.deleteBubble(
                            view.getContext(),
                            position,
                            CommonUtils.getAppString(R.string.qc_maker_delete_options_bubble_conversation_tips));
                }
            }
        });
        // The menu drops down from the more button that opened it.
        dialog.showAsDropDown(view);
    }
}
