/*
 * Binds one condition bubble in the bubble editor list: a nested swipe list of variable
 * comparisons (at most three) and two branch rows, each showing a count of the non-whitespace
 * characters in the bubbles under it. The outer BubbleAdapter, the full bubble list and a
 * ConditionActionListener are handed in through setters and must be set before bind. Every click
 * handler first removes the bubble found by BubbleUtils.findFirstTypeNineIndex, then either saves
 * the bubble already pending edit or performs its own action. Editing a condition keeps a cloned
 * snapshot in editingCompare so a cancel can restore or drop it, and marks this bubble as pending
 * in the outer adapter until confirmed or cancelled.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.ChoiceBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.bubble.BaseBubbleGroup;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowAsideBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowCgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMsgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.CGBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.ConditionDiffAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.OptionFunBarDialog;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConditionDiffHolder extends RecyclerView.ViewHolder {
    /**
     * Receives branch clicks and condition row edit, delete and move requests; onBranchClick is
     * called without a null check, so it must be set before a branch row can be clicked.
     */
    private ConditionActionListener listener;
    @BindView(2131493240)
    public CheckBox conditionCheck;
    @BindView(2131493258)
    public SwipeMenuRecyclerView mConditionEvenListRv;
    @BindView(2131493260)
    public RelativeLayout mConditionFalseRl;
    @BindView(2131493261)
    public TextView mConditionFalseTv;
    @BindView(2131493259)
    public TextView mConditionFalseNumberTv;
    @BindView(2131493269)
    public ImageView mConditionMoreIv;
    @BindView(2131493274)
    public RelativeLayout mConditionTrueRl;
    @BindView(2131493275)
    public TextView mConditionTrueTv;
    @BindView(2131493273)
    public TextView mConditionTrueNumberTv;
    @BindView(2131493239)
    public LinearLayout mConditionAddLl;
    @BindView(2131493856)
    ImageView mPrompt;
    /**
     * Clone of the condition as it was when editing began; onEditCancel writes it back, or drops
     * the row when the snapshot does not validate.
     */
    public VarCompare editingCompare;
    /**
     * The live conditions list of the first option item, not a copy, so every add, remove and set
     * below changes the bubble's data directly.
     */
    public List<VarCompare> compareList;
    public ConditionDiffAdapter conditionAdapter;
    /**
     * Outer list adapter; bind itself calls setPendingBubblePosition on it when the list is empty,
     * so it has to be set before bind.
     */
    private BubbleAdapter bubbleAdapter;
    private RecyclerView recycler;
    /**
     * Full outer bubble list, searched by every click handler for the index to delete before
     * acting.
     */
    private List<BubbleBean> bubbles;

    /**
     * ButterKnife fills every annotated view field from itemView; the fields stay null until this
     * runs.
     */
    public ConditionDiffHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setBubbleAdapter(BubbleAdapter bubbleAdapter) {
        this.bubbleAdapter = bubbleAdapter;
    }

    public void setRecycler(RecyclerView recycler) {
        this.recycler = recycler;
    }

    public void setBubbles(List<BubbleBean> bubbles) {
        this.bubbles = bubbles;
    }

    /**
     * Returns early without touching any view when the holder, bubble or options are missing or
     * the options list is empty. The condition branch reads option item 1 below, so the options
     * are assumed to hold at least two items.
     */
    @SuppressLint("SetTextI18n")
    public void bind(RecyclerView.ViewHolder viewHolder, final BubbleBean bubble, final int position, boolean selectMode, HashMap<Integer, Boolean> checkedMap) {
        if (viewHolder == null || bubble == null || bubble.mOptionsBean == null || bubble.mOptionsBean.optionsItemBeanList.isEmpty()) {
            return;
        }

        compareList = bubble.mOptionsBean.optionsItemBeanList.get(0).getConditions();//0是条件
        // Three is the cap on conditions, so the add row is hidden once the list reaches it.
        if (compareList.size() >= 3) {
            mConditionAddLl.setVisibility(View.GONE);
        } else {
            mConditionAddLl.setVisibility(View.VISIBLE);
        }

        // The index adjustment passed on keeps the position right after the deletion: with this
        // bubble at 5 and the removed one at 2, the bar works with position 4; a removed bubble
        // after this one leaves 5 unchanged.
        mConditionMoreIv.setOnClickListener(v -> {
            int index = BubbleUtils.findFirstTypeNineIndex(bubbles);
            if (index != -1)
                bubbleAdapter.deleteData(bubbles.get(index), index);
            // A non-negative pending position means another bubble is still open for editing, so
            // the tap only saves that edit and does nothing else.
            if (bubbleAdapter.pendingBubblePosition != -1) {
                bubbleAdapter.saveEditedBubble();
            } else {
                showOptionBar(v, bubble, index != -1 && index < position ? position - 1 : position);
            }
        });

        if (!selectMode) {
            mConditionAddLl.setOnClickListener(v -> {
                int index = BubbleUtils.findFirstTypeNineIndex(bubbles);
                if (index != -1)
                    bubbleAdapter.deleteData(bubbles.get(index), index);
                if (bubbleAdapter.pendingBubblePosition != -1) {
                    bubbleAdapter.saveEditedBubble();
                } else {

                    // A new blank condition is appended and opened at the last row at once; its
                    // clone becomes the cancel snapshot, and the add row hides so only one new
                    // condition is open at a time.
                    VarCompare varCompare = new VarCompare();
                    compareList.add(varCompare);
                    editingCompare = (VarCompare) varCompare.clone();
                    conditionAdapter.setEditPosition(compareList.size() - 1);
                    bubbleAdapter.setPendingBubblePosition(index != -1 && index < position ? position - 1 : position);
                    conditionAdapter.setItems(compareList);
                    conditionAdapter.notifyDataSetChanged();
                    mConditionAddLl.setVisibility(View.GONE);
                }
            });
            mConditionTrueRl.setOnClickListener(v -> {
                int index = BubbleUtils.findFirstTypeNineIndex(bubbles);
                if (index != -1)
                    bubbleAdapter.deleteData(bubbles.get(index), index);
                if (bubbleAdapter.pendingBubblePosition != -1) {
                    bubbleAdapter.saveEditedBubble();
                } else {
                    // Branch index 0 is the true branch; its bubbles are in option item 0, whose
                    // word count is shown on mConditionTrueNumberTv.
                    listener.onBranchClick(bubble.mOptionsBean, 0);
                }
            });
            mConditionFalseRl.setOnClickListener(v -> {
                int index = BubbleUtils.findFirstTypeNineIndex(bubbles);
                if (index != -1)
                    bubbleAdapter.deleteData(bubbles.get(index), index);
                if (bubbleAdapter.pendingBubblePosition != -1) {
                    bubbleAdapter.saveEditedBubble();
                } else {
                    // Branch index 1 is the false branch, backed by option item 1.
                    listener.onBranchClick(bubble.mOptionsBean, 1);
                }
            });
        } else {
            // Listeners are cleared in select mode because a recycled holder may still carry the
            // handlers from an earlier bind.
            mConditionAddLl.setOnClickListener(null);
            mConditionTrueRl.setOnClickListener(null);
            mConditionFalseRl.setOnClickListener(null);
        }

        // With no conditions or in select mode the branch rows are drawn grey and made
        // unclickable. setClickable(false) runs after setOnClickListener, which marks a view
        // clickable again, so this order is what keeps the rows disabled.
        if (compareList == null || (compareList.size() == 0) || selectMode) {
            mConditionTrueRl.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_white_4_d7d7d7));
            mConditionTrueTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
            mConditionTrueNumberTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
            mConditionTrueRl.setClickable(false);
            mConditionFalseRl.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_white_4_d7d7d7));
            mConditionFalseTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
            mConditionFalseNumberTv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
            mConditionFalseRl.setClickable(false);
            mConditionMoreIv.setVisibility(View.GONE);

        } else {
            mConditionTrueRl.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_themestroke_white));
            mConditionTrueTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
            mConditionTrueNumberTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
            mConditionTrueRl.setClickable(true);
            mConditionFalseRl.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_themestroke_white));
            mConditionFalseTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
            mConditionFalseNumberTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
            mConditionFalseRl.setClickable(true);
            mConditionMoreIv.setVisibility(View.VISIBLE);
        }

        // Select mode overrides the visibility chosen above: the checkbox shows, and the more icon
        // and add row are hidden.
        if (selectMode) {
            conditionCheck.setVisibility(View.VISIBLE);
            mConditionMoreIv.setVisibility(View.GONE);
            mConditionAddLl.setVisibility(View.GONE);
            itemView.setOnClickListener(v -> {
                // The entry for this position is filled below during bind, so it is present by the
                // time this click runs.
                checkedMap.put(position, !checkedMap.get(position));
                conditionCheck.setChecked(checkedMap.get(position));
            });
        } else {
            conditionCheck.setVisibility(View.GONE);
            mConditionMoreIv.setVisibility(View.VISIBLE);
            // Outside select mode the add row follows the same three-condition cap used at the top
            // of bind.
            mConditionAddLl.setVisibility(compareList.size() >= 3 ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(null);
        }

        itemView.setTag(Integer.valueOf(position));
        // The listener is replaced before setChecked below, so when a recycled checkbox holds a
        // different state, the callback fires with this position and writes the same value back,
        // and the outer listener is told the data changed.
        conditionCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkedMap.put(position, isChecked);
            bubbleAdapter.bubbleListener.onDataChanged();
        });
        // A position seen for the first time starts unchecked, which keeps the unboxing in
        // setChecked and in the click toggles from hitting null.
        if (checkedMap.get(position) == null) {
            checkedMap.put(position, false);
        }
        conditionCheck.setChecked(checkedMap.get(position));

        // The count walks all bubbles of each branch, nested options included, skipping
        // whitespace; for example, a single text bubble "Hi there" shows as 7.
        mConditionTrueNumberTv.setText("（" + countTextLength(bubble.mOptionsBean.optionsItemBeanList.get(0).bubbleList, 0) + "字）");
        mConditionFalseNumberTv.setText("（" + countTextLength(bubble.mOptionsBean.optionsItemBeanList.get(1).bubbleList, 0) + "字）");

        LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.itemView.getContext());

        // A holder rebound after recycling reuses its existing ConditionDiffAdapter;
        // getOriginAdapter is read instead of getAdapter because the swipe list hands out its own
        // wrapper around the adapter.
        if (mConditionEvenListRv.getAdapter() != null) {
            conditionAdapter = (ConditionDiffAdapter) mConditionEvenListRv.getOriginAdapter();
        } else {
            conditionAdapter = new ConditionDiffAdapter();
        }

        // A condition bubble with no conditions opens straight into editing a blank one, marking
        // this bubble as pending so taps elsewhere save or cancel it first.
        if (compareList.size() == 0) {
            VarCompare varCompare = new VarCompare();
            compareList.add(varCompare);
            editingCompare = (VarCompare) varCompare.clone();
            conditionAdapter.setEditPosition(0);
            bubbleAdapter.setPendingBubblePosition(position);
            mConditionAddLl.setVisibility(View.GONE);
        }
        conditionAdapter.setItems(compareList);
        conditionAdapter.setSelectMode(selectMode);
        // The position parameter inside this creator shadows the bubble position and is the
        // condition row. Rows in the edit layout or at the edit position get no menu; other rows
        // get delete then edit, and that order makes them menu positions 0 and 1 in the click
        // listener.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu closeMenu, SwipeMenu rightMenu, int position) {
                if (!selectMode) {
                    int width = CommonUtils.dp2px(60.0F);

                    SwipeMenuItem swipeMenuDelete = new SwipeMenuItem(viewHolder.itemView.getContext())
                            .setBackgroundColor(CommonUtils.getColorRes(R.color.color_f5676a))
                            .setText("删除").setTextSize(14).setTextColor(CommonUtils.getColorRes(R.color.white))
                            .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                    SwipeMenuItem swipeMenuEdit = new SwipeMenuItem(viewHolder.itemView.getContext())
                            .setBackgroundColor(CommonUtils.getColorRes(R.color.color_80000000))
                            .setText("编辑").setTextSize(14).setTextColor(CommonUtils.getColorRes(R.color.white))
                            .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                    if (conditionAdapter.getItemViewType(position) == R.layout.qc_maker_create_area_condition_edit_item || position == conditionAdapter.getEditPosition()) {
                        rightMenu.removeMenuItem(swipeMenuDelete);
                        rightMenu.removeMenuItem(swipeMenuEdit);
                    } else {
                        rightMenu.addMenuItem(swipeMenuDelete);
                        rightMenu.addMenuItem(swipeMenuEdit);
                    }
                }
            }
        };
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // getAdapterPosition is the condition row that was swiped, while getPosition
                // further down is the index of the tapped menu item.
                int index = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();
                if (bubbleAdapter.pendingBubblePosition != -1) {
                    bubbleAdapter.saveEditedBubble();
                } else {
                    if (menuBridge.getPosition() == 0) {
                        // Deleting a condition only removes the row while others remain; removing
                        // the last one would leave the bubble empty, so after confirmation the
                        // whole bubble is deleted instead.
                        if (compareList.size() > 1) {
                            compareList.remove(index);
                            conditionAdapter.setItems(compareList);
                            conditionAdapter.notifyDataSetChanged();
                            if (compareList.size() >= 3) {
                                mConditionAddLl.setVisibility(View.GONE);
                            } else {
                                mConditionAddLl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            CommonOptionsDialog dialog = new CommonOptionsDialog(viewHolder.itemView.getContext(), CommonUtils.getAppString(R.string.qc_maker_prompt), CommonUtils.getAppString(R.string.qc_maker_are_you_sure_delete_last_condition), false);
                            dialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
                                @Override
                                public void onConfirm(String content) {
                                    bubbleAdapter.deleteData(bubble, position);
                                }

                                @Override
                                public void onCancel() { //取消时操作

                                }
                            });
                            dialog.show();
                        }
                    } else if (menuBridge.getPosition() == 1) {
                        // Editing takes a fresh snapshot of the row and marks this bubble pending
                        // before the row switches to its edit layout.
                        editingCompare = (VarCompare) compareList.get(index).clone();
                        bubbleAdapter.setPendingBubblePosition(position);
                        conditionAdapter.setEditPosition(index);
                        conditionAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // Callbacks from condition rows; the edit-position argument is an index into compareList,
        // and the outer position captured from bind identifies the bubble.
        conditionAdapter.setListener(new ConditionDiffAdapter.ConditionListener() {
            @Override
            public void onEditConfirm(int editPosition) {
                if (conditionAdapter != null) {
                    VarCompare varCompare = conditionAdapter.getItems().get(editPosition);
                    if (varCompare != null) {
                        // An invalid condition is never committed: the edit stays open whether or
                        // not isFullFill returns true, and the early return only ends the callback
                        // sooner.
                        if (!ConditionValidator.isValid(varCompare)) {
                            if (bubbleAdapter.isFullFill(varCompare, viewHolder.itemView.getContext())) {
                                return;
                            }
                        } else {
                            // On a valid condition the edit is committed, both edit markers are
                            // reset to -1, and the add row is shown again if fewer than three
                            // conditions remain.
                            compareList.set(editPosition, conditionAdapter.getItems().get(editPosition));
                            conditionAdapter.setEditPosition(-1);
                            bubbleAdapter.setPendingBubblePosition(-1);
                            mConditionMoreIv.setVisibility(View.VISIBLE);
                            conditionAdapter.notifyDataSetChanged();
                            if (compareList.size() >= 3) {
                                mConditionAddLl.setVisibility(View.GONE);
                            } else {
                                mConditionAddLl.setVisibility(View.VISIBLE);
                            }
                            // The branch rows may have been drawn grey at bind time because the
                            // list was empty then, so they are styled active and made clickable
                            // again once a condition is saved.
                            mConditionTrueRl.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_themestroke_white));
                            mConditionTrueTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
                            mConditionTrueNumberTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
                            mConditionTrueRl.setClickable(true);
                            mConditionFalseRl.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_themestroke_white));
                            mConditionFalseTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
                            mConditionFalseNumberTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
                            mConditionFalseRl.setClickable(true);
                        }
                    }
                }
            }

            @Override
            public void onEditCancel(int cancelPosition) {
                if (conditionAdapter != null) {
                    // A snapshot that fails validation, such as the blank one made by the add row,
                    // means there is nothing to restore. The row is dropped, or the whole bubble
                    // is deleted when it was the only condition; otherwise the snapshot replaces
                    // the edited values.
                    if (!ConditionValidator.isValid(editingCompare)) {
                        if (compareList.size() == 1) {
                            bubbleAdapter.deleteData(bubble, position);
                        } else {
                            compareList.remove(conditionAdapter.editPosition);
                            conditionAdapter.setItems(compareList);
                        }
                    } else {
                        compareList.set(conditionAdapter.editPosition, editingCompare);
                        conditionAdapter.setItems(compareList);

                    }
                    // Both edit markers are always cleared after a cancel, so other bubbles stop
                    // being routed to saveEditedBubble.
                    conditionAdapter.setEditPosition(-1);
                    bubbleAdapter.setPendingBubblePosition(-1);
                    conditionAdapter.notifyDataSetChanged();
                    if (compareList.size() >= 3) {
                        mConditionAddLl.setVisibility(View.GONE);
                    } else {
                        mConditionAddLl.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onDecisionClick(int editPosition) {
                if (listener != null) {
                    // Passes the bubble position with the condition row index so the listener can
                    // find both levels.
                    listener.onItemEdit(position, editPosition);
                }
            }

            @Override
            public void onOperationClick(int deletePosition) {
                if (listener != null) {
                    listener.onItemDelete(position, deletePosition);
                }
            }

            @Override
            public void onResultClick(int movePosition) {
                //移动到第几个位置
                if (listener != null) {
                    // The second argument is the target row index for the move.
                    listener.onItemMove(position, movePosition);
                }
            }

            @Override
            public void onMenuClick(int lastItem) {
                // Menu taps do nothing in select mode; otherwise a pending edit is saved first,
                // and the swipe menu of the given row is opened only when nothing is pending.
                if (!selectMode) {
                    if (bubbleAdapter.pendingBubblePosition != -1) {
                        bubbleAdapter.saveEditedBubble();
                    } else {
                        mConditionEvenListRv.smoothOpenRightMenu(lastItem);
                    }
                }
            }

            @Override
            public void onItemClick() {
                // Toggles this bubble's checked state from a row tap, mirroring the item view
                // click used in select mode.
                checkedMap.put(position, !checkedMap.get(position));
                conditionCheck.setChecked(checkedMap.get(position));
            }
        });

        // Clearing the adapter first means the new menu creator and item click listener are in
        // place when the adapter is attached again, so they replace those from an earlier bind.
        mConditionEvenListRv.setAdapter(null);
        mConditionEvenListRv.setSwipeMenuCreator(mSwipeMenuCreator);
        mConditionEvenListRv.setLayoutManager(layoutManager);
        mConditionEvenListRv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mConditionEvenListRv.setAdapter(conditionAdapter);
        ViewHelpersKt.bindTutorialPrompt(mPrompt, 4);
    }

    /**
     * The position given here already accounts for the bubble removed in the click handler, so
     * paste, delete, more and insert all use the shifted index.
     */
    private void showOptionBar(View v, BubbleBean bubble, int position) {
        OptionFunBarDialog optionFunBarDialog = new OptionFunBarDialog(v.getContext(), bubble, v);
        optionFunBarDialog.setListener(new OptionFunBarDialog.OptionBarListener() {
            @Override
            public void onPaste() {
                // Several copied bubbles are pasted through pasteToCreate, a single one through
                // pasteToCreateOne; both create at this position using the bubble's iid.
                if (FunBarClipboard.getInstance().hasBubbles()) {
                    bubbleAdapter.pasteToCreate(v.getContext(), FunBarClipboard.getInstance().pasteBubbles(bubble.iid), position);
                } else {
                    bubbleAdapter.pasteToCreateOne(v.getContext(), FunBarClipboard.getInstance().pasteBubble(bubble.iid), position);
                }
            }

            @Override
            public void onDelete() {
                // Deletion goes through the outer adapter, which is passed the condition-specific
                // warning text along with the position.
                if (bubble == null || bubble.mOptionsBean == null) {
                    return;
                }
                bubbleAdapter.deleteBubble(v.getContext(), position, CommonUtils.getAppString(R.string.qc_maker_delete_condition_bubble_conversation_tips));
            }

            @Override
            public void onMore() {
                // Toggles the outer adapter's more state, records this position in its map, and
                // redraws every row because the change can affect all of them.
                bubbleAdapter.mListener.onRefresh();
                bubbleAdapter.changeMoreState();
                bubbleAdapter.changeMoreMap(position);
                bubbleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onInsert() {
                // Insertion is only reported when the outer adapter has a listener; otherwise the
                // tap has no effect.
                if (bubbleAdapter.bubbleListener != null)
                    bubbleAdapter.bubbleListener.onPositionSelected(position);
            }
        });
        optionFunBarDialog.showAsDropDown(v);
    }

    public void setListener(ConditionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to count the non-whitespace characters of each bubble and returns the running total.
     * Text (0), middle (2) and CG (4) bubbles count only when sType is -1; options and conditions
     * (6, 7) recurse into each option's bubble list. For example, a text "Hi there" plus an
     * options bubble with empty branches titled "Yes" and "No" gives 7 + 3 + 2 = 12.
     */
    private int countTextLength(List<BubbleBean> bubbleList, int count) {
        for (int i = 0; i < bubbleList.size(); i++) {
            if (bubbleList.get(i).getShowType() == 0) { //对话气泡
                BubbleMsgBean bubbleMsgBean = bubbleList.get(i).bubbleMsg;
                int eventType = bubbleList.get(i).sType;
                if (eventType == -1) {
                    ShowTextBean showText = new ShowTextBean();
                    showText.setParam(bubbleMsgBean);
                    BaseBubbleGroup showTextEvent = new BaseBubbleGroup(bubbleList.get(i).sid, "-1", "", showText, bubbleMsgBean.cmds, null);

                    count += stripWhitespace(bubbleMsgBean.msg).length();
                }

            } else if (bubbleList.get(i).getShowType() == 2) { //中间气泡
                int eventType = bubbleList.get(i).sType;
                if (eventType == -1) {
                    BubbleMiddleBean bubbleMiddleBean = bubbleList.get(i).bubbleMiddle;
                    ShowTextMiddleBean showText = new ShowTextMiddleBean();
                    showText.setParam(bubbleMiddleBean);
                    BaseBubbleGroup showTextEvent = new BaseBubbleGroup(bubbleList.get(i).sid, "-1", "", showText, bubbleMiddleBean.cmds, null);

                    count += stripWhitespace(bubbleMiddleBean.msg).length();
                }
            } else if (bubbleList.get(i).getShowType() == 4) { //CG气泡
                int eventType = bubbleList.get(i).sType;
                if (eventType == -1) {
                    CGBean cgBean = bubbleList.get(i).cg;

                    // A bubble of type 4 without a CG bean gets a new one here, so the reads below
                    // never dereference null.
                    if (cgBean == null) {
                        cgBean = new CGBean("", "", 0);
                    }
                    int showCgType = cgBean.getEventType();

                    if (showCgType == 0) {
                        ShowCgBean cgModel = new ShowCgBean();
                        cgModel.setParam(cgBean);
                    } else if (showCgType == 1) {
                        ShowAsideBean cgModel = new ShowAsideBean();
                        cgModel.setParam(cgBean);
                    }

                    count += stripWhitespace(cgBean.msg).length();
                }
            } else if (bubbleList.get(i).getShowType() == 6 || bubbleList.get(i).getShowType() == 7) { //选项或条件
                // The nested bubbles of every option are counted for both types, so text under
                // each branch of a nested condition also adds to the total.
                List<OptionsItemBean> options = bubbleList.get(i).mOptionsBean.optionsItemBeanList;
                for (int j = 0; j < options.size(); j++) {
                    OptionsItemBean option = options.get(j);
                    ChoiceBean choiceBean = new ChoiceBean();
                    choiceBean.title = option.title;
                    choiceBean.conditions = option.conditions;
                    choiceBean.iid = option.itemId;
                    choiceBean.sid = option.sid;

                    //只有类型6的分支标题计入字数
                    if (bubbleList.get(i).getShowType() == 6) {
                        count += stripWhitespace(option.title).length();
                    }
                    // The total is threaded through the recursion rather than summed after each
                    // call, so nested counts add onto the value reached so far.
                    count = countTextLength(option.bubbleList, count);
                }
            }
        }
        return count;
    }

    /**
     * Returns str with every whitespace character removed, such as "a b\n" becoming "ab"; null
     * gives an empty string, so a missing message adds nothing to the count.
     */
    private static String stripWhitespace(String str) {
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n|\n*");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        } else {
            return "";
        }
    }

    /**
     * Callbacks to the screen that owns the list. optionsPosition is the bubble's adapter
     * position, and the second argument of the row methods is a condition row index.
     */
    public interface ConditionActionListener {
        /**
         * The position argument is 0 for the true branch and 1 for the false branch, matching the
         * option item indices.
         */
        void onBranchClick(OptionsBean optionsBean, int position);

        void onItemEdit(int optionsPosition, int editPosition);

        void onItemDelete(int optionsPosition, int deletePosition);

        void onItemMove(int optionsPosition, int movePosition);
    }
}
