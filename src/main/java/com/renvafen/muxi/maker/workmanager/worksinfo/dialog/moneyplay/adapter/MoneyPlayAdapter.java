/*
 * Shows a vertical list of setting rows, each with a title and a horizontal strip of choices
 * served by a nested MoneyItemAdapter; the row at position 0 shows icons and every later row shows
 * text values. Each bind marks a choice, taken from the matching entry in
 * QcMakerConstant.sValuesBean.mSystemValueBeans at first and from the shared selectedPositions
 * array once changed is set, and records that choice back into the array. Picking in the row whose
 * index is 3 stores the value in selectedValue, sets changed and rebinds every row, so the row
 * whose index is 2 can drop a choice larger than that value. The owner must assign
 * selectedPositions before the first bind.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.data.MoneyPlayContentBean;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.data.MoneyPlaySetBean;

import java.util.ArrayList;
import java.util.List;

public class MoneyPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Chosen entry per row, read and written by both holders; it is never allocated here, so it
     * needs a slot for every row position and every row index, or the writes below throw
     * ArrayIndexOutOfBoundsException.
     */
    public int[] selectedPositions;

    private List<MoneyPlaySetBean.ToolBean.DataBean> dataList;
    private String iconHost;
    /**
     * Only the index-3 listener sets this in the shown code; while false, binds derive the
     * selection from system values, and once true they reuse selectedPositions.
     */
    public boolean changed;
    /**
     * Value text last picked in the index-3 row; it stays null until then, which leaves the
     * index-2 row uncapped.
     */
    private String selectedValue;

    public MoneyPlayAdapter(Context context, List<MoneyPlaySetBean.ToolBean.DataBean> dataList, String iconHost) {
        this.context = context;
        this.dataList = dataList;
        this.iconHost = iconHost;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it can be inflated directly.
        View root = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.qc_maker_money_paly_money_icon_item) {
            return new MoneyIconVH(root);
        } else {
            return new MoneyPlayOtherVH(root);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoneyIconVH) {
            ((MoneyIconVH) holder).bindData(position);
        } else if (holder instanceof MoneyPlayOtherVH) {
            ((MoneyPlayOtherVH) holder).bindData(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The icon layout is chosen by adapter position alone, not by anything in the data.
        if (position == 0) {
            return R.layout.qc_maker_money_paly_money_icon_item;
        } else {
            return R.layout.qc_maker_money_paly_other_item;
        }
    }

    class MoneyIconVH extends RecyclerView.ViewHolder {

        @BindView(R.id.money_play_icon_title_tv)
        TextView mMoneyPlayIconTitleTv;
        @BindView(R.id.money_play_icon_rv)
        RecyclerView mMoneyPlayIconRv;
        private MoneyItemAdapter itemAdapter;

        public MoneyIconVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            MoneyPlaySetBean.ToolBean.DataBean iconBean = dataList.get(position);
            mMoneyPlayIconTitleTv.setText(iconBean.getName());
            List<MoneyPlayContentBean> iconBeanList = new ArrayList<>();
            //系统监视值相同，默认值相同
            String selectStr = "";
            // Keeps the varVal of the last system entry whose index equals this row's index; with
            // no match selectStr stays empty.
            for (int i = 0; i < QcMakerConstant.sValuesBean.mSystemValueBeans.size(); i++) {
                if (QcMakerConstant.sValuesBean.mSystemValueBeans.get(i).index == iconBean.getIndex()) {
                    selectStr = QcMakerConstant.sValuesBean.mSystemValueBeans.get(i).varVal;
                }
            }
            for (int j = 0; j < iconBean.getValues().size(); j++) {
                if (changed) {
                    // After a change, the stored slot 0 alone decides the mark.
                    if (j == selectedPositions[0]) {
                        iconBeanList.add(new MoneyPlayContentBean(true, "", "http:" + iconHost + iconBean.getValues().get(j), iconBean.getIndex()));
                    } else {
                        iconBeanList.add(new MoneyPlayContentBean(false, "", "http:" + iconHost + iconBean.getValues().get(j), iconBean.getIndex()));
                    }
                } else {
                    // Example: with values a, b, c and varVal b, only b is marked and slot 0
                    // becomes 1; with no system entry the first value is marked; with a non-empty
                    // varVal matching nothing, no value is marked and slot 0 keeps its old number.
                    if (selectStr.equals(iconBean.getValues().get(j))) {
                        iconBeanList.add(new MoneyPlayContentBean(true, "", "http:" + iconHost + iconBean.getValues().get(j), iconBean.getIndex()));
                        selectedPositions[0] = j;
                    } else if (TextUtils.isEmpty(selectStr) && j == 0) {
                        iconBeanList.add(new MoneyPlayContentBean(true, "", "http:" + iconHost + iconBean.getValues().get(j), iconBean.getIndex()));
                        selectedPositions[0] = j;
                    } else {
                        iconBeanList.add(new MoneyPlayContentBean(false, "", "http:" + iconHost + iconBean.getValues().get(j), iconBean.getIndex()));
                    }
                }

            }
            // The listener stores the tapped index at this row's adapter position, which is 0 for
            // this holder, the same slot read above.
            itemAdapter = new MoneyItemAdapter(context, iconBeanList, 0, selectedValue, new MoneyItemAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int selectPosition) {
                    selectedPositions[position] = selectPosition;
                }
            });
            // A fresh horizontal layout manager and nested adapter are set on every bind,
            // replacing whatever the recycled holder showed before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mMoneyPlayIconRv.setLayoutManager(linearLayoutManager);
            mMoneyPlayIconRv.setAdapter(itemAdapter);
        }
    }


    class MoneyPlayOtherVH extends RecyclerView.ViewHolder {
        @BindView(R.id.money_play_other_title_tv)
        TextView mMoneyPlayOtherTitleTv;
        @BindView(R.id.money_play_other_rv)
        RecyclerView mMoneyPlayOtherRv;
        private MoneyItemAdapter itemAdapter;

        public MoneyPlayOtherVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            //其他item
            MoneyPlaySetBean.ToolBean.DataBean valueBean = dataList.get(position);
            mMoneyPlayOtherTitleTv.setText(valueBean.getName());
            List<MoneyPlayContentBean> valueBeanList = new ArrayList<>();
            //系统监视值
            String selectStr = "";
            for (int i = 0; i < QcMakerConstant.sValuesBean.mSystemValueBeans.size(); i++) {
                if (QcMakerConstant.sValuesBean.mSystemValueBeans.get(i).index == valueBean.getIndex()) {
                    selectStr = QcMakerConstant.sValuesBean.mSystemValueBeans.get(i).varVal;
                }
            }


            for (int j = 0; j < valueBean.getValues().size(); j++) {
                if (changed) {
                    // Text rows key their stored choice by the row's own index rather than its
                    // adapter position.
                    if (j == selectedPositions[valueBean.getIndex()]) {
                        valueBeanList.add(new MoneyPlayContentBean(true, valueBean.getValues().get(j), "", valueBean.getIndex()));
                    } else {
                        valueBeanList.add(new MoneyPlayContentBean(false, valueBean.getValues().get(j), "", valueBean.getIndex()));
                    }
                } else {
                    if (selectStr.equals(valueBean.getValues().get(j))) {
                        valueBeanList.add(new MoneyPlayContentBean(true, valueBean.getValues().get(j), "", valueBean.getIndex()));
                        selectedPositions[valueBean.getIndex()] = j;
                    } else if (TextUtils.isEmpty(selectStr) && j == 0) {
                        valueBeanList.add(new MoneyPlayContentBean(true, valueBean.getValues().get(j), "", valueBean.getIndex()));
                        selectedPositions[valueBean.getIndex()] = j;
                    } else {
                        valueBeanList.add(new MoneyPlayContentBean(false, valueBean.getValues().get(j), "", valueBean.getIndex()));
                    }
                }
            }
            // a selection above the value picked in the index-3 row is dropped in favour of the first entry
            boolean needChange = false;
            // Integer.valueOf throws NumberFormatException unless both the selected content and
            // selectedValue are integer strings. Example: selectedValue "50" and a marked "100"
            // gives 100 > 50, so that entry is unmarked and needChange is set.
            if (valueBean.getIndex() == 2) {
                if (!TextUtils.isEmpty(selectedValue)) {
                    for (int i = 0; i < valueBeanList.size(); i++) {
                        if (valueBeanList.get(i).isSelect && Integer.valueOf(valueBeanList.get(i).content) > Integer.valueOf(selectedValue)) {
                            valueBeanList.get(i).isSelect = false;
                            needChange = true;
                        }
                    }
                }

            }
            // Entry 0 becomes the choice both in the list and in the slot for this row's index;
            // needChange can only be true when the list has at least one entry.
            if (needChange) {
                selectedPositions[valueBean.getIndex()] = 0;
                valueBeanList.get(0).isSelect = true;
            }

            itemAdapter = new MoneyItemAdapter(context, valueBeanList, 1, selectedValue, new MoneyItemAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int selectPosition) {
                    // Stored at the adapter position, while the bind code above uses the row
                    // index, so the two slots coincide only when a row's index equals its
                    // position.
                    selectedPositions[position] = selectPosition;
                    // Only the index-3 row drives the cap: its picked text becomes selectedValue,
                    // changed switches every row to stored selections, and notifyDataSetChanged
                    // rebinds all rows so the index-2 row is checked again. The size check ignores
                    // positions past the value list.
                    if (valueBean.getIndex() == 3) {
                        if (valueBean.getValues().size() > selectPosition) {
                            selectedValue = valueBean.getValues().get(selectPosition);
                            changed = true;
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mMoneyPlayOtherRv.setLayoutManager(linearLayoutManager);
            mMoneyPlayOtherRv.setAdapter(itemAdapter);
        }
    }
}
