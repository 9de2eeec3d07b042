/*
 * Shows a web page in an X5 WebView and links it to the page's script through a JsBridge exposed
 * as "muxi". The url and style come from saved state when isBack() is true, and from the launch
 * extras otherwise. The style then sets the window mode and title bar before the layout is
 * inflated. Script requests pass through JsBridge into the callback methods here, which set a
 * result code and usually finish. File choosing is split: the chrome client stores the WebView
 * callback on the bridge, and the permission and activity results later complete or clear it.
 */
package com.renvafen.muxi.main.webactivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.customview.LoadingX5WebView;
import com.renvafen.muxi.commonbase.webview.SameHostLinks;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.first.webshow.JsBridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Listens for pull-to-refresh and receives JsBridge callbacks, so the page's script can close this
 * screen, hand back a token or flags, or ask for a file.
 */
@Route(path = "/main/qingcheng/detail")
public class WebMianActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, JsBridge.JsCallback {
    /**
     * Layout mode: 2 gives a full-screen window with no title feature, and 1 or 5 makes the title
     * bar visible. It is saved and restored together with url.
     */
    int style;

    @Autowired(name = "url")
    String url = "";
    /**
     * When true and the page has no history, back only works while the loading overlay is still
     * showing.
     */
    @Autowired(name = "isWorkBack")
    Boolean workBack = false;

    public LoadingX5WebView webView;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView titleText;
    JsBridge webShowHelper;
    private LottieAnimationView loadingView;
    private FrameLayout loadingLayout;

    /**
     * Set by the bridge after a work upload or release succeeds. onGoBack reads them to choose the
     * result code.
     */
    private boolean needRefresh = false;
    private boolean needRefreshOther = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both branches must run before the style checks below, because style decides the window
        // features.
        if (isBack()) {
            restoreState(savedInstanceState);
        } else {
            readIntentExtras();
        }

        if (style == 1) {

        } else if (style == 2) {//修改activity为全屏

            // Window features must be requested before any content is set, so this runs ahead of
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_first_show_fragment);

        loadingLayout = findViewById(R.id.muxi_common_loading_framelayout);
        loadingView = findViewById(R.id.muxi_common_loading_lav);

        titleLayout = findViewById(R.id.common_title_rl);
        backButton = findViewById(R.id.common_back_iv);
        titleText = findViewById(R.id.common_title_tv);
        titleText.setVisibility(View.GONE);

        if (style == 5 || style == 1) {
            titleLayout.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setStatusBarColor(Color.WHITE);

        refreshLayout = findViewById(R.id.refresh_web);
        refreshLayout.setOnRefreshListener(this);
        webView = findViewById(R.id.web_view);

        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);

        WebSettings webSettings = webView.getSettings();

        // Mixed content mode only exists from API 21, so older devices keep the WebView default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // Online, cache-control headers decide freshness. Offline, a cached copy is used even if
        // stale, and the network is tried only when no copy exists.
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);       //根据cache-control获取数据。
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);       //没网，离线加载，优先加载缓存
        }
        webSettings.setDomStorageEnabled(true);                     //开启缓存
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        String appCachePath = this.getFilesDir().getAbsolutePath() + "/webcache";
        webSettings.setAppCachePath(appCachePath);

        // The bridge holds both the activity and the view. Its pending file callbacks are later
        // read by the permission and activity result handlers.
        webShowHelper = new JsBridge(this, webView);
        webShowHelper.setCallback(this);

        webView.addJavascriptInterface(webShowHelper, "muxi");//js交互

        // An empty or null url loads nothing, and the page stays behind the loading overlay.
        if (!TextUtils.isEmpty(url)) {
            SensorsDataAutoTrackHelper.loadUrl(webView, url);
        }

        webView.setInitialScale(100);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each navigation is passed to SameHostLinks, with the starting url as the
                // reference. String.valueOf turns a null url into the text "null".
                return SameHostLinks.load(WebMianActivity.this, webView, url, String.valueOf(WebMianActivity.this.url));
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // The refresh spinner and loading overlay are cleared on every finished page,
                // including reloads started by onRefresh.
                try {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                if (loadingView.isAnimating()) {
                    loadingView.cancelAnimation();
                }

                loadingLayout.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                        String capture) {
                Log.e("ZhouT", "运行方法 openFileChooser-3 " + "(acceptType: " + acceptType + "; capture: " + capture + ")");
                // Only the exact capture value "camera" asks the picker for the camera. Any other
                // value opens it without the camera.
                if (((String) capture).equals("camera")) {
                    openChooser(valueCallback, true);
                } else {
                    openChooser(valueCallback, false);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.e("ZhouT", "运行方法 onShowFileChooser");
                // The callback is stored before the picker starts, so onActivityResult can deliver
                // the chosen files to it.
                webShowHelper.filePathCallbacks = filePathCallback;
                try {
                    webShowHelper.openImagePicker(30583, fileChooserParams.isCaptureEnabled());
                    return true;
                } catch (ActivityNotFoundException e) {
                    // Returning false tells the WebView no chooser was shown, so the stored
                    // callback is cleared and not left dangling.
                    webShowHelper.filePathCallbacks = null;
                    return false;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    webShowHelper.filePathCallbacks = null;
                    return false;
                }
            }

            public void openChooser(ValueCallback<Uri> valueCallback, boolean go_camera) {
                Log.e("ZhouT", "运行方法 openFileChooser-1");
                // This stores the single-Uri callback in a separate bridge field from the array
                // callback used by onShowFileChooser.
                webShowHelper.filePathCallback = valueCallback;
                webShowHelper.openImagePicker(30583, go_camera);
            }
        });


    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Missing keys fall back to an empty url and style 0, which gives neither full screen
            // nor a forced title bar.
            url = savedInstanceState.getString("url", "");
            style = savedInstanceState.getInt("style", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putInt("style", style);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // getInt returns 0 when "style" is absent, so plain launches get the default layout.
            url = bundle.getString("url");
            style = bundle.getInt("style");
        }
    }

    @Override
    public void showMessage2(String text) {

    }

    @Override
    public void onOpenWebView(int requestCode, String url) {
        // Both arguments are ignored, and the request only closes this page.
        finish();
    }

    @Override
    public void onRefresh() {
        try {
            if (webView != null) {
                // Reloads the page currently shown, not the starting url, so a user who navigated
                // stays on that page.
                SensorsDataAutoTrackHelper.loadUrl(webView, webView.getUrl());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onOpenInBrowser() {
        // After onDestroy has cleared webView, this request does nothing.
        if (webView == null) {
            return;
        }

        try {
            //用浏览器打开
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(webView.getUrl()));
            startActivity(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onFinishPage() {
        // Both this and onJumpToHomePageTotalWorks return RESULT_OK with no data, so the caller
        // cannot tell the two apart.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onJumpToHomePageTotalWorks() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCloseAd(boolean isWatchedAd) {
        Intent intent = new Intent();
        intent.putExtra("isWatchedAd", isWatchedAd);
        // The result is set but the activity stays open. The isWatchedAd flag reaches the caller
        // only when the page later closes.
        setResult(60000, intent);
    }

    @Override
    public void onGoBack() {
        // If both flags are true, the second setResult replaces the first, so the caller gets
        // 80001 rather than 80000.
        if (needRefresh) {
            Intent intent = new Intent();
            intent.putExtra("needRefresh", needRefresh);
            setResult(80000, intent);
        }
        if (needRefreshOther) {
            Intent intent = new Intent();
            intent.putExtra("needRefresh", needRefreshOther);
            setResult(80001, intent);
        }
        finish();
    }

    @Override
    public void onWorkBackFileSuccess() {
        needRefresh = true;
    }

    @Override
    public void onWorkReleaseSuccess() {
        needRefreshOther = true;
    }

    @Override
    public void onLoginToken(String token) {
        Intent intent = new Intent();
        intent.putExtra("token", token);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // request code used for the image picker
        if (requestCode == 30583) {
            // For the image picker's request code, any pending callback gets null, so the page's
            // chooser is released. The single-Uri callback is checked before the array callback.
            if (webShowHelper.filePathCallback != null) {
                webShowHelper.filePathCallback.onReceiveValue(null);

            } else if (webShowHelper.filePathCallbacks != null) {
                webShowHelper.filePathCallbacks.onReceiveValue(null);
            }
        }
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 1102 is handled apart from the picker: the bridge is told about a login only when the
        // stored user info holds a non-empty token.
        if (requestCode == 1102) {
            if (BaseApplication.getInstance().getUserInfo() != null && !TextUtils.isEmpty(BaseApplication.getInstance().getUserInfo().token)) {
                webShowHelper.notifyLoginSuccess();
            }
        } else if (webShowHelper != null) {
            // All other request codes, including the picker's, go to the bridge, which decides
            // which callback to fill.
            webShowHelper.onImagePickerResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, so only the first page can close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (workBack) {
            // With workBack set, back on the first page is ignored once the page has finished and
            // hidden the overlay.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
