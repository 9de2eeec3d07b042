/*
 * Shows one CG or aside bubble in the creation list: its label, a blurred thumbnail, its message,
 * its attached events and a multi-select checkbox. The owning adapter, the shared bubble list and
 * the list's RecyclerView come in through setters; bindCgItem then reads the bubble's cg data and
 * wires every click. Most click paths first delete the first item that
 * BubbleUtils.findFirstTypeNineIndex finds, shift the target index to match, and then call the
 * adapter, its listeners or the activity's shared FunBarDialog. Expanding or collapsing the event
 * panel changes bubble.cg.eventDetail and then redraws through the adapter.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.StringUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.adapter.eventadapter.AddEntEditAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.eventadapter.EventShowAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarDialog;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CGHolder extends RecyclerView.ViewHolder {
    /**
     * bindCgItem and every click handler call methods on this adapter, mostly without a null
     * check, so setAdapter must run before the first bind.
     */
    private BubbleAdapter adapter;

    @BindView(R2.id.middle_tv)
    public TextView middleTv;

    @BindView(R2.id.event_add_iv)
    public ImageView eventAddIv;

    @BindView(R2.id.cg_iv)
    public ImageView cgIv;

    @BindView(R2.id.bubble_ll)
    public LinearLayout bubbleLl;

    //图片部分
    @BindView(R2.id.qc_maker_real_cg)
    public ImageView qcMakerRealCg;
    @BindView(R2.id.qc_maker_cg_frame_layout)
    public FrameLayout qcMakerChoiceCgFrameLayout;
    @BindView(R2.id.qc_maker_update_cg_tv)
    public TextView qcMakerUpdateCgTv;

    @BindView(R2.id.bubble_msg_tv)
    public TextView bubbleMsgTv;

    //多选
    @BindView(R2.id.cg_check)
    public CheckBox cgCheck;
    /**
     * Horizontal strip of event icons; its adapter is created on the first bind and reused on
     * later binds.
     */
    @BindView(R2.id.event_icons_rv)
    public MaxHeightRecyclerView eventIconsRv;
    /**
     * Used only for scrolling; when it is null, the click handlers skip the scroll.
     */
    private RecyclerView recyclerView;
    @BindView(R2.id.expand_event_icons_iv)
    public ImageView expandEventIconsIv;
    @BindView(R2.id.event_detail_rv)
    public MaxHeightRecyclerView eventDetailRv;
    @BindView(R2.id.event_detail_rl)
    public RelativeLayout eventDetailRl;
    @BindView(R2.id.event_ll)
    public LinearLayout eventLl;
    @BindView(R2.id.event_rl)
    public LinearLayout eventRl;
    @BindView(R2.id.bubble_content_ll)
    public LinearLayout bubbleContenLl;

    @BindView(R2.id.event_show_expand)
    public LinearLayout eventShowExpand;


    public CGHolder(View itemView) {
        super(itemView);
        // ButterKnife finds CGHolder_ViewBinding by name and fills the @BindView fields from
        // itemView.
        ButterKnife.bind(this, itemView);
    }

    public void setAdapter(BubbleAdapter adapter) {
        this.adapter = adapter;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The same list the adapter shows. Index lookups and deletions use it, so indexes taken from
     * it match adapter positions.
     */
    private List<BubbleBean> bubbleList;

    public void setBubbleList(List<BubbleBean> bubbleList) {
        this.bubbleList = bubbleList;
    }

    /**
     * Returns without changes when holder, bubble or bubble.cg is null, or when holder is not a
     * CGHolder. The listeners set here capture position, selectMode and checkedMap, so a holder
     * must be bound again whenever any of these change.
     */
    public void bindCgItem(final RecyclerView.ViewHolder holder, final BubbleBean bubble, final int position
            , boolean selectMode, final HashMap<Integer, Boolean> checkedMap, final BubbleAdapter.BubbleListener listener) {
        if (holder == null) {
            return;
        }
        if (bubble == null) {
            return;
        }
        if (bubble.cg == null) {
            return;
        }
        if (!(holder instanceof CGHolder)) {
            return;
        }

        // 0: CG, 1: aside
        int cgType = bubble.cg.getEventType();
        if (cgType == 0) {
            middleTv.setText(CommonUtils.getAppString(R.string.CG));

            // A cgId of "0" counts as no image, the same as an empty one, and hides the image
            // frame.
            if (!TextUtils.isEmpty(bubble.cg.cgId) && !"0".equals(bubble.cg.cgId)) {
                try {
                    // The file map entry is a Gson JsonObject; it is reparsed through its string
                    // form so optString can return "" for a missing url instead of throwing.
                    JsonObject fileBean = QcMakerConstant.sFileMapBean.fileList.get(bubble.cg.cgId);
                    if (fileBean != null) {
                        JSONObject jsob = new JSONObject(fileBean.toString());
                        String url = jsob.optString("image_thumbnail_url");
                        if (!TextUtils.isEmpty(url)) {
                            // The thumbnail path is relative: it is appended to the resource host
                            // from the app's web config and loaded with 8dp corners.
                            ImageLoader.getInstance().displayBlurredImage(itemView.getContext(), 2, BaseApplication.getInstance().getWebConfig().makerResourceHost + url, qcMakerRealCg, CommonUtils.dp2px(8.0F));
                            cgIv.setVisibility(View.GONE);
                            qcMakerChoiceCgFrameLayout.setBackground(null);
                            qcMakerChoiceCgFrameLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        cgIv.setVisibility(View.VISIBLE);
                        qcMakerChoiceCgFrameLayout.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_8_f7f7f7_shape));
                        qcMakerChoiceCgFrameLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                cgIv.setVisibility(View.VISIBLE);
                qcMakerChoiceCgFrameLayout.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_8_f7f7f7_shape));
                qcMakerChoiceCgFrameLayout.setVisibility(View.GONE);
            }
        } else if (cgType == 1) {
            // An aside has no image, so its frame stays hidden whatever cgId holds.
            middleTv.setText(CommonUtils.getAppString(R.string.muxi_create_aside));
            qcMakerChoiceCgFrameLayout.setVisibility(View.GONE);
        }

        qcMakerUpdateCgTv.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(bubble.cg.msg)) {
            bubbleMsgTv.setVisibility(View.VISIBLE);
            bubbleMsgTv.setText(SpanTextHelper.buildSpannableFromText(bubble.cg.msg));
        } else {
            bubbleMsgTv.setVisibility(View.GONE);
        }
        //多选
        if (selectMode) {
            cgCheck.setVisibility(View.VISIBLE);
            eventAddIv.setVisibility(View.GONE);
        } else {
            cgCheck.setVisibility(View.GONE);
            eventAddIv.setVisibility(View.VISIBLE);
        }
        // This check runs after the select-mode branch, so it decides eventAddIv's visibility. For
        // example, with selectMode true and history mode off, the add icon ends up visible.
        if (adapter.isHistoryMode()) {
            eventAddIv.setVisibility(View.GONE);
        } else {
            eventAddIv.setVisibility(View.VISIBLE);
        }
        itemView.setTag(position);
        // The listener is replaced before setChecked below, so on a reused row setChecked may call
        // this new listener, which writes back the stored value and calls onDataChanged.
        cgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkView, boolean isChecked) {
                checkedMap.put(position, isChecked);
                listener.onDataChanged();
            }
        });
        // Gives each position a stored value before the unboxing in setChecked, which would
        // otherwise throw on null.
        if (checkedMap.get(position) == null) {
            checkedMap.put(position, false);
        }
        cgCheck.setChecked(checkedMap.get(position));

        // Reuses the icon adapter of a recycled holder and only swaps its event list, so the
        // layout manager is set up once per holder.
        if (eventIconsRv.getAdapter() == null) {
            EventShowAdapter adapter = new EventShowAdapter(bubble.cg.cmds);
            LinearLayoutManager llmRight = new LinearLayoutManager(eventIconsRv.getContext());
            llmRight.setOrientation(LinearLayoutManager.HORIZONTAL);
            eventIconsRv.setLayoutManager(llmRight);
            eventIconsRv.setAdapter(adapter);
        } else {
            EventShowAdapter adapter = (EventShowAdapter) eventIconsRv.getAdapter();
            adapter.setEvents(bubble.cg.cmds);
            adapter.notifyDataSetChanged();
        }
        //事件显示器
        if (bubble.cg.cmds == null || bubble.cg.cmds.size() == 0) {
            eventLl.setVisibility(View.GONE);
            // Forcing the flag off means a bubble whose events were all removed shows the
            // collapsed layout on its next bind.
            bubble.cg.eventDetail = false;
        } else {
            eventLl.setVisibility(View.VISIBLE);
        }

        // A new detail adapter is built on every bind so its callbacks capture this bubble and
        // position.
        AddEntEditAdapter eventDetailAdapter = new AddEntEditAdapter(bubble.cg.cmds) {
            @Override
            public void previewEvent(BaseEvent baseEvent, String parentType) {
                if (CGHolder.this.adapter.bubbleListener != null && !selectMode) {
                    CGHolder.this.adapter.bubbleListener.onBubbleEventRemoved(position, bubbleList, baseEvent);
                }
            }

            @Override
            public void deleteEvent(BaseEvent baseEvent) {
                if (CGHolder.this.adapter != null && !selectMode) {
                    CGHolder.this.adapter.refreshDataWhenRemovedBubble(holder, baseEvent);
                }
            }

            @Override
            public void addEvent() {
                // 事件详情开关
                if (CGHolder.this.adapter != null) {
                    bubble.cg.eventDetail = !bubble.cg.eventDetail;
                    // Uses the holder's current layout position rather than the captured one, so
                    // the right row redraws even after items above it changed.
                    CGHolder.this.adapter.notifyItemChanged(CGHolder.this.getLayoutPosition());
                }
            }
        };
        // In select mode the delete controls are hidden, and deleteEvent and previewEvent also do
        // nothing.
        eventDetailAdapter.setDeleteHidden(selectMode);
        LinearLayoutManager llm = new LinearLayoutManager(eventDetailRv.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        eventDetailRv.setLayoutManager(llm);
        eventDetailRv.setAdapter(eventDetailAdapter);
        // eventDetail picks which of the two panels shows: the expanded detail list or the compact
        // icon row.
        if (!bubble.cg.eventDetail) {
            eventDetailRl.setVisibility(View.GONE);
            eventRl.setVisibility(View.VISIBLE);
        } else {
            eventDetailRl.setVisibility(View.VISIBLE);
            eventRl.setVisibility(View.GONE);
        }
        expandEventIconsIv.setColorFilter(Color.WHITE);
        eventAddIv.setOnClickListener(v -> removeItem(position, v));
        // Locked mode runs last and overrides the earlier visibility choices: no add or expand
        // controls, the detail panel collapsed and the message cut to two lines.
        if (adapter.isLocked) {
            eventAddIv.setVisibility(View.GONE);
            eventShowExpand.setVisibility(View.GONE);
            middleTv.setTextColor(CommonUtils.getColorRes(R.color.white));
            bubbleMsgTv.setMaxLines(2);
            bubbleMsgTv.setEllipsize(TextUtils.TruncateAt.END);
            eventDetailRl.setVisibility(View.GONE);
            bubbleContenLl.setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_suspension_cg_bg_shape));
            bubbleMsgTv.setBackground(CommonUtils.getDrawableRes(R.drawable.muccy_suspension_cg_bg_shape));
            eventRl.setVisibility(View.VISIBLE);
        }
        expandEventIconsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any first item found by findFirstTypeNineIndex is deleted before the toggle. The
                // full refresh that follows redraws every row, since indexes may have shifted.
                int position1 = BubbleUtils.findFirstTypeNineIndex(bubbleList);
                if (position1 != -1) {
                    adapter.deleteData(bubbleList.get(position1), position1);
                }

                bubble.cg.eventDetail = !bubble.cg.eventDetail;
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });
        if (!selectMode) {
            bubbleMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Locked rows ignore taps on the message and the content area.
                    if (adapter.isLocked) {
                        return;
                    }
                    int position1 = BubbleUtils.findFirstTypeNineIndex(bubbleList);
                    int pos = position;
                    if (position1 != -1) {
                        adapter.deleteData(bubbleList.get(position1), position1);
                        // Deleting an earlier item moves this row up one place. For example, with
                        // position 5 and the item found at 2, pos becomes 4; if it is found at 7,
                        // pos stays 5.
                        if (position > position1) {
                            pos -= 1;
                        }
                    }
                    // The adjusted pos, not the bound position, goes to the function bar, so its
                    // edit, paste and delete actions hit the right row.
                    showFunBar(v, bubble, pos);
                    if (listener != null) {
                        // Reports the bubble's sid and iid to the listener after every tap on an
                        // unlocked row in normal mode.
                        listener.onChapterChanged(bubble.sid, bubble.iid);
                    }
                }
            });
            // Same handler as the message view, so a tap anywhere on the bubble content opens the
            // function bar.
            bubbleContenLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.isLocked) {
                        return;
                    }
                    int position1 = BubbleUtils.findFirstTypeNineIndex(bubbleList);
                    int pos = position;
                    if (position1 != -1) {
                        adapter.deleteData(bubbleList.get(position1), position1);
                        if (position > position1) {
                            pos -= 1;
                        }
                    }
                    showFunBar(v, bubble, pos);
                    if (listener != null) {
                        listener.onChapterChanged(bubble.sid, bubble.iid);
                    }
                }
            });
        } else {
            bubbleMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map entry exists because bind stored it. setChecked then calls the
                    // checkbox listener, which saves the value again and calls onDataChanged.
                    checkedMap.put(position, !checkedMap.get(position));
                    cgCheck.setChecked(checkedMap.get(position));
                }
            });
            bubbleContenLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedMap.put(position, !checkedMap.get(position));
                    cgCheck.setChecked(checkedMap.get(position));
                }
            });
        }
    }

    /**
     * Adjusts the index the same way as the tap handlers before it reports the removal; a null
     * event tells the listener that no single event was chosen.
     */
    final void removeItem(int position, View v) {
        int id = BubbleUtils.findFirstTypeNineIndex(bubbleList);
        if (id != -1) {
            adapter.deleteData(bubbleList.get(id), id);
            // an earlier item was removed, so this one moved up by one
            if (position > id) {
                position -= 1;
            }
        }
        if (adapter.bubbleListener != null) {
            adapter.bubbleListener.onBubbleEventRemoved(position, bubbleList, null);
        }
    }

    /**
     * The dialog comes from the hosting activity, so its listener is replaced on each call and
     * only the last bubble shown gets the callbacks.
     */
    private void showFunBar(final View view, final BubbleBean bubble, final int position) {
        final FunBarDialog dialog = getFunBarDialog(view);
        if (dialog == null) {
            return;
        }
        // When show returns false, no listener is set and the dropdown is not shown. The third
        // argument tells the dialog whether this bubble has any events.
        if (!dialog.show(bubble, view, bubble.cg.cmds != null && !bubble.cg.cmds.isEmpty(), true)) {
            return;
        }
        dialog.setListener(new FunBarDialog.FunBarListener() {
            @Override
            public void onEditClick() {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(position);
                }
                // Switches the bubble into its edit state; the redraw at position then shows that
                // state.
                bubble.setCGditStatus();
                adapter.notifyItemChanged(position);
            }



            @Override
            public void onCopyClick() {
                adapter.copyText(view.getContext(), bubble.cg.msg);
            }

            @Override
            public void onPasteClick() {
                // Pastes several bubbles when the clipboard holds them, otherwise one, each given
                // this bubble's iid and inserted at position.
                if (FunBarClipboard.getInstance().hasBubbles()) {
                    adapter.pasteToCreate(view.getContext(),
                            FunBarClipboard.getInstance().pasteBubbles(bubble.iid), position);
                } else {
                    adapter.pasteToCreateOne(view.getContext(),
                            FunBarClipboard.getInstance().pasteBubble(bubble.iid), position);
                }
            }

            @Override
            public void onDeleteClick() {
                if (bubble == null) {
                    return;
                }
                if (bubble.cg == null) {
                    return;
                }
                // Only event types 0 (CG) and 1 (aside) choose a confirmation text; for any other
                // type the delete does nothing.
                if (bubble.cg.eventType == 0) {
                    adapter.deleteBubble(view.getContext(), position, CommonUtils.getAppString(R.string.qc_maker_delete_cg_bubble_conversation_tips));
                } else if (bubble.cg.eventType == 1) {
                    adapter.deleteBubble(view.getContext(), position, CommonUtils.getAppString(R.string.qc_maker_delete_aside_bubble_conversation_tips));
                }
            }

            @Override
            public void onMoreClick() {
                // Dereferences mListener without a check, so the adapter must have one set before
                // More is tapped.
                adapter.mListener.onRefresh();
                adapter.changeMoreState();
                adapter.changeMoreMap(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onInsertClick() {
                if (adapter.bubbleListener != null) {
                    adapter.bubbleListener.onPositionSelected(position);
                }
            }

            @Override
            public void onSplitEventClick() {
                if (adapter.bubbleListener != null) {
                    // Passes the bubble and the code 4 to the listener.
                    adapter.bubbleListener.onBubbleUpdated(position, bubble, 4);
                }
            }


        });
        // Showing the dialog comes last, after the listener is set, so no action can fire before
        // the callbacks exist.
        dialog.showAsDropDown(view);
    }

    /**
     * Returns null for any host that is not a CreateAreaActivity, which turns showFunBar into a
     * no-op.
     */
    private FunBarDialog getFunBarDialog(View view) {
        Context context = view.getContext();
        if (context instanceof CreateAreaActivity) {
            return ((CreateAreaActivity) context).funBarDialog;
        }
        return null;
    }
}
