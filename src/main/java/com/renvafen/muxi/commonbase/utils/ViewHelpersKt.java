/*
 * Static view helpers for activities, image views and RecyclerView. showOrHideLayout hides an item
 * by collapsing its layout params to zero size. setStatusBarColor tints the status bar on API 21
 * and later, and bindTutorialPrompt shows a tutorial icon only when a tutorial exists for the
 * given type. findViewHolder maps an adapter position to the holder currently attached on screen.
 */
package com.renvafen.muxi.commonbase.utils;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.minitutorialcomponents.MiniTutorialComponentFinder;
import com.renvafen.muxi.commonbase.minitutorialcomponents.MiniTutorialCompentsDialog;
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.MiniTutorialCompentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ViewHelpersKt {
    public static final void showOrHideLayout(RecyclerView.ViewHolder holder, boolean show) {
        Intrinsics.checkParameterIsNotNull(holder, "$this$showOrHideLayout");
        View view = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params of any other type are treated as absent, and nothing is changed.
        if (!(layoutParams instanceof RecyclerView.LayoutParams)) {
            layoutParams = null;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
        if (params != null) {
            if (show) {
                // Showing restores full width and content height. Hiding sets both to 0, so the
                // item takes up no space but stays in the adapter.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (!show) {
                params.width = 0;
                params.height = 0;
            }
        }
    }

    public static final void setStatusBarColor(Activity activity, int i) {
        Intrinsics.checkParameterIsNotNull(activity, "$this$setStatusBarCorlor");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The third argument is 0 when setLightStatusBar returns true and 37 otherwise. Below
            // Lollipop, the method does nothing.
            com.jaeger.library.StatusBarUtil.setColor(activity, i, StatusBarUtils.setLightStatusBar(activity.getWindow(), i) ? 0 : 37);
        }
    }

    public static final void bindTutorialPrompt(final ImageView imageView, int i) {
        Intrinsics.checkParameterIsNotNull(imageView, "$this$showMuccyPrompt");
        // A null result means there is no tutorial for this type, and the icon is hidden.
        final MiniTutorialCompentBean findByType = MiniTutorialComponentFinder.findByType(i);
        if (findByType != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    Context context = imageView.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    // The bean is captured once, when the listener is bound, so every click opens
                    // a dialog for the tutorial found at that time.
                    new MiniTutorialCompentsDialog(context, R.style.Theme_dialog, findByType);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return;
        }
        imageView.setVisibility(View.GONE);
    }

    public static final RecyclerView.ViewHolder findViewHolder(RecyclerView recyclerView, int i) {
        RecyclerView.ViewHolder result;
        Intrinsics.checkParameterIsNotNull(recyclerView, "$this$accessViewHoler");
        RecyclerView.ViewHolder viewHolder = null;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int firstPosition = 0;
            // Layout managers that match neither check keep firstPosition at 0, so the child index
            // is taken to be the adapter position.
            if (layoutManager instanceof LinearLayoutManager) {
                firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
            // Attached children are indexed relative to the first laid-out position
            if (i >= firstPosition) {
                // For example, a first visible position of 5 and i = 7 give child index 2. A
                // position past the last attached child makes getChildAt return null.
                View childAt = recyclerView.getChildAt(i - firstPosition);
                if (childAt != null) {
                    viewHolder = recyclerView.getChildViewHolder(childAt);
                }
                result = viewHolder;
            } else {
                // A position before the first visible one has no attached child at this offset, so
                // null is returned.
                result = null;
            }
            if (result != null) {
                return result;
            }
        }
        // Also reached when there is no layout manager, in which case null is returned.
        return viewHolder;
    }
}
