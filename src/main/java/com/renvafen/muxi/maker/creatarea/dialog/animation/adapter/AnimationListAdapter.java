/*
 * RecyclerView adapter over a list of Detail items. Each row shows the item's name and, when
 * present, its icon loaded through ImageLoader. Tapping a row passes that Detail to the Kotlin
 * function set by setOnItemSelected, if any, and then reports the click to the tracking helper.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 简单演出动画列表：显示动画的图标和名称，点击选中
 */
public final class AnimationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Detail> dataList;
    /**
     * Kotlin (Detail) -> Unit callback; while it is null, taps are only tracked.
     */
    private Function1<? super Detail, Unit> onItemSelected;

    public AnimationListAdapter(List<Detail> dataList) {
        this.dataList = dataList;
    }

    public final void setOnItemSelected(Function1<? super Detail, Unit> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_animation_list_layout, parent, false);
        return new AnimationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Detail detail = dataList.get(position);
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.animation_item_name)).setText(detail.getName());
        ImageView icon = itemView.findViewById(R.id.animation_item_icon);
        // TextUtils.isEmpty covers both a null and an empty icon string, so neither triggers a
        // load.
        if (!TextUtils.isEmpty(detail.getIcon())) {
            ImageLoader.getInstance().displayImage(itemView.getContext(), 2, detail.getIcon(), icon);
        }
        // A new listener is set on every bind and captures this position's detail, so a recycled
        // view reports the item it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSelected != null) {
                    onItemSelected.invoke(detail);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * The holder caches no child views; onBindViewHolder looks them up by id on every bind.
     */
    static final class AnimationViewHolder extends RecyclerView.ViewHolder {
        AnimationViewHolder(View itemView) {
            super(itemView);
        }
    }
}
