/*
 * Binds one animation row of the bubble list and wires up its taps. bind reads the row's
 * BubbleBean and syncs its checkbox with the shared checkedMap, keyed by position. It shows the
 * animation name and resolves a Detail from the global simple-performance config using the map's
 * "index" entry. The parameter list is shown only when the bubble carries values. The resolved
 * Detail is kept in a field, so the adjust label and the function-bar edit action can report it.
 * Outside select mode, a tap first deletes the bubble at BubbleUtils.findFirstTypeNineIndex, if
 * any, then opens the activity's FunBarDialog at the shifted position.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import kotlin.text.StringsKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleSimpleShowBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SimplePerformanceBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.dialog.animation.adapter.AnimationParamsAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnimationEditHolder extends RecyclerView.ViewHolder {

    private final View containerView;
    /**
     * Assigned in bind only when the bubble has an animation-detail map. It is read through
     * getDetail and by the function-bar menu, and is null when no config Detail matched.
     */
    private Detail detail;

    public AnimationEditHolder(View view) {
        super(view);
        containerView = view;
    }

    public final Detail getDetail() {
        return detail;
    }

    /**
     * Every listener set here captures position, bubbles and bubbleBean as they were at bind time,
     * so later taps act on those values until the row is bound again. position serves both as the
     * list index and as the checkedMap key.
     */
    @SuppressLint("SetTextI18n")
    public final void bind(final BubbleAdapter adapter, final List<BubbleBean> bubbles, final int position,
            final boolean selectMode, final HashMap<Integer, Boolean> checkedMap,
            final BubbleAdapter.BubbleListener bubbleListener) {
        final View view = containerView;
        final BubbleBean bubbleBean = bubbles.get(position);
        CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.addition_check);
        checkBox2.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        View view3 = this.itemView;
        view3.setTag(Integer.valueOf(position));
        ((CheckBox) view.findViewById(R.id.addition_check)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Runs for user toggles and also for the setChecked calls in this method whenever
                // the checkbox state actually changes. Each time it stores the state and calls
                // onDataChanged.
                checkedMap.put(Integer.valueOf(position), Boolean.valueOf(isChecked));
                if (bubbleListener != null) {
                    bubbleListener.onDataChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // Gives every bound row an entry, defaulting to unchecked, so the row click can later flip
        // a stored value.
        if (checkedMap.get(Integer.valueOf(position)) == null) {
            checkedMap.put(Integer.valueOf(position), false);
        }
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.addition_check);
        Boolean bool = checkedMap.get(Integer.valueOf(position));
        // The listener is already attached at this point. If a reused checkbox holds a different
        // state, this call fires onCheckedChanged, which rewrites the same value and calls
        // onDataChanged.
        checkBox.setChecked(bool != null ? bool.booleanValue() : false);
        BubbleSimpleShowBean simpleShowBean = bubbleBean.mBubbleSimpleShowBean;
        if (simpleShowBean != null) {
            HashMap<String, Object> map = simpleShowBean.getSimpleShow().getArgv().getAnimationDetail();
            if (map != null) {
                // The animation name is always read as a String
                String name;
                if (String.class.equals(Integer.TYPE)) {
                    name = (String) map.get("name");
                } else if (String.class.equals(Double.TYPE)) {
                    name = (String) map.get("name");
                } else if (String.class.equals(String.class)) {
                    name = (String) map.get("name");
                } else if (String.class.equals(HashMap.class)) {
                    name = (String) map.get("name");
                } else {
                    name = null;
                }
                // A missing name is shown as empty text rather than null.
                if (name == null) {
                    name = "";
                }
                TextView textView = (TextView) view.findViewById(R.id.animation_name);
                textView.setText((CharSequence) name);
                // Worked cases: Integer 3 gives 3, Double 2.9 is truncated to 2, and String "4"
                // gives 4. An unparsable string or any other type gives -1. An absent key leaves
                // index null, and findDetail never matches a null index.
                Integer index = null;
                Object indexValue = map.get("index");
                if (indexValue != null) {
                    int parsedIndex = -1;
                    if (indexValue instanceof Integer) {
                        parsedIndex = ((Number) indexValue).intValue();
                    } else if (indexValue instanceof Double) {
                        parsedIndex = (int) ((Number) indexValue).doubleValue();
                    } else if (indexValue instanceof String) {
                        Integer parsed = StringsKt.toIntOrNull((String) indexValue);
                        if (parsed != null) {
                            parsedIndex = parsed;
                        }
                    }
                    index = parsedIndex;
                }
                detail = findDetail(index);
                Map<String, String> map2 = (Map) simpleShowBean.getSimpleShow().getArgv().getValues();
                // With no values, both the parameter list and the adjust label are hidden. With
                // values but no matching Detail, both are shown and no new adapter is set.
                if (map2 == null || map2.isEmpty()) {
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_params);
                    recyclerView.setVisibility(View.GONE);
                    TextView textView2 = (TextView) view.findViewById(R.id.animation_adjust);
                    textView2.setVisibility(View.GONE);
                } else {
                    RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_params);
                    recyclerView2.setVisibility(View.VISIBLE);
                    TextView textView3 = (TextView) view.findViewById(R.id.animation_adjust);
                    textView3.setVisibility(View.VISIBLE);
                    Detail detail2 = detail;
                    if (detail2 != null) {
                        RecyclerView recyclerView3 = (RecyclerView) view.findViewById(R.id.recycler_params);
                        recyclerView3.setLayoutManager(new LinearLayoutManager(view.getContext()));
                        AnimationParamsAdapter animationParamsAdapter = new AnimationParamsAdapter(detail2, map2);
                        RecyclerView recyclerView4 = (RecyclerView) view.findViewById(R.id.recycler_params);
                        recyclerView4.setAdapter(animationParamsAdapter);
                    }
                }
            }

            RecyclerView recyclerView5 = (RecyclerView) view.findViewById(R.id.recycler_params);
            // On a release (action 1, ACTION_UP), the touch is forwarded as a click on the whole
            // row. Tapping the parameter list therefore behaves like tapping the row. Returning
            // false leaves the touch for the RecyclerView itself.
            recyclerView5.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View touchedView, MotionEvent motionEvent) {
                    if (motionEvent != null && motionEvent.getAction() == 1) {
                        view.performClick();
                    }
                    return false;
                }
            });
            RecyclerView recyclerView6 = (RecyclerView) view.findViewById(R.id.recycler_params);
            recyclerView6.setNestedScrollingEnabled(false);
        }
        // Outside select mode, the tap opens the function-bar menu and reports the bubble's sid
        // and iid through onChapterChanged. In select mode it flips the stored state and updates
        // the checkbox. That update fires onCheckedChanged, which stores the same value again and
        // notifies the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View clickedView) {
                if (!selectMode) {
                    showBubbleMenu(view, bubbles, position, adapter, bubbleBean);
                    if (bubbleListener != null) {
                        bubbleListener.onChapterChanged(bubbleBean.sid, bubbleBean.iid);
                    }
                } else {
                    checkedMap.put(Integer.valueOf(position), Boolean.valueOf(!checkedMap.get(Integer.valueOf(position))));
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.addition_check);
                    Boolean bool = checkedMap.get(Integer.valueOf(position));
                    checkBox.setChecked(bool.booleanValue());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        TextView textView4 = (TextView) view.findViewById(R.id.animation_adjust);
        // Reports the Detail stored by the latest bind of this holder, which may be null, together
        // with the bound position.
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View clickedView) {
                BubbleAdapter.BubbleListener listener = adapter.bubbleListener;
                if (listener != null) {
                    listener.onDetailSelected(AnimationEditHolder.this.getDetail(), position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }

    /**
     * Scans the global config's details linearly and returns the first whose getIndex equals
     * index. It returns null when the config, the list or index is null, or when nothing matches.
     * For example, -1 matches only a Detail whose index is -1.
     */
    private final Detail findDetail(Integer index) {
        SimplePerformanceBean simplePerformanceBean = QcMakerConstant.createAreaEventConfig.simplePerformanceBean;
        if (simplePerformanceBean != null) {
            List<Detail> details = simplePerformanceBean.getDetail();
            if (details != null) {
                for (Detail item : details) {
                    int itemIndex = item.getIndex();
                    if (index != null && itemIndex == index.intValue()) {
                        return item;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Does nothing while the adapter is locked. Otherwise the menu's actions all use menuPosition,
     * the bound position corrected for the deletion done here.
     */
    private final void showBubbleMenu(final View view, List<BubbleBean> bubbles, final int position,
            final BubbleAdapter adapter, final BubbleBean bubble) {
        if (!adapter.isLocked) {
            // Example: position 5 with the found index at 2 deletes that bubble, and menuPosition
            // becomes 4. With the index at 7, menuPosition stays 5. If the index equals position,
            // this row's own bubble is the one deleted and menuPosition stays equal to position.
            int typeNineIndex = BubbleUtils.findFirstTypeNineIndex(bubbles);
            int targetPosition = position;
            if (typeNineIndex != -1) {
                adapter.deleteData(bubbles.get(typeNineIndex), typeNineIndex);
                // Removing an earlier bubble shifts this one up by one
                if (position > typeNineIndex) {
                    targetPosition--;
                }
            }
            final int menuPosition = targetPosition;
            // Without a CreateAreaActivity host there is no dialog and no menu appears. The
            // deletion above has already happened by then.
            FunBarDialog findFunBarDialog = findFunBarDialog(view);
            if (findFunBarDialog != null) {
                Detail detail2 = this.detail;
                Collection<?> collection = detail2 != null ? detail2.getComponents() : null;
                // The fourth argument is true only when the Detail exists and has at least one
                // component. The listener and the drop-down anchor are set only when show returns
                // true.
                if (findFunBarDialog.show(bubble, view, false, !(collection == null || collection.isEmpty()))) {
                    findFunBarDialog.setListener(new FunBarDialog.FunBarListener() {
                        @Override
                        public void onSplitEventClick() {
                        }

                        @Override
                        public void onCopyClick() {
                        }

                        @Override
                        public void onEditClick() {
                            // Scrolls to the row and hands its Detail to the listener for editing.
                            adapter.recyclerView.smoothScrollToPosition(menuPosition);
                            BubbleAdapter.BubbleListener bubbleListener = adapter.bubbleListener;
                            if (bubbleListener != null) {
                                bubbleListener.onDetailSelected(AnimationEditHolder.this.getDetail(), menuPosition);
                            }
                        }

                        @Override
                        public void onDeleteClick() {
                            // Deletion needs confirmation. Only onConfirm removes the bubble, at
                            // menuPosition; cancelling leaves the list unchanged.
                            CommonOptionsDialog commonOptionsDialog = new CommonOptionsDialog(view.getContext(), CommonUtils.getAppString(R.string.qc_maker_prompt), CommonUtils.getAppString(R.string.sure_remove_animation), false);
                            commonOptionsDialog.setContentTextColor(CommonUtils.getColorRes(R.color.color_666666));
                            commonOptionsDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm(String str) {
                                    adapter.deleteData(bubble, menuPosition);
                                }
                            });
                            commonOptionsDialog.show();
                        }

                        @Override
                        public void onInsertClick() {
                            BubbleAdapter.BubbleListener bubbleListener = adapter.bubbleListener;
                            if (bubbleListener != null) {
                                bubbleListener.onPositionSelected(menuPosition);
                            }
                        }

                        @Override
                        public void onMoreClick() {
                            // The adapter's refresh callback runs first. Then the more-state is
                            // toggled, menuPosition is recorded, and the whole list is rebound so
                            // every row reflects the new state.
                            adapter.mListener.onRefresh();
                            adapter.changeMoreState();
                            adapter.changeMoreMap(menuPosition);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPasteClick() {
                            FunBarClipboard newInstance = FunBarClipboard.getInstance();
                            // With several clipboard bubbles, they are pasted as a group.
                            // Otherwise a single bubble is pasted. Both paths use the tapped
                            // bubble's iid and insert at menuPosition.
                            if (newInstance.hasBubbles()) {
                                adapter.pasteToCreate(view.getContext(), FunBarClipboard.getInstance().pasteBubbles(bubble.iid), menuPosition);
                            } else {
                                adapter.pasteToCreateOne(view.getContext(), FunBarClipboard.getInstance().pasteBubble(bubble.iid), menuPosition);
                            }
                        }
                    });
                    findFunBarDialog.showAsDropDown(view);
                }
            }
        }
    }

    /**
     * Only a context that is itself a CreateAreaActivity yields its shared funBarDialog. Any other
     * context returns null.
     */
    private final FunBarDialog findFunBarDialog(View view) {
        Context context = view.getContext();
        if (context instanceof CreateAreaActivity) {
            return ((CreateAreaActivity) context).funBarDialog;
        }
        return null;
    }
}
