/*
 * Hosts the account security web page in an X5 WebView and turns calls from that page into
 * activity results. onCreate reads a display style, from saved state or from the intent extras,
 * and sets the window and title bar from it. It then configures the WebView, registers a JsBridge
 * under the name muxi with this activity as its callback, and loads the page. Some bridge
 * callbacks finish the activity with a result; others set flags that goBackPage later turns into
 * result codes. Pull-to-refresh reloads the current page, and the loading animation is removed
 * once a page finishes.
 */
package com.renvafen.muxi.login.accountsafe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.renvafen.muxi.login.R;
import com.renvafen.muxi.login.util.JsBridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@Route(path = "/login/qingcheng/login/account_safe")
public class SafeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, JsBridge.JsBridgeCallback {

    /**
     * Set to null in onDestroy after the view is destroyed, which is why onResume, onPause and
     * onRefresh check it first.
     */
    public LoadingX5WebView webView;
    String url;
    /**
     * Display mode: 2 removes the title feature and goes fullscreen, 1 and 5 make the title bar
     * visible, and any other value leaves the layout as inflated.
     */
    int style = 0;
    JsBridge presenter;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    private SwipeRefreshLayout refreshLayout;
    private LottieAnimationView loadingView;
    private FrameLayout loadingFrame;
    /**
     * ARouter maps the isWorkBack extra onto this field, false unless set. When true, back at the
     * start of the web history closes the page only while the loading frame is still showing.
     */
    @Autowired(name = "isWorkBack")
    Boolean workBack = false;


    public SafeActivity() {
        super();
        // onCreate replaces this value before the first load, so it is only what url holds until
        // then.
        url = "http://account.app.example/?v=" + System.currentTimeMillis() + "#/security";
    }

    /**
     * Set by onBackFileSuccess and onReleaseSuccess; goBackPage reads them to choose the result
     * code.
     */
    private boolean needRefreshAccount = false;
    private boolean needRefreshSafety = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isBack() decides where style comes from: saved state, which also restores url, or the
        // launching intent's extras.
        if (isBack()) {
            restoreState(savedInstanceState);
        } else {
            readIntentStyle();
        }
        // Window features must be requested before setContentView, so the fullscreen style is
        // applied here ahead of the layout. Style 1 changes nothing at this point and only shows
        // the title bar further down.
        if (style == 1) {
        } else if (style == 2) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_first_show_fragment);

        loadingFrame = (FrameLayout) findViewById(R.id.muxi_common_loading_framelayout);
        loadingView = (LottieAnimationView) findViewById(R.id.muxi_common_loading_lav);
        titleBar = (RelativeLayout) findViewById(R.id.common_title_rl);
        backButton = (ImageView) findViewById(R.id.common_back_iv);
        titleText = (TextView) findViewById(R.id.common_title_tv);
        titleText.setVisibility(View.GONE);
        if (style == 5 || style == 1) {
            titleBar.setVisibility(View.VISIBLE);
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
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_web);
        refreshLayout.setOnRefreshListener(this);

        // 账号安全页地址随接口环境（EnvConfigLoader）切换
        url = webConfig.accountSafeUrl + "/?v=" + System.currentTimeMillis() + "#/security";
        // The url set just above replaces the constructor's value and any restored one. Its v
        // query holds the current time in milliseconds, so each creation requests a different
        // address.
        webView = (LoadingX5WebView) findViewById(R.id.web_view);
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true); //允许使用js
        webSettings.setBlockNetworkImage(false);
        // Cache mode is chosen once, at creation. With a network the normal cache rules apply;
        // without one, cached content is used even if stale, and the network is tried only when
        // nothing is cached.
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Application cache files go to a webcache folder under the app's private files directory.
        webSettings.setAppCachePath(getFilesDir().getAbsolutePath() + "/webcache");

        // The page calls into the bridge through the JavaScript object muxi, and the bridge
        // reports back through the JsBridgeCallback methods below. It is registered before the URL
        // is loaded.
        presenter = new JsBridge(this, webView);
        presenter.setCallback(this);
        webView.addJavascriptInterface(presenter, "muxi");
        if (!TextUtils.isEmpty(url)) {
            com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl(webView, url);
        }

        webView.setInitialScale(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every navigation goes through SameHostLinks, with the page's start url as
                // reference. Returning true tells the WebView the app handled the link; false lets
                // it load in place.
                return SameHostLinks.load(SafeActivity.this, webView, s, SafeActivity.this.url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                try {
                    // This runs after every page load, refreshes included, so it is where the
                    // pull-to-refresh spinner is stopped.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
                if (loadingView.isAnimating()) {
                    loadingView.cancelAnimation();
                }
                // Nothing in this class shows the loading frame again, so onBackPressed can use
                // its visibility to tell whether a first page has finished.
                loadingFrame.setVisibility(View.GONE);

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            /*
            s 为页面的title
             */
            }
        });
    }
    //--------生命流程--------

    /**
     * 数据保存
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // restoreState reads these same keys back when isBack() is true.
        outState.putString("url", url);
        outState.putInt("style", style);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Missing keys fall back to an empty url and style 0; a null bundle leaves both fields
            // unchanged.
            url = savedInstanceState.getString("url", "");
            style = savedInstanceState.getInt("style", 0);
        }
    }

    private void readIntentStyle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the extra is absent.
            style = bundle.getInt("style");
        }
    }

    //--------JsBridge Callback-------

    @Override
    public void openWebView(int style, String url) {
        // Both arguments are ignored; a request to open another page just closes this one.
        finish();
    }

    @Override
    public void onRefresh() {
        try {
            if (webView != null) {
                // Reloads whatever page the WebView shows now, not the start url; the spinner is
                // cleared in onPageFinished.
                SensorsDataAutoTrackHelper.loadUrl(webView, webView.getUrl());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void showMessage2(String message) {
    }

    @Override
    public void onUserInfoUpdated() {

    }

    @Override
    public void onDestroy() {
        //强制销毁WebView
        try {
            // The view is detached from its parent before being stopped and destroyed. The field
            // is then nulled so later lifecycle or refresh calls skip it, and super.onDestroy runs
            // in finally even if a step throws.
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
        } catch (Throwable ex) {
            ThrowableExtension.printStackTrace(ex);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRefreshRequested() {

        // RESULT_OK with no data; jumpToHomePage returns the same result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void jumpToHomePage() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void closeAdView(boolean isWatchedAd) {
        Intent data = new Intent();
        data.putExtra("isWatchedAd", isWatchedAd);
        // Sets result code 60000 with the isWatchedAd extra but leaves the activity open. A later
        // setResult before finishing replaces it.
        setResult(60000, data);

    }

    @Override
    public void goBackPage() {
        // When both flags are set, the second setResult replaces the first, so the caller receives
        // 80001. With neither set, finish returns whatever result was set last, or the default
        // cancel.
        if (needRefreshAccount) {
            Intent data = new Intent();
            data.putExtra("needRefresh", needRefreshAccount);
            setResult(80000, data);
        }
        if (needRefreshSafety) {
            Intent data = new Intent();
            data.putExtra("needRefresh", needRefreshSafety);
            setResult(80001, data);
        }
        finish();
    }

    @Override
    public void onBackFileSuccess() {
        needRefreshAccount = true;
    }

    @Override
    public void onReleaseSuccess() {
        needRefreshSafety = true;
    }

    @Override
    public void onLoginToken(String token) {
        Intent data = new Intent();
        data.putExtra("token", token);

        // The token travels back in the result Intent under the key token.
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    //---------web view----------

    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            // Forwards the lifecycle to the WebView so its own work resumes and pauses with the
            // activity.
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

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and closes the activity only at its start.
        // With workBack set, it closes only while the loading frame is visible, so once the first
        // page has finished, back at the start does nothing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (workBack) {
                if (loadingFrame.getVisibility() == View.VISIBLE) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }
}
