/*
 * Hosts an H5 login page in an X5 WebView and returns the page's outcome to the calling activity
 * through setResult. onCreate chooses the window mode and title bar from an integer style, picks
 * the page address from the environment type, configures the WebView and exposes a JsBridge whose
 * callbacks come back to this activity. Those callbacks either close the screen or set result
 * codes and extras (a token, an ad-watched flag, refresh flags). The loading overlay stays up
 * until the first page finishes, and back handling depends on that overlay and on isWorkBack.
 */
package com.renvafen.muxi.login;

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
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.customview.LoadingX5WebView;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.commonbase.webview.SameHostLinks;
import com.renvafen.muxi.login.util.JsBridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 加载H5登录页的WebView页面，参数style决定是否全屏以及是否显示标题栏。
 */
@Route(path = "/login/web/login")
public class WebMianActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, JsBridge.JsBridgeCallback
{

    /**
     * Public and set to null in onDestroy after teardown, so onRefresh, onResume and onPause check
     * for null before using it.
     */
    public LoadingX5WebView webView;
    JsBridge presenter;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private ImageView backView;
    private LottieAnimationView loadingView;
    private FrameLayout loadingLayout;
    String url = "https://app.example/?v=" + System.currentTimeMillis() + "#/login";
    int style;

    /**
     * Filled by ARouter from the extra named isWorkBack when injection runs, and stays false
     * otherwise. When true, back with no WebView history only closes the screen while the loading
     * overlay is still showing.
     */
    @Autowired(name = "isWorkBack")
    Boolean isWorkBack = false;


    /**
     * Set by the onBackFileSuccess and onReleaseSuccess callbacks and read only in goBackPage,
     * which turns each one into its own result code.
     */
    private boolean needRefreshFirst = false;
    private boolean needRefreshSecond = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before super.onCreate and setContentView, so style is
        // settled here first, from the saved Bundle when isBack() is true and from the launch
        // extras otherwise.
        if (isBack()) {

            restoreState(savedInstanceState);

        } else
            readStyleFromIntent();

        // Only style 2 changes the window, removing the title and going fullscreen. Style 1 falls
        // through with no window change and only affects the title bar below.
        switch (style) {
            case 1:

                break;
            case 2:
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_first_show_fragment);

        loadingLayout = findViewById(R.id.muxi_common_loading_framelayout);
        loadingView = findViewById(R.id.muxi_common_loading_lav);
        titleLayout = findViewById(R.id.common_title_rl);
        backView = findViewById(R.id.common_back_iv);
        titleView = findViewById(R.id.common_title_tv);
        titleView.setVisibility(View.GONE);
        // Styles 1 and 5 show the title row; for any other style the row keeps whatever visibility
        // the layout gives it.
        if (style == 5 || style == 1) {
            titleLayout.setVisibility(View.VISIBLE);
        }


        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        /**
         * 状态栏设为白色
         */
        setStatusBarColor(Color.WHITE);


        refreshLayout = findViewById(R.id.refresh_web);
        refreshLayout.setOnRefreshListener(this);


        /**
         * 按接口环境选择登录页地址：
         *  0: 正式服
         *  2: debug服
         *  其他: 测试服
         */
        if (BaseApplication.getInstance().getEnvConfig().getEnvType() == 0) {
            url = "https://app.example/?v=" + System.currentTimeMillis() + "#/login";
        } else if (BaseApplication.getInstance().getEnvConfig().getEnvType() == 2) {
            url = "https://debug-app.example/?v=" + System.currentTimeMillis() + "#/login";
        } else {
            url = "https://test-app.example/?v=" + System.currentTimeMillis() + "#/login";
        }

        webView = findViewById(R.id.web_view);
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);//允许混合内容
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            webSettings.setCacheMode(2);//不使用缓存
        } else {
            webSettings.setCacheMode(1);//如果没有网络，优先从本地加载
        }
        webSettings.setDomStorageEnabled(true);//support localstore
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        String dir = this.getFilesDir().getAbsolutePath() + "/webcache";
        webSettings.setAppCachePath(dir);

        // The bridge is exposed to page script under the name muxi; its callbacks to this activity
        // drive every result and close path below.
        presenter = new JsBridge(WebMianActivity.this, webView);
        presenter.setCallback(this);
        webView.addJavascriptInterface(presenter, "muxi");

        if (!TextUtils.isEmpty(url)) {
            SensorsDataAutoTrackHelper.loadUrl(webView, url);
        }

        webView.setInitialScale(100);


        webView.setWebViewClient(new WebViewClient()
        {

            /**
             * 本站链接在当前WebView内打开，其它主机的交给浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // The parameter url shadows the field, so the field is reached through
                // WebMianActivity.this to give SameHostLinks the login page address as the
                // reference host.
                return SameHostLinks.load(WebMianActivity.this, view, url, WebMianActivity.this.url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                try {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Hiding the overlay here is what onBackPressed later tests, so once any page
                // finishes, isWorkBack screens no longer close on back.
                if (loadingView.isAnimating()) {
                    loadingView.cancelAnimation();
                }

                loadingLayout.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView webView, int i)
            {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
            }
        });
    }


    public void restoreState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null) {
            // Missing keys fall back to an empty url and style 0, and style 0 takes neither the
            // fullscreen nor the title bar branch.
            url = savedInstanceState.getString("url", "");
            style = savedInstanceState.getInt("style", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putString("url", url);
        outState.putInt("style", style);

    }

    private void readStyleFromIntent()
    {
        Intent intent = getIntent();
        Bundle arguments = intent.getExtras();
        if (arguments != null) {

            // Bundle.getInt returns 0 when style is absent, giving the same default layout as a
            // restore with no saved style.
            style = arguments.getInt("style");
        }
    }


    @Override
    public void openWebView(int openType, String url)
    {
        // Both arguments are ignored; any request from the page to open a web view simply closes
        // this screen.
        finish();
    }


    /**
     * 下拉刷新时重新加载当前页面
     */
    @Override
    public void onRefresh()
    {
        try {
            if (webView != null) {
                // Reloads whatever address the WebView currently shows rather than the field url.
                // onPageFinished then clears the spinner.
                SensorsDataAutoTrackHelper.loadUrl(webView, webView.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy()
    {

        try {
            if (webView != null) {
                // The view is detached from its parent before being stopped and destroyed. If it
                // has no parent, the cast or removeView throws, the Throwable is caught, and the
                // finally block still runs super.onDestroy.
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            super.onDestroy();
        }

    }

    @Override
    public void finish()
    {

        super.finish();
    }




    /**
     * The page asking for a refresh is handled by closing the screen, not by reloading.
     */
    @Override
    public void onRefreshRequested()
    {
        finish();
    }

    @Override
    public void jumpToHomePage()
    {

        // Returns RESULT_OK with no data, unlike onLoginToken, which returns RESULT_OK with the
        // token extra.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 关闭广告，回传是否看完广告
     *
     * @param isWatched 是否看完广告
     */

    @Override
    public void closeAdView(boolean isWatched)
    {
        Intent intent = new Intent();
        intent.putExtra("isWatchedAd", isWatched);
        // Only records the result and leaves the screen open; a later setResult call such as
        // goBackPage or onLoginToken replaces it.
        setResult(60000, intent);


    }

    @Override
    public void goBackPage()
    {
        // setResult keeps only the last call, so when both flags are true the caller gets 80001
        // with needRefresh true and the 80000 result is lost. With neither flag set, the result
        // stays as earlier callbacks left it.
        if (needRefreshFirst) {
            Intent intent = new Intent();
            intent.putExtra("needRefresh", needRefreshFirst);
            setResult(80000, intent);
        }

        if (needRefreshSecond) {
            Intent intent = new Intent();
            intent.putExtra("needRefresh", needRefreshSecond);
            setResult(80001, intent);
        }

        finish();
    }

    @Override
    public void onBackFileSuccess()
    {
        needRefreshFirst = true;
    }

    @Override
    public void onReleaseSuccess()
    {
        needRefreshSecond = true;
    }

    /**
     * H5登录成功
     */
    @Override
    public void onLoginToken(String token)
    {
        Intent intent = new Intent();
        intent.putExtra("token", token);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onUserInfoUpdated()
    {
        // Result code 1 is recorded without finishing and is overwritten by any later setResult
        // before the screen closes.
        setResult(1);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }

    }


    @Override
    protected void onPause()
    {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed()
    {
        // Navigation history inside the WebView is unwound first. For example, with isWorkBack
        // true, no history and the overlay already hidden after a page finished, back does nothing
        // at all.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (isWorkBack) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showMessage2(String fromPop)
    {


    }

}
