/*
 * Pages through pictures in a ViewPager, with one inflated view per page. instantiateItem builds
 * the page view, attaches it and returns that same view as the page key. That is why
 * isViewFromObject compares the view with the key, and why destroyItem removes the key as a view.
 * Entries that start with http are loaded as remote images and all others as local files.
 */
package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;

import java.io.File;
import java.util.List;

public final class PicturePreviewAdapter extends PagerAdapter {
    private List<String> pictures;

    public final List<String> getPictures() {
        return this.pictures;
    }

    /**
     * Used only to inflate the page views.
     */
    private Context context;

    public PicturePreviewAdapter(List<String> dataList, Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.pictures = dataList;
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public int getCount() {
        return this.pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
         View view = LayoutInflater.from(this.context).inflate(R.layout.item_picture_preview_layout, container, false);
        // remote pictures are loaded by url, anything else as a local file
        if (StringsKt.startsWith(this.pictures.get(position), "http", false)) {
            ImageLoader.getInstance().displayImage(view.getContext(), 6, this.pictures.get(position), (ImageView)view.findViewById(R.id.picture));
        } else {
            // Local files also get 8 dp converted to pixels, an argument the remote branch does
            // not pass.
            ImageLoader.getInstance().displayFile(view.getContext(), 6, new File(this.pictures.get(position)), (ImageView)view.findViewById(R.id.picture), CommonUtils.dp2px((float)8));
        }

        // The page is attached here, because the pager expects instantiateItem to add the view to
        // the container itself.
        container.addView(view);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // object is the view that instantiateItem returned, so the cast holds for pages this
        // adapter created.
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkParameterIsNotNull(object, "object");
        // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged destroys and rebuilds
        // all pages instead of keeping existing ones.
        return -2;
    }
}
