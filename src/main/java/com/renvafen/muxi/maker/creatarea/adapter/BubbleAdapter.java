/*
 * Adapter for the creation area's bubble list. getItemViewType passes each BubbleBean's show type
 * through as the view type, and onCreateViewHolder picks a layout and holder class from that
 * number. onBindViewHolder hands each holder this adapter, the shared mBubbles list and the
 * listeners, so holders can edit the list and call back into the add, save, delete and paste
 * operations. Those operations keep three pieces of state in step: mBubbles, the position-keyed
 * selection map mDelMap (rebuilt by reset after a size change), and the per-chapter sid-to-image
 * records in QcMakerConstant.sRoleListBean for show-type-0 bubbles. Several methods dereference
 * recyclerView and bubbleListener without a null check, so both need to be set before editing
 * starts.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.commonbase.customview.BottomDialog;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.StringUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaCallback;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.adapter.holder.AnimationEditHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.BindingHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.BubbleEventHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CGEditHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CGHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.CancelInsertHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.ConditionDiffHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.MiddleEditHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.MiddleHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.NormalEditHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.NormalHolder;
import com.renvafen.muxi.maker.creatarea.adapter.holder.TextOptionsHolder;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 创作区域气泡列表的适配器
 */
public class BubbleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Maps list position to its multi-select flag. Keys are the positions 0..size-1 from the last
     * reset(). The entries are not shifted when the list changes, so every insert or remove is
     * followed by reset() to line them up again.
     */
    private HashMap<Integer, Boolean> mDelMap = new HashMap<>();//多选删除
    /**
     * Passed to the selectable holders on every bind. changeMoreState() flips it, but the caller
     * has to trigger the redraw itself.
     */
    public boolean mIsMore = false;//多选删除
    /**
     * Holders receive this same list reference through their setters, so an edit made by a holder
     * is seen here and the other way round.
     */
    public List<BubbleBean> mBubbles;
    public RecyclerView recyclerView;

    /**
     * Receives option-selection and condition-row callbacks from the TextOptions and ConditionDiff
     * holders. Each call is null-checked.
     */
    public CreateAreaCallback mListener;

    /**
     * Key into every role's chapterSequenceMap. Under this chapter, that map records bubble sid to
     * imageBeanId.
     */
    public String mChapterSid;
    public boolean editable;
    public boolean isReadOnly = false;
    /**
     * Current nesting depth of this creation area. The paste methods compare it, plus the
     * clipboard's depth, against a limit of 2 in history mode and 5 otherwise.
     */
    public int branchLevel;
    public BubbleListener bubbleListener;
    public boolean isLocked = false;
    /**
     * When true, pasted bubbles are first run through BubbleUtils' command-clearing helpers, and
     * the nesting limit drops from 5 to 2.
     */
    private boolean historyMode = false;
    public boolean isCompact;
    public boolean isDraggable;
    /**
     * Position of a condition bubble whose comparison row is still being edited; -1 means there is
     * none. addData() and saveEditedBubble() settle it: an incomplete row is removed, or the whole
     * bubble is removed if that row was its only one. The field is then reset to -1.
     */
    public int pendingBubblePosition = -1;
    /**
     * Holds the most recently bound ConditionDiffHolder. It is overwritten on each bind of that
     * view type.
     */
    public ConditionDiffHolder conditionDiffHolder;

    public List<RoleBean> roleList;
    public ChartperExpressionBean mExpressionBean;

    public void setRoleList(List<RoleBean> roleList) {
        this.roleList = roleList;
    }

    public void setExpressionBean(ChartperExpressionBean expressionBean) {
        mExpressionBean = expressionBean;
    }

    public void setPendingBubblePosition(int position) {
        pendingBubblePosition = position;
    }

    public boolean isHistoryMode() {
        return historyMode;
    }

    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    public void setBranchLevel(int branchLevel) {
        this.branchLevel = branchLevel;
    }

    public BubbleAdapter(List<BubbleBean> bubbles) {
        this.mBubbles = bubbles;
        // reset() walks mBubbles, so the list passed to the constructor must not be null.
        reset();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    public void setCompact(boolean compact) {
        isCompact = compact;
    }

    public void setDraggable(boolean draggable) {
        isDraggable = draggable;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setBubbleListener(BubbleListener bubbleListener) {
        this.bubbleListener = bubbleListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qc_maker_create_area_bubble_normal_item, parent, false);
            return new NormalHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qc_maker_create_area_bubble_edit_item, parent, false);
            return new NormalEditHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qc_maker_create_area_bubble_middlel_item, parent, false);
            return new MiddleHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qc_maker_create_area_bubble_middle_edit_item, parent, false);
            return new MiddleEditHolder(itemView);
        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qc_maker_create_area_cg_item, parent, false);
            return new CGHolder(itemView);
        } else if (viewType == 5) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qc_maker_create_area_cg_edit_item, parent, false);
            return new CGEditHolder(itemView);
        } else if (viewType == 6) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qc_maker_create_area_text_options_item, parent, false);
            return new TextOptionsHolder(itemView);
        } else if (viewType == 7) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qc_maker_create_area_condition_different_item, parent, false);
            return new ConditionDiffHolder(itemView);
        } else if (viewType == 8) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.muccy_create_area_additional_event_layout, parent, false);
            return new BubbleEventHolder(itemView);
        } else if (viewType == 9) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.muccy_create_insert_plot_layout, parent, false);
            return new CancelInsertHolder(itemView);
        } else if (viewType == 10) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.muccy_simple_performacne_layout, parent, false);
            return new AnimationEditHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qc_maker_create_area_bubble_pc_item, null);
            return new BindingHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BubbleBean bean = mBubbles.get(position);
        // A null entry skips binding entirely, so a recycled holder keeps its earlier content.
        if (bean == null) {
            return;
        }
        if (holder instanceof NormalHolder) {
            NormalHolder bindingHolder = (NormalHolder) holder;
            bindingHolder.setAdapter(this);
            bindingHolder.setBubbleList(mBubbles);
            bindingHolder.setRecyclerView(recyclerView);
            bindingHolder.bindData(holder, bean, position, mIsMore, mDelMap, bubbleListener);
        } else if (holder instanceof NormalEditHolder) {
            NormalEditHolder normalEditHolder = (NormalEditHolder) holder;
            normalEditHolder.setAdapter(this);
            normalEditHolder.setBubbleList(mBubbles);
            normalEditHolder.setChapterKey(mChapterSid);
            normalEditHolder.bindData(holder, bean, position, bubbleListener);
        } else if (holder instanceof MiddleHolder) {
            MiddleHolder middleHolder = (MiddleHolder) holder;
            middleHolder.setAdapter(this);
            middleHolder.setBubbles(mBubbles);
            middleHolder.setRecyclerView(recyclerView);
            middleHolder.bindBubble(holder, bean, position, mIsMore, mDelMap, bubbleListener);
        } else if (holder instanceof MiddleEditHolder) {
            MiddleEditHolder middleEditHolder = (MiddleEditHolder) holder;
            middleEditHolder.setAdapter(this);
            middleEditHolder.bindBubble(holder, bean, position, bubbleListener);
        } else if (holder instanceof CGHolder) {
            CGHolder cgHolder = (CGHolder) holder;
            cgHolder.setAdapter(this);
            cgHolder.setBubbleList(mBubbles);
            cgHolder.setRecyclerView(recyclerView);
            cgHolder.bindCgItem(holder, bean, position, mIsMore, mDelMap, bubbleListener);
        } else if (holder instanceof CGEditHolder) {
            CGEditHolder cgHolder = (CGEditHolder) holder;
            cgHolder.setAdapter(this);
            cgHolder.setBubbleList(mBubbles);
            cgHolder.bindBubble(holder, bean, position, bubbleListener);
        } else if (holder instanceof TextOptionsHolder) {
            TextOptionsHolder optionsHolder = (TextOptionsHolder) holder;
            optionsHolder.setBubbleListener(this);
            optionsHolder.setBubbleBeans(mBubbles);
            optionsHolder.bind(holder, bean, position, mIsMore, mDelMap, bubbleListener);
            // The anonymous listener captures this bind's position and bean. A selection therefore
            // reports the bubble as it was when this holder was last bound.
            optionsHolder.setOptionSelectListener(new TextOptionsHolder.OptionSelectListener() {
                @Override
                public void onOptionSelected(OptionsBean optionsBean, int optionPosition) {
                    if (mListener != null) {
                        mListener.onOptionSelected(optionsBean, optionPosition, position);
                    }
                    if (bubbleListener != null) {
                        bubbleListener.onChapterChanged(bean.sid, bean.iid);
                    }
                }
            });
        } else if (holder instanceof ConditionDiffHolder) {
            ConditionDiffHolder conditionHolder = (ConditionDiffHolder) holder;
            // Keeps the bound condition holder so other code can reach it without going through
            // the RecyclerView.
            conditionDiffHolder = conditionHolder;
            conditionHolder.setBubbleAdapter(this);
            conditionHolder.setBubbles(mBubbles);
            conditionHolder.setRecycler(recyclerView);
            conditionHolder.bind(holder, bean, position, mIsMore, mDelMap);
            // Edit, delete and move of a comparison row are forwarded to mListener as (option
            // position, row position) pairs. A branch click behaves the same way as a text-option
            // selection.
            conditionHolder.setListener(new ConditionDiffHolder.ConditionActionListener() {
                @Override
                public void onItemEdit(int optionsPosition, int editPosition) {
                    if (mListener != null) {
                        mListener.onPositionChanged(optionsPosition, editPosition);
                    }
                }

                @Override
                public void onItemDelete(int optionsPosition, int deletePosition) {
                    if (mListener != null) {
                        mListener.onItemRemoved(optionsPosition, deletePosition);
                    }
                }

                @Override
                public void onItemMove(int optionsPosition, int movePosition) {
                    if (mListener != null) {
                        mListener.onItemChanged(optionsPosition, movePosition);
                    }
                }

                @Override
                public void onBranchClick(OptionsBean optionsBean, int optionPosition) {
                    if (mListener != null) {
                        mListener.onOptionSelected(optionsBean, optionPosition, position);
                    }
                    if (bubbleListener != null) {
                        bubbleListener.onChapterChanged(bean.sid, bean.iid);
                    }
                }
            });
        } else if (holder instanceof BubbleEventHolder) {
            BubbleEventHolder eventHolder = (BubbleEventHolder) holder;
            eventHolder.bind(this, mBubbles, position, mIsMore, mDelMap, bubbleListener);
        } else if (holder instanceof CancelInsertHolder) {
            CancelInsertHolder cancelHolder = (CancelInsertHolder) holder;
            cancelHolder.bind(this, mBubbles, position);
        } else if (holder instanceof AnimationEditHolder) {
            AnimationEditHolder animationHolder = (AnimationEditHolder) holder;
            animationHolder.bind(this, mBubbles, position, mIsMore, mDelMap, bubbleListener);
        }
    }

    public void setBubbles(List<BubbleBean> beans) {
        this.mBubbles = beans;
    }

    /**
     * Rebuilds the selection map with one false entry per bubble. For example, three bubbles give
     * {0:false, 1:false, 2:false}, and any earlier selection is cleared.
     */
    public void reset() {
        mDelMap.clear();
        for (int i = 0; i < mBubbles.size(); i++) {
            mDelMap.put(i, false);
        }
    }

    public void changeMoreState() {
        mIsMore = !mIsMore;
    }

    /**
     * Toggles one position and redraws the whole list. The position must be a key written by the
     * last reset(), because unboxing the Boolean of an absent key throws.
     */
    public void changeMoreMap(int position) {
        if (mDelMap.get(position)) {
            mDelMap.put(position, false);
        } else {
            mDelMap.put(position, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so a caller's changes alter the adapter's selection.
     */
    public Map<Integer, Boolean> getMoreMap() {
        return mDelMap;
    }

    /**
     * Counts the selected entries. For example, {0:true, 1:false, 2:true} gives 2.
     */
    public int getMoreMapOfTrue() {
        int find = 0;
        for (int position : mDelMap.keySet()) {
            if (mDelMap.get(position)) {
                find++;
            }
        }

        return find;
    }

    public void setChapterId(String chapterId) {
        this.mChapterSid = chapterId;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the RecyclerView asks for no bindings.
        return mBubbles == null ? 0 : mBubbles.size();
    }

    @Override
    public int getItemViewType(int position) {
        BubbleBean pictureBean = mBubbles.get(position);
        int baseType = pictureBean.getShowType();
        return baseType;
    }

    /**
     * Returns true when the comparison is incomplete, after a toast about the first missing part.
     * The checks run in order: subject (varOperate), operator (-1 means none chosen), then object
     * (varOperated). False comes back only when all three are set.
     */
    public boolean isFullFill(final VarCompare compare, final Context activity) {
        if (compare.varOperate == null) {//对比主体未确定
            ToastUtils.show(activity, CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition));
            return true;
        }
        if (compare.operators == -1) {//未选择比较方式
            ToastUtils.show(activity, CommonUtils.getAppString(R.string.qc_maker_choice_determine_way));
            return true;
        }
        if (compare.varOperated == null) {//对比客体未确定
            ToastUtils.show(activity, CommonUtils.getAppString(R.string.qc_maker_choice_determine_result));
            return true;
        }
        return false;
    }

    /**
     * Finds an on-screen holder by subtracting the first visible adapter position from the wanted
     * position, which gives a child index of the RecyclerView. For example, in normal mode with
     * the first visible item at 4, position 6 maps to child 2; in reversed mode the same values
     * give child 3. Off-screen positions, negative child indexes and positions outside [0,
     * itemCount) all yield null. The layout manager must be a LinearLayoutManager.
     */
    public RecyclerView.ViewHolder findViewHolderForAdapterPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.ViewHolder holder = null;

        if (bubbleListener.isReversedLayout()) {
            // reverseLayout 模式：LM 坐标从下往上，需要换算
            int fixedChildIndex = position + 1 - layoutManager.findFirstVisibleItemPosition();
            if (fixedChildIndex >= 0) {
                View itemView = recyclerView.getChildAt(fixedChildIndex);
                if (itemView != null) {
                    holder = recyclerView.getChildViewHolder(itemView);
                }
            }
        } else {
            // 普通模式：LM 坐标从上到下，和 adapter 一致
            int fixedChildIndex = position - layoutManager.findFirstVisibleItemPosition();
            if (fixedChildIndex >= 0) {
                View itemView = recyclerView.getChildAt(fixedChildIndex);
                if (itemView != null) {
                    holder = recyclerView.getChildViewHolder(itemView);
                }
            }
        }

        return holder;
    }

    /**
     * Places a newly created bean. If a bubble is currently being edited (index from
     * findLastDisplayIndex), that edit is settled first. If there is none, a pending condition is
     * settled first. The bean then replaces the slot from findFirstTypeNineIndex, or is appended
     * when that returns -1. A null list is replaced by a new one holding only the bean, without
     * any notify call.
     */
    public void addData(BubbleBean bean, Context context) {
        if (bean == null) return;
        if (mBubbles == null) {
            mBubbles = new ArrayList<>();
            mBubbles.add(bean);
            return;
        }

        // replaceIndex is taken before any deletion. The pending-condition branch below asks for
        // it again, because deleteData can shift positions.
        int replaceIndex = BubbleUtils.findFirstTypeNineIndex(mBubbles);
        int index = BubbleUtils.findLastDisplayIndex(mBubbles);

        // An out-of-range index is the case where no bubble is being edited.
        if (index < 0 || index >= mBubbles.size()) {
            if (pendingBubblePosition != -1) {
                RecyclerView.ViewHolder holder = findConditionDiffHolder();
                if (holder != null) {
                    ConditionDiffHolder conditionHolder = (ConditionDiffHolder) holder;
                    List<VarCompare> compareList = conditionHolder.compareList;
                    VarCompare varCompare = compareList.get(conditionHolder.conditionAdapter.editPosition);
                    // These are the same three completeness checks as isFullFill, but without
                    // toasts. An incomplete row that is the bubble's only row deletes the whole
                    // bubble; otherwise only that row is removed.
                    if (varCompare.varOperate == null || varCompare.operators == -1 || varCompare.varOperated == null) {
                        if (compareList.size() == 1) {
                            BubbleBean bubbleBean = mBubbles.get(pendingBubblePosition);
                            deleteData(bubbleBean, pendingBubblePosition);
                        } else {
                            compareList.remove(conditionHolder.conditionAdapter.editPosition);
                        }
                    }
                }
                // Cleared even when the holder was not found (for example, scrolled off-screen).
                // In that case the pending row is left untouched.
                pendingBubblePosition = -1;
                addNewOrExistData(BubbleUtils.findFirstTypeNineIndex(mBubbles), bean);
            } else {
                addNewOrExistData(replaceIndex, bean);
            }
            return;
        }

        // Show type 1 is the editable normal bubble (NormalEditHolder).
        if (mBubbles.get(index).getShowType() == 1) {//从创作区域添加气泡
            if (bean.getShowType() == 1) {//气泡替换气泡
                // A normal bubble added over an editing normal bubble does not insert anything.
                // The editing bubble takes the new bean's role, and the new bean itself is
                // dropped.
                applyRoleToBubble(index, bean, mBubbles);
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(index);
                }
            } else {
                // readBubbleText returns an empty string when the editing holder is not attached.
                // So an off-screen edit also triggers the conflict toast, and the new bean is not
                // added.
                if (StringUtils.isEmpty((CharSequence) readBubbleText(index))) {
                    ToastUtils.show(context, CommonUtils.getAppString(R.string.add_bubble_conflict));
                } else {
                    saveEditedBubble(index);
                    addNewOrExistData(replaceIndex, bean);
                }
            }
        } else if (mBubbles.get(index).getShowType() == 3 || mBubbles.get(index).getShowType() == 5) {
            if (StringUtils.isEmpty((CharSequence) readBubbleText(index))) {
                ToastUtils.show(context, CommonUtils.getAppString(R.string.add_bubble_conflict));
            } else {
                saveEditedBubble(index);
                addNewOrExistData(replaceIndex, bean);
            }
        }
    }

    /**
     * With index -1 the bean is appended. The list grows, so reset() re-keys the selection map and
     * the view scrolls to the last item. Any other index is overwritten in place; the size is
     * unchanged, so no reset is needed.
     */
    public void addNewOrExistData(int index, BubbleBean bean) {
        if (index != -1) {//已经存在数据
            mBubbles.set(index, bean);
            notifyDataSetChanged();
            // bubbleListener is dereferenced here before the null check further down, so it must
            // already be set.
            bubbleListener.onScrollTo(index);
        } else {
            mBubbles.add(bean);
            reset();
            notifyDataSetChanged();
            bubbleListener.onScrollTo(getItemCount() - 1);
        }
        if (bubbleListener != null) {
            // Called after every add, not only when the list was empty before, so the listener has
            // to check the list state itself.
            bubbleListener.onListEmpty();
        }
    }


    /**
     * Returns the condition holder at pendingBubblePosition only if it is on screen and of that
     * type. A pending value of -1 fails the bounds check and gives null.
     */
    public RecyclerView.ViewHolder findConditionDiffHolder() {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(pendingBubblePosition);
        if (holder instanceof ConditionDiffHolder) {
            return holder;
        } else {
            return null;
        }
    }

    public void setOnCreateAreaListener(CreateAreaCallback listener) {
        this.mListener = listener;
    }


    /**
     * 用新气泡的角色替换指定位置气泡的角色，并更新角色在本章节中的形象记录
     */
    private void applyRoleToBubble(int index, BubbleBean bean, List<BubbleBean> bubbleBeanList) {
        // Nothing is changed when the new bean carries no role.
        if (bean == null || bean.bubbleMsg == null || bean.bubbleMsg.role == null)
            return;
        if (index >= 0 && index < bubbleBeanList.size()) {
            if (bubbleBeanList.get(index).bubbleMsg == null) {
                LogUtils.debug("BubbleAdapter", "气泡数据是 null");
                return;
            }
            // Before the role changes, the bubble's sid is removed from the old role's record for
            // this chapter, so the old role no longer lists it.
            for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                if (QcMakerConstant.sRoleListBean.roleBeans.get(i).roleid.equals(
                        bubbleBeanList.get(index).bubbleMsg.role.roleid)) {
                    Map<String, String> map = QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.get(mChapterSid);
                    if (map != null) {
                        map.remove(bubbleBeanList.get(index).sid);
                        QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.put(mChapterSid, map);
                    }
                }
            }
            // The role is cloned, so the bubble does not share a RoleBean instance with the
            // incoming bean. The image is then reset to that role's default image.
            bubbleBeanList.get(index).bubbleMsg.role = (RoleBean) bean.bubbleMsg.role.clone();
            bubbleBeanList.get(index).bubbleMsg.imageBeanId = bubbleBeanList.get(index).bubbleMsg.role.getDefaultImage().imageBeanId;
            // Registers the bubble's sid and new image under the new role. The chapter map is
            // created if the role has none for mChapterSid.
            for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                if (QcMakerConstant.sRoleListBean.roleBeans.get(i).roleid.equals(
                        bubbleBeanList.get(index).bubbleMsg.role.roleid)) {
                    Map<String, String> map = QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.get(mChapterSid);
                    if (map != null) {
                        map.put(bubbleBeanList.get(index).sid, bubbleBeanList.get(index).bubbleMsg.imageBeanId);
                    } else {
                        map = new HashMap<>();
                        map.put(bubbleBeanList.get(index).sid, bubbleBeanList.get(index).bubbleMsg.imageBeanId);
                    }
                    QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.put(mChapterSid, map);
                }
            }
            // The text typed so far is copied into the bean before the rebind, because
            // notifyItemChanged rebuilds the row from the bean.
            bubbleBeanList.get(index).bubbleMsg.msg = readBubbleText(index);
            notifyItemChanged(index);
        }
    }

    /**
     * Removes one event from the command list of the bubble behind this holder. In reversed layout
     * the holder's adapter position is one higher than the list index, the same offset used by
     * findViewHolderForAdapterPosition. For example, adapter position 5 maps to bubble 4. Holder
     * types other than the three listed just get redrawn.
     */
    public void refreshDataWhenRemovedBubble(RecyclerView.ViewHolder item, final BaseEvent event) {
        if (item == null) return;

        int fixedPosition;
        if (bubbleListener.isReversedLayout()) {
            fixedPosition = item.getAdapterPosition() - 1;
        } else {
            fixedPosition = item.getAdapterPosition();
        }

        if (mBubbles != null) {
            if (fixedPosition < 0 || fixedPosition >= getItemCount()) {
                return;
            }
            if (item instanceof NormalHolder) {
                mBubbles.get(fixedPosition).bubbleMsg.removeCmds(event);
            } else if (item instanceof MiddleHolder) {
                mBubbles.get(fixedPosition).bubbleMiddle.removeCmds(event);
            } else if (item instanceof CGHolder) {
                mBubbles.get(fixedPosition).cg.removeCmds(event);
            }
            notifyItemChanged(fixedPosition);
        }
    }

    public void copyText(Context context, String text) {
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE. The clip is stored as plain text
        // under the label "text".
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Inserts clipboard bubbles at selectFinalPosition after a depth check. In history mode, a
     * null result from clearListCommands rejects the paste with a toast, and the limit is 2;
     * otherwise it is 5. For example, with limit 5, level 3 and clipboard depth 3, the sum 6
     * exceeds 5, so the dialog reports room for only 2 more levels.
     */
    public void pasteToCreate(Context context, List<BubbleBean> bubbleBeans, int selectFinalPosition) {
        int maxDepth;
        if (historyMode) {
            if (BubbleUtils.clearListCommands(bubbleBeans) == null) {
                ToastUtils.show(context, "粘粘失败" + "\n" +
                        "历史聊天记录中不可含有文本选项、CG、旁白、附加事件");
                return;
            }
            maxDepth = 2;
        } else {
            maxDepth = 5;
        }
        if (branchLevel == maxDepth) {
            // At the limit, any clipboard depth above zero fails. The dialog then says that no
            // branch options can be pasted here at all, rather than giving a count.
            if (branchLevel + FunBarClipboard.getInstance().maxDepth > maxDepth) {
                final BottomDialog dialog = new BottomDialog((Activity) context, R.layout.qc_maker_copy_error_dialog, Gravity.CENTER, true);
                TextView content = (TextView) dialog.findViewById(R.id.content_tv);
                TextView content2 = (TextView) dialog.findViewById(R.id.little_content_tv);
                content.setText("当前创作区域无法粘贴分支选项");
                if (historyMode) {
                    // In history mode the hint shows one less than the limit, so it shows 1 for a
                    // limit of 2.
                    content2.setText(String.format(Locale.CHINA, "自起始创作区域最多可嵌套%d层分支选项", maxDepth - 1));
                } else {
                    content2.setText(String.format(Locale.CHINA, "自起始创作区域最多可嵌套%d层分支选项", maxDepth));
                }
                dialog.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                });
                dialog.show();
                return;
            }
        } else {
            // A branchLevel above maxDepth also lands here and always fails, because the room
            // left, maxDepth - branchLevel, is negative.
            if (branchLevel + FunBarClipboard.getInstance().maxDepth > maxDepth) {
                final BottomDialog dialog = new BottomDialog((Activity) context, R.layout.qc_maker_copy_error_dialog, Gravity.CENTER, true);
                TextView content = (TextView) dialog.findViewById(R.id.content_tv);
                TextView content2 = (TextView) dialog.findViewById(R.id.little_content_tv);
                content.setText("当前创作区最多嵌套" + (maxDepth - branchLevel) + "层分支选项,剪切板中包含" + FunBarClipboard.getInstance().maxDepth + "层分支选项，无法粘贴");
                if (historyMode) {
                    content2.setText(String.format(Locale.CHINA, "自起始创作区域最多可嵌套%d层分支选项", maxDepth - 1));
                } else {
                    content2.setText(String.format(Locale.CHINA, "自起始创作区域最多可嵌套%d层分支选项", maxDepth));
                }
                dialog.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                });
                dialog.show();
                return;
            }
        }
        // selectFinalPosition must lie in [0, size], and bubbleBeans must be non-empty, because
        // the last pasted bean is read for the chapter callback.
        mBubbles.addAll(selectFinalPosition, bubbleBeans);
        reset();
        notifyDataSetChanged();
        bubbleListener.onChapterChanged(bubbleBeans.get(bubbleBeans.size() - 1).sid, bubbleBeans.get(bubbleBeans.size() - 1).iid);
    }

    /**
     * Pastes a single bubble. Only show types 6 and 7, the text-option and condition bubbles, get
     * the nesting-depth check. Other types only go through the history-mode command clearing. The
     * dialogs and the limits of 2 and 5 match pasteToCreate.
     */
    public void pasteToCreateOne(Context context, BubbleBean bubbleBean, int selectFinalPosition) {
        if (bubbleBean.getShowType() == 7 || bubbleBean.getShowType() == 6) {
            int maxDepth;
            if (historyMode) {
                if (BubbleUtils.clearBubbleCommands(bubbleBean) == null) {
                    ToastUtils.show(context, "粘粘失败" + "\n" +
                            "历史聊天记录中不可含有文本选项、CG、旁白、附加事件");
                    return;
                }
                maxDepth = 2;
            } else {
                maxDepth = 5;
            }
            if (branchLevel == maxDepth) {
                if (branchLevel + FunBarClipboard.getInstance().maxDepth > maxDepth) {
                    final BottomDialog dialog = new BottomDialog((Activity) context, R.layout.qc_maker_copy_error_dialog, Gravity.CENTER, true);
                    TextView content = (TextView) dialog.findViewById(R.id.content_tv);
                    TextView content2 = (TextView) dialog.findViewById(R.id.little_content_tv);
                    content.setText("当前创作区域无法粘贴分支选项");
                    if (historyMode) {
                        content2.setText(String.format(Locale.CHINA, "自起始创作区域最多可嵌套%d层分支选项", maxDepth - 1));
                    } else {
                        content2.setText(String.format(Locale.CHINA, "自起始创作区域最多可嵌套%d层分支选项", maxDepth));
                    }
                    dialog.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                        }
                    });
                    dialog.show();
                    return;
                }
            } else {
                if (branchLevel + FunBarClipboard.getInstance().maxDepth > maxDepth) {
                    final BottomDialog dialog = new BottomDialog((Activity) context, R.layout.qc_maker_copy_error_dialog, Gravity.CENTER, true);
                    TextView content = (TextView) dialog.findViewById(R.id.content_tv);
                    TextView content2 = (TextView) dialog.findViewById(R.id.little_content_tv);
                    content.setText("当前创作区最多嵌套" + (maxDepth - branchLevel) + "层分支选项,剪切板中包含" + FunBarClipboard.getInstance().maxDepth + "层分支选项，无法粘贴");
                    if (historyMode) {
                        content2.setText(String.format(Locale.CHINA, "自起始创作区域最多可嵌套%d层分支选项", maxDepth - 1));
                    } else {
                        content2.setText(String.format(Locale.CHINA, "自起始创作区域最多可嵌套%d层分支选项", maxDepth));
                    }
                    dialog.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                        }
                    });
                    dialog.show();
                    return;
                }
            }
        } else {

            if (historyMode) {
                if (BubbleUtils.clearBubbleCommands(bubbleBean) == null) {
                    ToastUtils.show(context, "粘粘失败" + "\n" +
                            "历史聊天记录中不可含有文本选项、CG、旁白、附加事件");
                    return;
                }
            }

        }
        // A normal bubble's image is registered under its role only when the insert point is
        // inside the current list. An insert at exactly size, which is an append, skips the
        // registration.
        if (selectFinalPosition >= 0 && selectFinalPosition < mBubbles.size()) {
            if (bubbleBean.getShowType() == 0) {
                for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                    if (QcMakerConstant.sRoleListBean.roleBeans.get(i).roleid.equals(
                            bubbleBean.bubbleMsg.role.roleid)) {
                        Map<String, String> map = QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.get(mChapterSid);
                        if (map != null) {
                            map.put(bubbleBean.sid, bubbleBean.bubbleMsg.imageBeanId);
                        } else {
                            map = new HashMap<>();
                            map.put(bubbleBean.sid, bubbleBean.bubbleMsg.imageBeanId);
                        }
                        QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.put(mChapterSid, map);
                    }
                }
            }
        }
        // The add throws if selectFinalPosition is outside [0, size]. The selection map is rebuilt
        // because the list size changed.
        mBubbles.add(selectFinalPosition, bubbleBean);
        reset();
        notifyDataSetChanged();
        bubbleListener.onChapterChanged(bubbleBean.sid, bubbleBean.iid);
    }

    /**
     * Removes one bubble and unregisters a show-type-0 bubble's sid from its role's record for
     * this chapter. The chapter focus then moves to the bubble just before the removed one, or to
     * the new first bubble when position 0 was removed. For example, deleting position 0 of three
     * bubbles focuses the bubble that was at 1. An empty result reports empty ids.
     */
    public void deleteData(BubbleBean bean, int position) {
        if (bean.getShowType() == 0) {
            for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                if (QcMakerConstant.sRoleListBean.roleBeans.get(i).roleid.equals(
                        bean.bubbleMsg.role.roleid)) {
                    Map<String, String> map = QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.get(mChapterSid);
                    if (map != null) {
                        map.remove(bean.sid);
                        QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.put(mChapterSid, map);
                    }
                }
            }
        }
        mBubbles.remove(position);
        reset();
        // The empty-list callback runs before notifyDataSetChanged, so the listener sees the list
        // already shortened.
        if (mBubbles.size() == 0 && bubbleListener != null) {
            bubbleListener.onListEmpty();
        }

        notifyDataSetChanged();
        if (bubbleListener != null) {
            int newPosition = position - 1;
            if (newPosition < 0) {
                newPosition = 0;
            }
            if (newPosition >= 0 && newPosition < mBubbles.size()) {
                bubbleListener.onChapterChanged(mBubbles.get(newPosition).sid, mBubbles.get(newPosition).iid);
            } else {
                bubbleListener.onChapterChanged("", "");
            }
        }
    }

    /**
     * Collects the selected bubbles by reading mDelMap at keys 0..mDelMap.size()-1, so the map
     * must match the list's positions. Neither the selection map nor the view is refreshed here,
     * so a reset() and a notify are needed afterwards for positions to line up again.
     */
    public void deleteAll() {
        List<BubbleBean> bubbleList = new ArrayList<>();
        for (int p = 0; p < mDelMap.size(); p++) {
            if (mDelMap.get(p)) {
                bubbleList.add(mBubbles.get(p));
            }
        }

        // Beans are unregistered before removal, while their sid and role can still be read.
        for (int i = 0; i < bubbleList.size(); i++) {
            BubbleBean bubbleBean = bubbleList.get(i);
            if (bubbleBean.getShowType() == 0) {
                for (int j = 0; j < QcMakerConstant.sRoleListBean.roleBeans.size(); j++) {
                    if (QcMakerConstant.sRoleListBean.roleBeans.get(j).roleid.equals(
                            bubbleBean.bubbleMsg.role.roleid)) {
                        Map<String, String> map = QcMakerConstant.sRoleListBean.roleBeans.get(j).chapterSequenceMap.get(mChapterSid);
                        if (map != null) {
                            map.remove(bubbleBean.sid);
                            QcMakerConstant.sRoleListBean.roleBeans.get(j).chapterSequenceMap.put(mChapterSid, map);
                        }
                    }
                }
            }
        }


        mBubbles.removeAll(bubbleList);
        if (mBubbles.size() == 0 && bubbleListener != null) {
            bubbleListener.onListEmpty();
        }
    }

    /**
     * Asks for confirmation before deleting. The bean and position are captured when the dialog
     * opens, so the list must not shift in the meantime, or deleteData removes the entry that now
     * sits at that position.
     */
    public void deleteBubble(Context context, final int position, String message) {
        final BubbleBean bubbleBean = mBubbles.get(position);
        CommonOptionsDialog dialog = new CommonOptionsDialog(
                context,
                CommonUtils.getAppString(R.string.qc_maker_prompt),
                message,
                false).setContentTextColor(CommonUtils.getColorRes(R.color.color_666666));
        dialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirm(String value) {
                deleteData(bubbleBean, position);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Commits whatever is being edited. With no editing bubble, a pending condition is settled
     * using ConditionValidator; reset and redraw happen only when its holder was on screen. With
     * an editing bubble, empty text deletes it if isEditFirst() holds, and otherwise returns it to
     * its saved state by show type without touching the stored text. Non-empty text is saved.
     */
    public void saveEditedBubble() {
        int index = BubbleUtils.findLastDisplayIndex(mBubbles);
        int position = pendingBubblePosition;
        if (index < 0 || index >= getItemCount()) {
            // 待处理的特殊条件气泡
            if (pendingBubblePosition != -1) {
                RecyclerView.ViewHolder holder = findConditionDiffHolder();
                if (holder != null) {
                    ConditionDiffHolder conditionHolder = (ConditionDiffHolder) holder;

                    List<VarCompare> compareList = conditionHolder.compareList;

                    // 检查条件是否完整
                    if (!ConditionValidator.isValid(compareList.get(conditionHolder.conditionAdapter.editPosition))) {
                        // 删除那条未提交的数据
                        if (compareList.size() == 1) {
                            BubbleBean bubbleBean = mBubbles.get(pendingBubblePosition);
                            // 直接删除
                            deleteData(bubbleBean, pendingBubblePosition);
                        } else {
                            // 在里面直接删除
                            compareList.remove(conditionHolder.conditionAdapter.editPosition);
                        }
                    }
                    // 恢复到默认值-1，表示无待处理的特殊条件气泡
                    pendingBubblePosition = -1;
                    reset();
                    notifyDataSetChanged();
                }
            }
        } else {
            if (StringUtils.isEmpty((CharSequence) readBubbleText(index))) {
                BubbleBean bubbleBean = mBubbles.get(index);
                // A first-time edit left empty has nothing to fall back to, so the bubble is
                // removed instead of being restored.
                if (bubbleBean.isEditFirst()) {
                    deleteData(bubbleBean, index);
                } else {
                    if (bubbleBean.getShowType() == 1) {
                        bubbleBean.setBubbleSaveStatus();
                    } else if (bubbleBean.getShowType() == 3) {
                        bubbleBean.setMiddleSaveStatus();
                    } else if (bubbleBean.getShowType() == 5) {
                        bubbleBean.setCGSaveStatus();
                    }
                    reset();
                    notifyItemChanged(index);
                }
            } else {
                saveEditedBubble(index);
                reset();
                notifyItemChanged(index);
            }
        }
        // After a delete, index may point to the next bubble or lie beyond the end. The bounds
        // check stops the chapter callback in the second case.
        if (index >= 0 && index < mBubbles.size() && bubbleListener != null) {
            bubbleListener.onChapterChanged(mBubbles.get(index).sid, mBubbles.get(index).iid);
        }
    }

    /**
     * Writes the on-screen text into the field that matches the holder type, then marks the bean
     * as saved. If the holder at index is off-screen, or is not an edit holder, nothing is
     * written.
     */
    public void saveEditedBubble(int index) {
        if (index >= 0 && index < mBubbles.size()) {
            RecyclerView.ViewHolder item = findViewHolderForAdapterPosition(index);
            if (item instanceof MiddleEditHolder) {
                mBubbles.get(index).bubbleMiddle.msg = readBubbleText(index);
                //设置保存状态的boolean值
                mBubbles.get(index).setMiddleSaveStatus();
            } else if (item instanceof CGEditHolder) {
                mBubbles.get(index).cg.msg = readBubbleText(index);
                //设置保存状态的boolean值
                mBubbles.get(index).setCGSaveStatus();
            } else if (item instanceof NormalEditHolder) {
                mBubbles.get(index).bubbleMsg.msg = readBubbleText(index);
                //设置保存状态的boolean值
                mBubbles.get(index).setBubbleSaveStatus();
                // A normal bubble's sid is also recorded against its role's current image, so the
                // role keeps track of the image used at this bubble.
                for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                    if (QcMakerConstant.sRoleListBean.roleBeans.get(i).roleid.equals(
                            mBubbles.get(index).bubbleMsg.role.roleid)) {
                        Map<String, String> map = QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.get(mChapterSid);
                        if (map != null) {
                            map.put(mBubbles.get(index).sid, mBubbles.get(index).bubbleMsg.imageBeanId);
                        } else {
                            map = new HashMap<>();
                            map.put(mBubbles.get(index).sid, mBubbles.get(index).bubbleMsg.imageBeanId);
                        }
                        QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.put(mChapterSid, map);
                    }
                }

            }
        }
    }

    /**
     * Reads the typed text of an attached edit holder. Empty comes back for out-of-range
     * positions, off-screen rows and non-edit holders. Any exception is logged, and the empty
     * string is returned.
     */
    public String readBubbleText(int position) {
        String content = "";

        try {
            if (position >= 0 && position < getItemCount()) {
                RecyclerView.ViewHolder item = findViewHolderForAdapterPosition(position);
                if (item instanceof NormalEditHolder) {
                    // unwrapSpans runs before the text is read, so inserted spans are handled
                    // before toString() produces the result.
                    SpanTextHelper.unwrapSpans(((NormalEditHolder) item).bubbleMsgEt);
                    content = ((NormalEditHolder) item).bubbleMsgEt.getText().toString();
                } else if (item instanceof MiddleEditHolder) {
                    SpanTextHelper.unwrapSpans(((MiddleEditHolder) item).bubbleMsgEt);
                    content = ((MiddleEditHolder) item).bubbleMsgEt.getText().toString();
                } else if (item instanceof CGEditHolder) {
                    SpanTextHelper.unwrapSpans(((CGEditHolder) item).bubbleMsgEt);
                    content = ((CGEditHolder) item).bubbleMsgEt.getText().toString();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.debug("BubbleAdapter", "图片表情数据解析异常," + e.getMessage());
        }
        return content;
    }

    /**
     * Swaps only the list entries. There is no notify call, mDelMap is not swapped, and
     * Collections.swap throws for an index outside the list. The chapter callback reports the
     * bubble that now sits at newPosition.
     */
    public void swapData(int oldPosition, int newPosition) {
        Collections.swap(mBubbles, oldPosition, newPosition);
        if (bubbleListener != null) {
            bubbleListener.onChapterChanged(mBubbles.get(newPosition).sid, mBubbles.get(newPosition).iid);
        }
    }

    /**
     * 判断指定位置的气泡是否不处于编辑状态
     *
     * @param position 气泡位置
     * @return 编辑中的气泡返回 false，其他情况（包括位置越界）返回 true
     */
    public boolean isPlainBubbleAt(int position) {
        // Out-of-range positions count as not being edited.
        if (position < 0 || position >= mBubbles.size()) return true;
        BubbleBean bubble = mBubbles.get(position);
        return bubble.getShowType() != 1
                && bubble.getShowType() != 3
                && bubble.getShowType() != 5;
    }

    /**
     * Callbacks through which the adapter reports focus, scrolling and list state, and from which
     * it reads the layout direction.
     */
    public interface BubbleListener {
        void onPositionSelected(int position);

        void onEditTargetChanged(String scriptId, String iid);

        void onChapterChanged(String sid, String iid);

        void onScrollTo(int position);

        void onDataChanged();

        void onListEmpty();

        void onRoleChanged(RoleBean newRole);

        void onBubbleUpdated(int position, BubbleBean bubble, int targetPosition);

        void onDetailSelected(Detail detail, int position);

        void onBubbleEventRemoved(int position, List<BubbleBean> beans, BaseEvent baseEvent);

        /**
         * When true, adapter positions and list indexes differ by one in
         * findViewHolderForAdapterPosition and refreshDataWhenRemovedBubble.
         */
        boolean isReversedLayout();
    }

}
