/*
 * Feeds a RecyclerView of selectable label rows: the first rows, one per entry of the value list,
 * label the first suspension bean, and when sections are enabled further rows label sections of
 * that bean. Row count, labels and section data come from the shared
 * QcMakerConstant.suspensionBeanList, read at construction. onBindViewHolder stores each row's
 * position as its view tag, and the one click handler set on every row reads that tag back and
 * passes it to the registered listener. setSelectedPosition redraws all rows so only the matching
 * row shows the check icon and darker background.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionAreaSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionDetailSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.List;

public class ThirdValueSystemValueAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {

    /**
     * Only the size of this list is read, to split plain rows from section rows and to count rows.
     */
    private List<SystemValueBean> valueBeans;
    private OnItemSelectListener itemClickListener;
    private Context context;
    /**
     * Starts at 0, so the first row appears selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    /**
     * The same list object as QcMakerConstant.suspensionBeanList, so changes made to it show up on
     * the next count or bind.
     */
    public List<VarSuspensionBean> suspensionBeans;
    public boolean sectionEnabled;


    /**
     * A full refresh is needed because both the previously selected row and the new one change
     * look.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ThirdValueSystemValueAdapter(List<SystemValueBean> valueBeans, Context context, boolean sectionEnabled) {
        this.valueBeans = valueBeans;
        this.context = context;
        this.suspensionBeans = QcMakerConstant.suspensionBeanList;
        this.sectionEnabled = sectionEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_third_num_item,
                parent, false);
        // The adapter itself handles clicks for every row; it depends on the position tag set
        // during binding.
        view.setOnClickListener(this);
        return new ThirdValueCustomValueHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThirdValueCustomValueHolder) {
            // Plain rows ignore their own value bean and show the first suspension bean's name;
            // with an empty suspension list no text is set, so a recycled row keeps its old label.
            if (position < valueBeans.size()) {
                if (suspensionBeans.isEmpty()) {
                } else {
                    ((ThirdValueCustomValueHolder) holder).mQcMakerCreateAreaThirdNumItemTv.setText(MessageFormat.format("【数值条】{0}", suspensionBeans.get(0).getName()));
                }
            } else {
                if (suspensionBeans.isEmpty()) {
                } else {
                    // Section rows use the position both as the shown number and, minus one, as
                    // the list index: with one value bean, position 1 shows section 1 taken from
                    // index 0.
                    SectionAreaSuspensionBean areaSuspensionBean = suspensionBeans.get(0).getSectionArea();
                    if (areaSuspensionBean != null) {
                        List<SectionDetailSuspensionBean> list = areaSuspensionBean.getSectionList();
                        // Rows after the system values show the sections of the value bar
                        ((ThirdValueCustomValueHolder) holder).
                                mQcMakerCreateAreaThirdNumItemTv.setText(MessageFormat.format("【数值条】当前值处于分段{0}<{1}>", position, SpanTextHelper.buildSpannableFromText(list.get(position - 1).getSectionName()).toString()));
                    }
                }
            }
            // Exactly one row, the selected position, gets the visible check icon and the f0f0f0
            // background; all others hide the icon but keep its space.
            if (position == selectedPosition) {
                ((ThirdValueCustomValueHolder) holder).mQcMakerCreateAreaThirdNumItemIv.setVisibility(View.VISIBLE);
                ((ThirdValueCustomValueHolder) holder).mQcMakerCreateAreaThirdNumItemIv.setImageResource(R.mipmap.choose_icon);
                holder.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f0f0f0));
            } else {
                ((ThirdValueCustomValueHolder) holder).mQcMakerCreateAreaThirdNumItemIv.setVisibility(View.INVISIBLE);
                holder.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f7f7f7));
            }
            // onClick casts this tag to int, so every bound row needs it.
            holder.itemView.setTag(position);

        }
    }

    @Override
    public int getItemCount() {
        // Without sections only the plain rows are counted.
        if (!sectionEnabled) {
            return valueBeans.size();
        }
        int tempSize = 0;
        // Section lengths of every suspension bean are summed: a value list of 4 with beans of 3
        // and 2 sections gives 4 + 3 + 2 = 9 rows.
        for (int i = 0; i < suspensionBeans.size(); i++){
            SectionAreaSuspensionBean sectionArea = suspensionBeans.get(i).getSectionArea();
            if (sectionArea != null) {
                tempSize = tempSize + sectionArea.getSectionLength();
            }
        }
        return valueBeans.size() + tempSize;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The tag holds the row's bound position, so the listener gets the adapter position of
            // the tapped row.
            itemClickListener.onItemSelected((int) view.getTag());
        }
        // Reports the click to the analytics helper whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnItemClickListener(OnItemSelectListener listener) {
        this.itemClickListener = listener;
    }

    public static class ThirdValueCustomValueHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.qc_maker_createArea_third_num_item_iv)
        ImageView mQcMakerCreateAreaThirdNumItemIv;
        @BindView(R.id.qc_maker_createArea_third_num_item_tv)
        TextView mQcMakerCreateAreaThirdNumItemTv;

        public ThirdValueCustomValueHolder(View itemView) {
            super(itemView);
            // Fills the two annotated view fields from the row view.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the position of a tapped row; the adapter does not change its selection itself, so
     * a caller must call setSelectedPosition.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
