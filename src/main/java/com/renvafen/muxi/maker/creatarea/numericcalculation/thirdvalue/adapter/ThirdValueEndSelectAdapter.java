/*
 * Backs a chooser list of ending chapters in which row 0 is a fixed add entry and each later row
 * shows one ChapterInfoBean, so adapter position p maps to items.get(p - 1) and the count is
 * items.size() + 1. getItemViewType returns a layout id per position, onCreateViewHolder inflates
 * it with the adapter as the shared click listener, and onBindViewHolder writes the label, the
 * selection look and a position tag. onClick passes that tag to ItemClickListener, so callers get
 * adapter positions. setSelectedPosition rebinds every row so that the check mark follows the
 * chosen chapter.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ThirdValueEndSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<ChapterInfoBean> items;
    private Context context;
    /**
     * Adapter position of the chosen row. The default 0 is the add entry, which shows no mark, so
     * no chapter looks chosen until 1 or more is set.
     */
    private int selectedPosition = 0;
    private ItemClickListener listener;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is rebound so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    public ThirdValueEndSelectAdapter(List<ChapterInfoBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.qc_maker_create_area_numeric_third_end_add_item) {
            View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_third_end_add_item, parent, false);
            // The same listener serves every row; the tapped row is told apart only by the tag
            // written in onBindViewHolder.
            view.setOnClickListener(this);
            return new AddItemHolder(view);
        } else if (viewType == R.layout.qc_maker_create_area_numeric_third_end_item) {
            View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_area_numeric_third_end_item, parent, false);
            view.setOnClickListener(this);
            return new ThirdValueEndHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ThirdValueEndHolder) {
            // Chapter rows start at position 1, so position 1 shows items.get(0).
            ChapterInfoBean bean = items.get(position - 1);
            String endTypeStr = null;
            // endType values "0" to "3" pick the normal, happy, bad or role end string and wrap it
            // in square brackets; any other value leaves endTypeStr null.
            if (bean.endSetting.endType.equals("0")) {
                endTypeStr = "[" + CommonUtils.getAppString(R.string.muxi_reader_normal_end) + "]";
            } else if (bean.endSetting.endType.equals("1")) {
                endTypeStr = "[" + CommonUtils.getAppString(R.string.muxi_reader_happy_end) + "]";
            } else if (bean.endSetting.endType.equals("2")) {
                endTypeStr = "[" + CommonUtils.getAppString(R.string.muxi_reader_bad_end) + "]";
            } else if (bean.endSetting.endType.equals("3")) {
                endTypeStr = "[" + CommonUtils.getAppString(R.string.muxi_reader_role_end) + "]";
            }
            // A null label makes the row show the chapter name alone; otherwise the label is
            // placed in front, as in endType "1" giving the bracketed happy end string followed by
            // chapterName.
            if (TextUtils.isEmpty(endTypeStr)) {
                ((ThirdValueEndHolder) viewHolder).mQcMakerCreateAreaThirdEndItemTv.setText(bean.chapterName);
            } else {
                ((ThirdValueEndHolder) viewHolder).mQcMakerCreateAreaThirdEndItemTv.setText(endTypeStr + bean.chapterName);
            }
            // Both branches set the icon visibility and the background so recycled holders do not
            // carry over an earlier row's state.
            if (position == selectedPosition) {
                ((ThirdValueEndHolder) viewHolder).mQcMakerCreateAreaThirdEndItemIv.setVisibility(View.VISIBLE);
                ((ThirdValueEndHolder) viewHolder).mQcMakerCreateAreaThirdEndItemIv.setImageResource(R.mipmap.choose_icon);
                viewHolder.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f0f0f0));
            } else {
                ((ThirdValueEndHolder) viewHolder).mQcMakerCreateAreaThirdEndItemIv.setVisibility(View.INVISIBLE);
                viewHolder.itemView.setBackgroundColor(CommonUtils.getColorRes(R.color.view_background_f7f7f7));
            }

            ((ThirdValueEndHolder) viewHolder).itemView.setTag(position);
        } else if (viewHolder instanceof AddItemHolder) {
            ((AddItemHolder) viewHolder).itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the add entry, so with two chapters the list has three rows.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the "add" entry; data items follow, offset by one.
        if (position == 0) {
            return R.layout.qc_maker_create_area_numeric_third_end_add_item;
        } else {
            return R.layout.qc_maker_create_area_numeric_third_end_item;
        }
    }

    public static class ThirdValueEndHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qc_maker_createArea_third_end_item_iv)
        ImageView mQcMakerCreateAreaThirdEndItemIv;
        @BindView(R.id.qc_maker_createArea_third_end_item_tv)
        TextView mQcMakerCreateAreaThirdEndItemTv;

        public ThirdValueEndHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AddItemHolder extends RecyclerView.ViewHolder {
        public AddItemHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the adapter position, so 0 is the add entry and p refers to items.get(p -
            // 1).
            listener.onItemClick((Integer) v.getTag());
        }
        // The click is reported to the Sensors Data analytics helper whether or not a listener is
        // set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        /**
         * Receives the adapter position of the tapped row, including 0 for the add entry.
         */
        void onItemClick(int pos);
    }
}
