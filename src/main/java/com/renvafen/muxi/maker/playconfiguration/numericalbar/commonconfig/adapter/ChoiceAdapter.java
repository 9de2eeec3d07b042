/*
 * Shows one section's VarSuspensionBean entries as name labels in a RecyclerView, styling the
 * entry at selectedPosition as selected. Each bound row gets a click listener that records its
 * position as selected and calls choiceCallback with the section index, the new position and the
 * clicked bean. The click is then reported to the Sensors Data tracker. The callback must be set
 * through setChoiceCallback before any row is clicked. No notify call is made here, so rows change
 * style only when they are bound again.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.commonconfig.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index in dataList drawn with the selected background and white text; it starts from the
     * constructor value, and a value outside 0..size-1 selects no row.
     */
    private int selectedPosition;

    public final int getSectionIndex() {
        return this.sectionIndex;
    }

    /**
     * Fixed index of the section this adapter shows; it is passed back as the first callback
     * argument so one shared callback can tell sections apart.
     */
    private final int sectionIndex;

    @NotNull
    private List<VarSuspensionBean> dataList;

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @NotNull
    public Function3 choiceCallback;

    /**
     * Reading before setChoiceCallback throws UninitializedPropertyAccessException naming
     * "configChoiceCallBack".
     */
    @NotNull
    public final Function3 getChoiceCallback() {
        Function3 callback = this.choiceCallback;
        if (this.choiceCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configChoiceCallBack");
        }

        return callback;
    }

    public final void setChoiceCallback(@NotNull Function3 configChoiceCallBack) {
        Intrinsics.checkParameterIsNotNull(configChoiceCallBack, "configChoiceCallBack");
        this.choiceCallback = configChoiceCallBack;
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_config_type_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…pe_layout, parent, false)");
        return (RecyclerView.ViewHolder) (new ChoiceAdapter.ChoiceViewHolder(itemView));
    }

    @NotNull
    public final List<VarSuspensionBean> getDataList() {
        return this.dataList;
    }

    public int getItemCount() {
        return this.dataList.size();
    }


    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * A row's background and text color depend only on whether position equals selectedPosition.
     */
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        View itemView = holder.itemView;

        TextView tv = (TextView) itemView.findViewById(R.id.offten_config_name_tv);
        Intrinsics.checkExpressionValueIsNotNull(tv, "offten_config_name_tv");
        tv.setText((CharSequence) this.dataList.get(position).getName());

        TextView tv_si = (TextView) itemView.findViewById(R.id.offten_config_name_tv);
        Intrinsics.checkExpressionValueIsNotNull(tv_si, "offten_config_name_tv");
        tv_si.setBackground(CommonUtils.getDrawableRes(position == this.selectedPosition ? R.drawable.numberical_bar_name_select_bg_shape : R.drawable.numberical_bar_name_unselect_bg_shape));

        ((TextView) itemView.findViewById(R.id.offten_config_name_tv)).setTextColor(CommonUtils.getColorRes(position == this.selectedPosition ? R.color.white : R.color.color_919BB0));
        // The listener captures the position from this bind, so a click reports the index the row
        // had when it was last bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                // The selection is stored before the callback runs, so getSelectedPosition already
                // returns the clicked index inside it; for example, clicking row 2 in section 1
                // calls the callback with (1, 2, dataList.get(2)).
                ChoiceAdapter.this.setSelectedPosition(position);
                Function3 callback = ChoiceAdapter.this.getChoiceCallback();
                int sectionIndex = ChoiceAdapter.this.getSectionIndex();
                callback.invoke(sectionIndex, ChoiceAdapter.this.getSelectedPosition(), ChoiceAdapter.this.getDataList().get(position));
                // The click is reported to Sensors Data analytics after the callback returns.
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
    }

    /**
     * Keeps the given list itself rather than a copy; dataList must be non-null.
     */
    public ChoiceAdapter(@NotNull List<VarSuspensionBean> dataList, int sectionIndex, int selectedPosition) {
        super();
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        this.dataList = dataList;
        this.sectionIndex = sectionIndex;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Holds only the inflated row; onBindViewHolder looks up the name TextView on every bind
     * instead of keeping it here.
     */
    public static final class ChoiceViewHolder extends RecyclerView.ViewHolder {

        private final View container;

        public ChoiceViewHolder(@NotNull View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }
    }
}
