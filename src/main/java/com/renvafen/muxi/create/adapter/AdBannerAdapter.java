/*
 * Feeds a horizontal list of ad banners. Each row shows a blurred, rounded cover image, and
 * tapping it opens the banner's link in WebMianActivity. The adapter keeps the list it is given
 * and reads it at bind time, so changes made through getBanners show only after the RecyclerView
 * is told to refresh. The inner holder reaches that list through the outer adapter instance.
 */
package com.renvafen.muxi.create.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.create.bean.AdBannerData;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.BookViewExtensionsKt;
import com.renvafen.muxi.main.webactivity.WebMianActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class AdBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object passed to the constructor, not a copy; item count and binding both read
     * it.
     */
    @NotNull
    private List<AdBannerData> banners;

    public AdBannerAdapter(@NotNull List<AdBannerData> dataList) {
        super();
        this.banners = dataList;
    }

    @NotNull
    public final List<AdBannerData> getBanners() {
        return this.banners;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching to RecyclerView, which adds the view itself.
        View inflate = LayoutInflater.from(BookViewExtensionsKt.getViewContext(viewGroup)).inflate(R.layout.item_ad_banner_layout, viewGroup, false);
        return new AdBannerViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.banners.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder uVar, int i) {
        // Only AdBannerViewHolder is created here, so the type check just guards the cast.
        if (uVar instanceof AdBannerViewHolder) {
            ((AdBannerViewHolder) uVar).bind(i);
        }
    }

    /**
     * Starts with an empty, mutable list, so getItemCount is 0 until items are added through
     * getBanners.
     */
    public AdBannerAdapter() {
        this(new ArrayList<AdBannerData>());
    }

    public final class AdBannerViewHolder extends RecyclerView.ViewHolder {
        private View container;

        public AdBannerViewHolder(@NotNull View view) {
            super(view);
            this.container = view;
        }

        public final void bind(int i) {
            final View view = this.container;
            // Looks the item up by position at bind time; data is captured as final so the click
            // listener below opens this banner's URL.
            final AdBannerData data = AdBannerAdapter.this.getBanners().get(i);
            ImageLoader.getInstance().displayBlurredImage(view.getContext(), 6, data.getCover(), (ImageView) view.findViewById(R.id.ad_banner_iv), CommonUtils.dp2px(8.0f));
            ((ImageView) view.findViewById(R.id.ad_banner_iv)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // open the banner's link in the in-app web page
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.getUrl());
                    // Passes the link under the "url" key and a fixed style of 1 as extras for
                    // WebMianActivity.
                    bundle.putInt("style", 1);
                    Intent intent = new Intent(view.getContext(), WebMianActivity.class);
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
