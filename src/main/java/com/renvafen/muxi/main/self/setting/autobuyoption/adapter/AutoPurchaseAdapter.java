/*
 * Feeds a RecyclerView with one switch row per work plus one footer row at the end. getItemCount
 * and getItemViewType decide the row kind by position. The layout resource id doubles as the view
 * type, so onCreateViewHolder can inflate it directly. onBindViewHolder fills work rows from
 * dataList and shows or hides the footer according to hideFoot, and toggling a row's switch is
 * reported through itemClickListener.
 */
package com.renvafen.muxi.main.self.setting.autobuyoption.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.self.setting.autobuyoption.bean.AutoBuyingWorkBean;
import com.suke.widget.SwitchButton;

import java.util.List;

public final class AutoPurchaseAdapter extends Adapter<ViewHolder> {
    /**
     * Receives the bean and 1 or 0 when a row's switch is toggled, and may stay null, in which
     * case toggles are ignored. Each row captures the listener when it is bound, so a new listener
     * reaches only rows bound after it is set.
     */
    private Function2<? super AutoBuyingWorkBean, ? super Integer, Unit> itemClickListener;
    private List<AutoBuyingWorkBean> dataList;
    /**
     * When true, the footer keeps its slot in the item count but is hidden each time it is bound.
     */
    private boolean hideFoot;

    public AutoPurchaseAdapter(List<AutoBuyingWorkBean> list, boolean hideFoot) {
        super();
        Intrinsics.checkParameterIsNotNull(list, "dataList");
        this.dataList = list;
        this.hideFoot = hideFoot;
    }

    public final List<AutoBuyingWorkBean> getDataList() {
        return this.dataList;
    }

    /**
     * Only swaps the reference; nothing here tells the RecyclerView that the rows changed.
     */
    public final void setDataList(List<AutoBuyingWorkBean> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.dataList = list;
    }

    public final void setHideFoot(boolean hideFoot) {
        this.hideFoot = hideFoot;
    }

    public final boolean isHideFoot() {
        return this.hideFoot;
    }

    public final void setItemClickListener(Function2<? super AutoBuyingWorkBean, ? super Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The view type is itself a layout id, so it is inflated as is; attachToRoot is false
        // because RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        ViewHolder workViewHolder;
        if (i == R.layout.item_auto_purchase_options_work_layout) {
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
            workViewHolder = new WorkViewHolder(inflate);
        } else if (i == R.layout.book_page_foot_layout) {
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
            workViewHolder = new FootViewHolder(inflate);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("unknown view type ");
            stringBuilder.append(i);
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        return (ViewHolder) workViewHolder;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        // Work rows take the bean at the same position, and the footer's position is never used as
        // an index into dataList.
        if (viewHolder instanceof WorkViewHolder) {
            ((WorkViewHolder) viewHolder).bind((AutoBuyingWorkBean) this.dataList.get(i), this.itemClickListener);
        } else if (viewHolder instanceof FootViewHolder) {
            View view = viewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "holder.itemView");
            // Hiding rather than removing the footer keeps every position stable, so the count
            // does not depend on hideFoot.
            view.setVisibility(this.hideFoot ? 8 : 0);
        }
    }

    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise the footer adds one row, so
        // 3 works give 4 rows.
        return this.dataList.isEmpty() ? 0 : this.dataList.size() + 1;
    }

    public int getItemViewType(int i) {
        // The last position is the footer: with 3 works, positions 0 to 2 are work rows and
        // position 3 is the footer.
        return i == getItemCount() - 1 ? R.layout.book_page_foot_layout : R.layout.item_auto_purchase_options_work_layout;
    }

    public static final class FootViewHolder extends ViewHolder {
        private final View rootView;

        public FootViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "container");
            this.rootView = view;
        }
    }

    public static final class WorkViewHolder extends ViewHolder {
        private final View rootView;

        public WorkViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
        }

        /**
         * Sets the name and the switch state, then attaches a new listener that reports this bean
         * and the switch's new state as 1 or 0.
         */
        public final void bind(AutoBuyingWorkBean worksBean, Function2<? super AutoBuyingWorkBean, ? super Integer, Unit> listener) {
            Intrinsics.checkParameterIsNotNull(worksBean, "worksBean");
            TextView textView = (TextView) this.rootView.findViewById(R.id.work_name);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "work_name");
            textView.setText((CharSequence) worksBean.getGname());
            SwitchButton switchButton = (SwitchButton) this.rootView.findViewById(R.id.is_auto_buying);
            Intrinsics.checkExpressionValueIsNotNull((Object) switchButton, "is_auto_buying");
            // Only an autoBuying value of exactly 1 turns the switch on; 0 or any other value
            // leaves it off.
            boolean z = true;
            if (worksBean.getAutoBuying() != 1) {
                z = false;
            }
            switchButton.setChecked(z);
            ((SwitchButton) this.rootView.findViewById(R.id.is_auto_buying)).setOnCheckedChangeListener((button, isChecked) -> {
                if (listener != null) {
                    listener.invoke(worksBean, isChecked ? 1 : 0);
                }
            });
        }
    }
}
