/*
 * Binds a list of GoodsBean entries to grid cells that show a crystal count and a price, and opens
 * a WaysDialog for the tapped entry. The adapter keeps a reference to the caller's list rather
 * than a copy and reads it by position for both the count and each bind.
 */
package com.renvafen.muxi.main.charge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.charge.dialog.WaysDialog;
import com.renvafen.muxi.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.List;

public final class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<GoodsBean> goods;

    public GoodsAdapter(List<GoodsBean> goodsList) {
        this.goods = goodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent so its layout params apply, but not attached, because
        // RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_charge_crystle_layout, viewGroup, false);
        return new GoodsViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Only GoodsViewHolder items are bound; onCreateViewHolder never makes any other holder
        // type.
        if (holder instanceof GoodsViewHolder) {
            ((GoodsViewHolder) holder).bindGoods(this.goods.get(i));
        }
    }

    public static final class GoodsViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public GoodsViewHolder(View view) {
            super(view);
            this.container = view;
        }

        public final View getContainer() {
            return this.container;
        }

        /**
         * Runs on every bind, so a recycled cell has its texts and click listener replaced with
         * those of the new entry.
         */
        public final void bindGoods(final GoodsBean goodsBean) {
            View view = this.container;
            TextView textView = (TextView) view.findViewById(R.id.charge_crystle_count_tv);
            textView.setText(String.valueOf(goodsBean.getGoodsNum()));
            TextView textView2 = (TextView) view.findViewById(R.id.charge_money_tv);
            String pattern = "{0}元";
            Object[] args = {Integer.valueOf(goodsBean.getGoodsPrice())};
            // For a price of 30 this gives "30元"; MessageFormat would group thousands, but every
            // price shown is below 1000.
            String format = MessageFormat.format(pattern, args);
            textView2.setText(format);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View clickedView) {
                    // The listener captures the entry from this bind, so the dialog gets the
                    // package last bound to this cell.
                    new WaysDialog(GoodsViewHolder.this.getContainer().getContext(), goodsBean).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                }
            });
        }
    }

}
