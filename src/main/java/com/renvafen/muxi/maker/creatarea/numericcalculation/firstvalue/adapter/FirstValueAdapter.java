/*
 * Shows a list of custom values as RecyclerView rows, each with a zero-padded number label, a
 * name, an optional select icon and an edit icon. The holder binds its views and sends both row
 * clicks and edit-icon clicks to the adapter itself. Binding stores the row position as a tag on
 * both views, and onClick reads that tag back to report a ClickType, the position and the item to
 * the registered listener. A row is drawn as selected when its item's index equals selectedIndex.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FirstValueAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public List<CustomValueBean> items;

    public Context context;

    public OnItemClickListener listener;

    public enum ClickType {
        //点击item
        ITEM,
        //功能图标
        PRACTISE
    }

    /**
     * 是否隐藏列表左侧的单选图标
     */
    public boolean hideSelectIcon;

    public FirstValueAdapter(List<CustomValueBean> items, Context context, boolean hideSelectIcon) {
        this.items = items;
        this.context = context;
        this.hideSelectIcon = hideSelectIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_first_item, parent, false);
        return new FirstValueHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FirstValueHolder) {
            FirstValueHolder firstValueHolder = (FirstValueHolder) holder;
            // The index is padded to three digits inside the label, so index 7 shows as 007 while
            // 1234 keeps all four digits.
            firstValueHolder.mQcMakerCreateAreaFirstValueSortTv.setText("【数值" + String.format("%03d", items.get(position).index) + "】");
            firstValueHolder.mQcMakerCreateAreaFirstValueNameTv.setText(items.get(position).keyName);
            // onClick reads these tags to find which item was tapped, so a row and its edit icon
            // carry the position they were last bound to.
            holder.itemView.setTag(position);
            firstValueHolder.mQcMakerCreateAreaFirstValueEditIv.setTag(position);

            if (hideSelectIcon) {
                firstValueHolder.mQcMakerCreateAreaFirstValueSelectIv.setVisibility(View.GONE);
            } else {
                firstValueHolder.mQcMakerCreateAreaFirstValueSelectIv.setVisibility(View.VISIBLE);
            }

            // This compares the bean's own index, not the list position; with the default of -1,
            // no row is checked unless an item's index is -1.
            if (selectedIndex == items.get(position).index)
                firstValueHolder.mQcMakerCreateAreaFirstValueSelectIv.setImageResource(R.mipmap.term_checked);
            else
                firstValueHolder.mQcMakerCreateAreaFirstValueSelectIv.setImageResource(R.mipmap.term_unchecked);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; rows show the change when they are next bound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Holds the index field of the selected item; -1 means none is selected.
     */
    public int selectedIndex = -1;

    public class FirstValueHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qc_maker_createArea_first_value_select_iv)
        ImageView mQcMakerCreateAreaFirstValueSelectIv;
        @BindView(R.id.qc_maker_createArea_first_value_sort_tv)
        TextView mQcMakerCreateAreaFirstValueSortTv;
        @BindView(R.id.qc_maker_createArea_first_value_name_tv)
        TextView mQcMakerCreateAreaFirstValueNameTv;
        @BindView(R.id.qc_maker_createArea_first_value_edit_iv)
        ImageView mQcMakerCreateAreaFirstValueEditIv;

        public FirstValueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The adapter is the one click listener for every row and edit icon, and it tells them
            // apart by view id.
            itemView.setOnClickListener(FirstValueAdapter.this);
            mQcMakerCreateAreaFirstValueEditIv.setOnClickListener(FirstValueAdapter.this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The position comes from the tag set in onBindViewHolder.
        int position = (int) view.getTag();
        if (listener != null) {
            // A tap on the edit icon is reported as PRACTISE, and any other tap on the row as
            // ITEM.
            if (view.getId() == R.id.qc_maker_createArea_first_value_edit_iv)
                listener.onItemClick(view, ClickType.PRACTISE, position, items.get(position));
            else
                listener.onItemClick(view, ClickType.ITEM, position, items.get(position));
        }
        // Click tracking runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ClickType clickType, int position, CustomValueBean entity);
    }
}
