/*
 * WebView that places a horizontal ProgressBar with range 0–100 along its top edge and exposes it
 * as a public field for callers to update with load progress. JavaScript and DOM storage stay off
 * until init() is called.
 */
package com.renvafen.muxi.commonbase.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView
 */
public class LoadingWebView extends WebView {
    public ProgressBar progressBar;

    public LoadingWebView(Context context) {
        this(context, null);
    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The WebView's own LayoutParams take x and y, here 0,0 at the top-left, with full width
        // and a height of 6 pixels.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0));
    }

    public void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
