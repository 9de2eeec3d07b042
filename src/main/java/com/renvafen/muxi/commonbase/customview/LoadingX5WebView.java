/*
 * X5 WebView with a horizontal 0–100 ProgressBar pinned to its top edge, exposed as a public field
 * for callers to update. initWebView enables JavaScript and DOM storage, and cleanUp detaches the
 * view, stops loading, disables JavaScript, clears history and drops its child views.
 */
package com.renvafen.muxi.commonbase.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/**
 * 顶部带加载进度条的X5 WebView
 */
public class LoadingX5WebView extends WebView {
    public ProgressBar progressBar;

    public LoadingX5WebView(Context context) {
        this(context, null);
    }

    public LoadingX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // FrameLayout params with Gravity.TOP keep the 6 px bar at the top edge, at full width.
        addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, Gravity.TOP));
    }

    public void initWebView() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * 销毁前的清理：从父布局移除，停止加载并清空内容
     */
    public void cleanUp() {
        // getParent is null when the view is already detached, in which case the removal step is
        // skipped.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        // This also removes progressBar, so the field still refers to the bar after it has been
        // detached.
        removeAllViews();
    }
}
