/*
 * Shows checkable target rows, each a checkbox and a title, and stores their checked state in
 * checkedStates keyed by each target's getIndex() value rather than by row position. Each target's
 * index must have a map entry before binding, because both binding and the change handler throw
 * when a lookup finds none. The constructor leaves the map empty, and resetCheckedStates fills it
 * with false. Row taps go to TargetItemClickListener, while checkbox changes update the map and
 * refuse to uncheck the only checked target. Both kinds of event are also reported to the Sensors
 * Data tracker.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.showshake.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig.ShowShakeBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @ Description: 显示/震动-自定义目标Adapter
 */
public final class ShowShakeTargetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Non-null by the constructor check; the getter hands out this same list.
     */
    private List<ShowShakeBean.TargetBean> targets;

    public final List<ShowShakeBean.TargetBean> getTargets() {
        return targets;
    }

    public ShowShakeTargetAdapter(List<ShowShakeBean.TargetBean> list) {
        super();
        Intrinsics.checkParameterIsNotNull(list, "targetBeanList");
        targets = list;
        // Starts empty, so resetCheckedStates or the caller must add an entry for each target
        // before the first bind.
        checkedStates = (Map) new LinkedHashMap();
    }

    /**
     * Maps a target's index to its checked flag. Targets sharing an index would share one entry
     * and toggle together.
     */
    private Map<Integer, Boolean> checkedStates;
    private TargetItemClickListener listener;

    public final TargetItemClickListener getListener() {
        return listener;
    }

    public final void setListener(TargetItemClickListener targetItemClickListener) {
        listener = targetItemClickListener;
    }

    public final Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.muccy_show_shake_target_item, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        return new TargetViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if ((holder instanceof TargetViewHolder)) {
            CheckBox checkBox = (CheckBox) ((TargetViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_target_cb);
            Intrinsics.checkExpressionValueIsNotNull(checkBox, "holder.container.show_shake_custom_target_cb");
            Map<Integer, Boolean> map = checkedStates;
            // Lookup is by the target's own index. A missing entry makes throwNpe raise a
            // NullPointerException.
            Object obj = map.get(targets.get(i).getIndex());
            if (obj == null) {
                Intrinsics.throwNpe();
            }
            // The old listener is removed first so that setChecked on a recycled holder does not
            // run the previous row's handler and write into another target's entry.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(((Boolean) obj).booleanValue());
            TextView textView = (TextView) ((TargetViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_target_name_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.container.show_shake_custom_target_name_tv");
            textView.setText(targets.get(i).getTitle());
            ((TargetViewHolder) holder).getContainer().setOnClickListener(new View.OnClickListener() {
                // The whole row is clickable and reports the position captured at bind time.
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    if (listener != null) {
                        TargetItemClickListener onItemClickListener = listener;
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(i);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            ((CheckBox) ((TargetViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_target_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    // Counts checked targets from the map before this change is stored, so the
                    // count reflects the state prior to the toggle.
                    int checkedCount = 0;
                    for (ShowShakeBean.TargetBean targetBean : getTargets()) {
                        Map<Integer, Boolean> checkedStates = getCheckedStates();
                        Object obj = checkedStates.get(targetBean.getIndex());
                        if (obj == null) {
                            Intrinsics.throwNpe();
                        }
                        if (((Boolean) obj).booleanValue()) {
                            checkedCount++;
                        }
                    }
                    if (!z) {
                        // The last checked target cannot be unchecked
                        if (checkedCount == 1) {
                            Map<Integer, Boolean> checkedStates = getCheckedStates();
                            // With exactly one checked entry, this checks whether it belongs to
                            // this row. For example, if A is checked and B is not, unchecking A
                            // counts 1 and A is stored true, so A is re-checked. That
                            // setChecked(true) re-enters this handler with z true and stores true
                            // again. The toast is shown and the early return keeps false from
                            // being written.
                            Object obj = checkedStates.get(((ShowShakeBean.TargetBean) getTargets().get(i)).getIndex());
                            if (obj == null) {
                                Intrinsics.throwNpe();
                            }
                            if (((Boolean) obj).booleanValue()) {
                                CheckBox checkBox = (CheckBox) ((TargetViewHolder) holder).getContainer().findViewById(R.id.show_shake_custom_target_cb);
                                Intrinsics.checkExpressionValueIsNotNull(checkBox, "holder.container.show_shake_custom_target_cb");
                                checkBox.setChecked(true);
                                ToastUtils.show(((TargetViewHolder) holder).getContainer().getContext(), "至少选择1个震动目标");
                                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                                return;
                            }
                            // The single checked entry belongs to another row, so this row's
                            // uncheck is simply recorded.
                            Map<Integer, Boolean> checkedStates2 = getCheckedStates();
                            checkedStates2.put(((ShowShakeBean.TargetBean) getTargets().get(i)).getIndex(), Boolean.valueOf(z));
                        } else {
                            Map<Integer, Boolean> checkedStates3 = getCheckedStates();
                            // Reached when the count is 0 or at least 2. For example, with 2
                            // checked, false is stored and one checked target remains.
                            checkedStates3.put(((ShowShakeBean.TargetBean) getTargets().get(i)).getIndex(), Boolean.valueOf(z));
                        }
                    } else {
                        Map<Integer, Boolean> checkedStates4 = getCheckedStates();
                        // Checking is always allowed and recorded.
                        checkedStates4.put(((ShowShakeBean.TargetBean) getTargets().get(i)).getIndex(), Boolean.valueOf(z));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No null guard is needed because the constructor rejects a null list.
        return targets.size();
    }

    /**
     * Puts false for every target, which creates the entries that binding requires. It does not
     * refresh the view, so rows show the new state only after a rebind. While every entry is
     * false, the one-target minimum is not enforced until some target is checked.
     */
    public final void resetCheckedStates() {
        for (ShowShakeBean.TargetBean targetBean : targets) {
            checkedStates.put(targetBean.getIndex(), false);
        }
    }

    /**
     * Keeps only the inflated root view; the checkbox and title are looked up by id on every bind.
     */
    public static final class TargetViewHolder extends RecyclerView.ViewHolder {

        private final View container;

        public TargetViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "container");
            container = view;
        }

        public final View getContainer() {
            return container;
        }
    }

    /**
     * Receives the adapter position of the tapped row, not the target's index.
     */
    public interface TargetItemClickListener {
        void onItemClick(int i);
    }
}
