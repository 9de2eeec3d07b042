package com.renvafen.muxi.maker.creatarea.intime;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public final class UrlOverrideWebViewClient extends WebViewClient {
    UrlOverrideWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (webView != null) {
            SensorsDataAutoTrackHelper.loadUrl(webView, url);
        }
        return true;
    }
}
