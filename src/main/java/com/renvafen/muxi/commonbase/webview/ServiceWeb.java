/*
 * Shows a web page inside a LoadingWebView beneath a title bar, with both the page and the title
 * taken from the launching intent's "url" and "title" extras. onCreate reads the extras through
 * detachView, then binds the views, starts the load, and installs two clients. The view client
 * keeps every link inside the same view, and the chrome client drives the view's progress bar.
 * Page loads go through the analytics helper's loadUrl rather than calling the view directly.
 */
package com.renvafen.muxi.commonbase.webview;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.activity.BaseWebActivity;
import com.renvafen.muxi.commonbase.customview.LoadingWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ServiceWeb extends BaseWebActivity {

    LoadingWebView webView;
    TextView titleView;
    String url = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the title and url checks below, because they read the fields it
        // fills.
        detachView();
        setContentView(R.layout.activity_serviceweb);
        ButterKnife.bind(this);
        titleView = (TextView) findViewById(R.id.common_title_tv);
        webView = (LoadingWebView) findViewById(R.id.web_view);
        findViewById(R.id.common_back_iv).setOnClickListener(new BackClickListener(this));

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        WebSettings settings = webView.getSettings();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Pages are fetched from the network instead of from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // With no url extra, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            SensorsDataAutoTrackHelper.loadUrl(webView, url);
        }
        webView.setInitialScale(100);
        webView.init();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SensorsDataAutoTrackHelper.loadUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (null == webView) {
                    return;
                }

                // The bar is hidden once loading reaches 100, and any other value updates it.
                if (newProgress == 100) {
                    webView.progressBar.setVisibility(View.GONE);
                } else {
                    // The animated setProgress overload exists only from API 24 (N), so older
                    // devices use the plain one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        webView.progressBar.setProgress(newProgress,true);
                    }else {
                        webView.progressBar.setProgress(newProgress);
                    }

                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    final void onBackClick(View view) {
        finish();
    }


    private void detachView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString gives null when "url" is absent, which the isEmpty check in onCreate
            // treats as empty. The title instead defaults to an empty string.
            url = bundle.getString("url");
            String getTitle = bundle.getString("title", "");
            title = getTitle;
        }
    }

}
