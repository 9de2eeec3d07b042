/*
 * Routes a link by host. A link on the home URL's host loads in the given WebView through the
 * analytics helper; any other link goes out as an ACTION_VIEW intent, and any failure to start it
 * is only printed.
 */
package com.renvafen.muxi.commonbase.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * 页面里的链接：与首页同一主机的在当前WebView打开，其它主机的交给浏览器，JsBridge只留给本站页面
 */
public final class SameHostLinks {

    private SameHostLinks() {
    }

    public static boolean load(Context context, WebView webView, String url, String homeUrl) {
        String host = Uri.parse(url).getHost();
        // The host match ignores case. A link without a host, or a home URL without one, never
        // matches, so the link leaves the app.
        if (host != null && host.equalsIgnoreCase(Uri.parse(homeUrl).getHost())) {
            SensorsDataAutoTrackHelper.loadUrl(webView, url);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // True is returned on both paths, even when no activity could take the intent.
        return true;
    }
}
