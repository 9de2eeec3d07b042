/*
 * Keeps the preview on its own site: a link is loaded in the same view only when its scheme and
 * host match the current page.
 */
package com.renvafen.muxi.maker.creatarea.intime;

import android.net.Uri;
import android.text.TextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public final class UrlOverrideWebViewClient extends WebViewClient {
    UrlOverrideWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (webView != null && isSameOrigin(webView.getUrl(), url)) {
            SensorsDataAutoTrackHelper.loadUrl(webView, url);
        }
        // Returning true stops the view's own loading, so any other URL, or one with no current
        // URL, goes nowhere.
        return true;
    }

    private static boolean isSameOrigin(String current, String url) {
        if (current == null || url == null) {
            return false;
        }
        Uri a = Uri.parse(current);
        Uri b = Uri.parse(url);
        return TextUtils.equals(a.getScheme(), b.getScheme()) && TextUtils.equals(a.getHost(), b.getHost());
    }
}
