/*
 * Adapter for a reward picker that lists preset amounts followed by one trailing custom-amount row
 * whose view type is its layout id. Each bind colours every row from the shared selectedIndex. A
 * preset tap stores its position through setSelectedIndex, which rebinds all rows, then calls
 * selectionListener with false. The custom row's EditText gets a fresh text watcher and touch
 * listener on each bind, both built with this adapter and the row position.
 */
package com.renvafen.muxi.detail.detail.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.detail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class RewardCrystalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Preset labels; adapter position i shows rewardItems[i] for every i below rewardItems.size().
     */
    private List<String> rewardItems;
    /**
     * Defaults to 0, so the first preset starts highlighted, or the custom row when the list is
     * empty.
     */
    private int selectedIndex;
    private String customValue;
    /**
     * May be null; preset taps call it with false.
     */
    private kotlin.jvm.functions.Function1<? super Boolean, Unit> selectionListener;

    public RewardCrystalAdapter(List<String> dataList) {
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        this.rewardItems = dataList;
        this.customValue = "";
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setCustomValue(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.customValue = str;
    }

    public final String getCustomValue() {
        return this.customValue;
    }

    public final kotlin.jvm.functions.Function1<Boolean, Unit> getSelectionListener() {
        return (kotlin.jvm.functions.Function1<Boolean, Unit>) this.selectionListener;
    }

    public final void setSelectionListener(kotlin.jvm.functions.Function1<? super Boolean, Unit> listener) {
        this.selectionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The view type is the layout resource id, so it is passed straight to inflate.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any other layout id produces the custom-amount holder.
        if (viewType == R.layout.item_common_reward_layout) {
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new CommonRewardViewHolder(view);
        }
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CustomRewardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the custom row: 3 presets give 4 items, positions 0 to 2 presets and
        // 3 custom.
        return this.rewardItems.size() + 1;
    }

    // The last position holds the custom amount entry
    @Override
    public int getItemViewType(int position) {
        return position == this.rewardItems.size() ? R.layout.item_custom_reward_layout : R.layout.item_common_reward_layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        RewardCrystalAdapter adapter = this;
        final View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        // Both row kinds take the selected or unselected background, so the custom row highlights
        // when selectedIndex equals rewardItems.size().
        itemView.setBackground(CommonUtils.getDrawableRes(position == this.selectedIndex ? R.drawable.reward_crystal_select_bg : R.drawable.reward_crystal_unselect_bg));
        if (holder instanceof CommonRewardViewHolder) {
            View commonView = holder.itemView;
            if (commonView == null) {
                return;
            }
            View rewardView = commonView;
            TextView reward_count = (TextView) rewardView.findViewById(R.id.reward_count);
            Intrinsics.checkExpressionValueIsNotNull(reward_count, "reward_count");
            // Only positions below rewardItems.size() get this holder, so the get stays in range.
            reward_count.setText(this.rewardItems.get(position));
            ((TextView) rewardView.findViewById(R.id.reward_count)).setTextColor(CommonUtils.getColorRes(position == this.selectedIndex ? R.color.color_5ad3b0 : R.color.color_919BB0));
            ((ImageView) rewardView.findViewById(R.id.crystla_icon)).setImageResource(position == this.selectedIndex ? R.mipmap.detail_reward : R.mipmap.black_crystal);
            // The click listener is replaced on every bind and captures the position of that bind.
            rewardView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // Skipping an unchanged index avoids a needless full rebind, but the listener
                    // still fires.
                    if (RewardCrystalAdapter.this.getSelectedIndex() != position) {
                        RewardCrystalAdapter.this.setSelectedIndex(position);
                    }
                    kotlin.jvm.functions.Function1<Boolean, Unit> selectionListener = RewardCrystalAdapter.this.getSelectionListener();
                    if (selectionListener != null) {
                        selectionListener.invoke(false);
                    }

                    // Reports the click to the Sensors Data analytics SDK.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return;
        } else if (!(holder instanceof CustomRewardViewHolder)) {
            return;
        } else {
            View customView = holder.itemView;
            if (customView != null) {
                View editView = customView;
                EditText custom_crystal_edittext = (EditText) editView.findViewById(R.id.custom_crystal_edittext);
                Intrinsics.checkExpressionValueIsNotNull(custom_crystal_edittext, "custom_crystal_edittext");
                // The previous watcher is kept as a tag keyed by the EditText's own id; removing
                // it stops watchers from piling up when a recycled view is bound again.
                Object oldWatcher = custom_crystal_edittext.getTag(R.id.custom_crystal_edittext);
                if (oldWatcher instanceof TextWatcher) {
                    custom_crystal_edittext.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                com.cysion.text.SimpleTextWatcher watcher = new com.cysion.text.SimpleTextWatcher();
                watcher.setAfterTextChanged((kotlin.jvm.functions.Function1) new CustomCrystalTextHandler(editView, adapter, position));
                custom_crystal_edittext.addTextChangedListener(watcher);
                // Stored so the next bind of this view can detach it.
                custom_crystal_edittext.setTag(R.id.custom_crystal_edittext, watcher);
                ((EditText) editView.findViewById(R.id.custom_crystal_edittext)).setOnTouchListener((View.OnTouchListener) new CustomCrystalTouchListener(editView, adapter, position));
                return;
            }
            return;
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so both the old and new selection redraw, and the
     * custom row gets a new watcher.
     */
    public final void setSelectedIndex(int value) {
        this.selectedIndex = value;
        notifyDataSetChanged();
    }

    /**
     * Holds no view references; binding looks child views up by id each time.
     */
    public static final class CommonRewardViewHolder extends RecyclerView.ViewHolder {
        public CommonRewardViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }

    public static final class CustomRewardViewHolder extends RecyclerView.ViewHolder {
        public CustomRewardViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }
}
