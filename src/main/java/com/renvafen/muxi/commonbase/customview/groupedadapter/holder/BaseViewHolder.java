/*
 * ViewHolder that caches findViewById results by id in a SparseArray, so repeated lookups while
 * rebinding skip the view-tree search. Each setter fetches its view through get and returns this,
 * so calls can be chained.
 */
package com.renvafen.muxi.commonbase.customview.groupedadapter.holder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;

/**
 * 分组列表的通用ViewHolder，按id缓存子view
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        // A miss triggers findViewById; if that also returns null, null is stored and the search
        // runs again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = get(viewId);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView textView = get(viewId);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = get(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView imageView = get(viewId);
        // Image loading is handed to the shared ImageLoader instance, using the item view's
        // context.
        ImageLoader.getInstance().displayImage(itemView.getContext(), 1, url, imageView);
        return this;
    }

    public BaseViewHolder setBackground(int viewId, Drawable drawable) {
        get(viewId).setBackground(drawable);
        return this;
    }
}
