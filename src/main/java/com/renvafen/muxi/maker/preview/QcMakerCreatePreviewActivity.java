/*
 * Shows a chapter preview in an X5 WebView. onCreate picks a base URL by environment, appends
 * project, token and chapter query parameters, configures the WebView and loads the page. The
 * nested PreviewJsBridge is exposed to the page as org_box and hands it the token, ids and preview
 * data; its chrome client drives the progress bar and reports completion so the activity can clear
 * its loading status. A WebViewClient intercepts every navigation and keeps it on the preview
 * host. The WebView is resumed, paused and destroyed along with the activity.
 */
package com.renvafen.muxi.maker.preview;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.activity.BaseWebActivity;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.customview.LoadingX5WebView;
import com.renvafen.muxi.commonbase.utils.BinaryBuffer;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.FileUtils;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * @desc: 预览activity
 */

@Route(path = "/qc_maker/qingcheng/maker/create_area/pre")
public class QcMakerCreatePreviewActivity extends BaseWebActivity {

    @BindView(R.id.qc_maker_preview_web)
    LoadingX5WebView mQcMakerPreviewWeb;

    /**
     * Kept so the object registered with the WebView stays referenced by the activity for its
     * lifetime.
     */
    PreviewJsBridge jsBridge;
    /**
     * Starts as the environment's base page and becomes the full URL once detachView appends the
     * query string.
     */
    String previewUrl;

    @Autowired(name = "project_id")
    public String projectId;
    @Autowired(name = "CHAPTER_ID")
    public String chapterId;
    @Autowired(name = "s_id")
    public String sId;
    @Autowired(name = "select_index")
    public String selectIndex;
    @Autowired(name = "cmd_list")
    public CmdListBean cmdList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before detachView, which appends the query parameters to whatever base URL is
        // set here.
        resolvePreviewUrl(savedInstanceState);
        setContentView(R.layout.qc_maker_create_preview_activity);
        // Binding must precede detachView, which dereferences mQcMakerPreviewWeb immediately.
        ButterKnife.bind(this);
        detachView();

    }

    public void resolvePreviewUrl(Bundle bundle) {
        if (bundle != null) {
            previewUrl = bundle.getString("url", "");
        }
        // 0: production, 1: test, otherwise debug
        if (BaseApplication.getInstance().getEnvConfig().getEnvType() == 0) {
            // Only the production URL comes from the web config; the test and debug branches use
            // fixed addresses.
            previewUrl = BaseApplication.getInstance().getWebConfig().clientPreviewUrl;
        } else if (BaseApplication.getInstance().getEnvConfig().getEnvType() == 1) {
            previewUrl = "http://test.preview.example/engine/clientpreview.html";
        } else {
            previewUrl = "http://debug.preview.example/engine/clientpreview.html";
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", previewUrl);
    }

    private void detachView() {
        // Values are appended without encoding, and a null id is appended as the text null; for
        // example, projectId p1, token t and chapterId c2 give
        // base?project_id=p1&token=t&chapter_id=c2.
        previewUrl = previewUrl + "?project_id=" + projectId + "&token=" + user.token + "&chapter_id=" + chapterId;

        // Both values must be non-empty; if only one is set, neither is appended.
        if (!TextUtils.isEmpty(sId) && !TextUtils.isEmpty(selectIndex)) {
            previewUrl = previewUrl + "&s_id=" + sId
                    + "&select_index=" + selectIndex;
        }

        mQcMakerPreviewWeb.setBackgroundColor(getResources().getColor(R.color.ransparent));
        mQcMakerPreviewWeb.getSettings().setJavaScriptEnabled(true);
        mQcMakerPreviewWeb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mQcMakerPreviewWeb.getSettings().setMixedContentMode(0);
        }
        mQcMakerPreviewWeb.initWebView();
        // Marks the page as loading; the bridge's LoadListener later calls onStatus(false, "")
        // when progress reaches 100.
        onStatus(true, "");
        // Connectivity is checked once at setup, so the cache mode chosen here stays in force if
        // the network changes later.
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            mQcMakerPreviewWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mQcMakerPreviewWeb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mQcMakerPreviewWeb.getSettings().setDomStorageEnabled(true);
        mQcMakerPreviewWeb.getSettings().setDatabaseEnabled(true);
        mQcMakerPreviewWeb.getSettings().setAppCacheEnabled(true);
        String appCachePath = this.getFilesDir().getAbsolutePath() + "/webcache";
        mQcMakerPreviewWeb.getSettings().setAppCachePath(appCachePath);
        // The bridge holds the same user, ids and command list that the page later reads through
        // the org_box calls.
        jsBridge = new PreviewJsBridge(mQcMakerPreviewWeb, user, chapterId, projectId, new PreviewJsBridge.LoadListener() {
            @Override
            public void onLoaded() {
                onStatus(false, "");
            }
        }, cmdList);
        // A null title view still installs the chrome client, so progress and load completion are
        // handled, while onReceivedTitle returns early.
        jsBridge.setChromeClient(null);
        // Registered before loadUrl so that scripts in the first page load can already reach
        // org_box.
        mQcMakerPreviewWeb.addJavascriptInterface(jsBridge, "org_box");

        if (previewUrl != null && !"".equals(previewUrl)) {
            SensorsDataAutoTrackHelper.loadUrl(mQcMakerPreviewWeb, previewUrl);
        } else {
            SensorsDataAutoTrackHelper.loadUrl(mQcMakerPreviewWeb, previewUrl);
        }
        mQcMakerPreviewWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Hosts are compared without the query string, so any page on the preview server
                // is allowed.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(Uri.parse(previewUrl).getHost())) {
                    SensorsDataAutoTrackHelper.loadUrl(view, url);
                }
                // Returning true for every URL stops the WebView from navigating on its own, and a
                // URL on another host is simply dropped.
                return true;
            }
        });
    }

    @OnClick(R.id.qc_maker_preview_close)
    public void onvViewClicked() {
        finish();


    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mQcMakerPreviewWeb != null) {
            mQcMakerPreviewWeb.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Passing zero for both animations suppresses the transition animation when the activity
        // leaves the foreground.
        overridePendingTransition(0, 0);
        super.onPause();
        if (mQcMakerPreviewWeb != null) {
            mQcMakerPreviewWeb.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQcMakerPreviewWeb != null) {
            // Destroyed after super.onDestroy so the WebView releases its resources when the
            // activity goes away.
            mQcMakerPreviewWeb.destroy();
        }
        System.gc();
    }

    public static class PreviewJsBridge {
        private LoadingX5WebView webView;
        private User user;
        private String chapterId;
        private String projectId;
        private LoadListener listener;
        private String logTag = "JSInterface";
        public CmdListBean cmdList;

        public PreviewJsBridge(LoadingX5WebView webView, User user, String chapterId, String projectId, LoadListener loadListener, CmdListBean cmdList) {
            this.webView = webView;
            this.user = user;
            this.chapterId = chapterId;
            this.projectId = projectId;
            this.listener = loadListener;
            this.cmdList = cmdList;
        }

        /**
         * The title view is optional; every other callback works without it.
         */
        public void setChromeClient(final TextView tv_title) {
            WebChromeClient chrome =
                    new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            // On each completed load, the bar is hidden and the listener is
                            // notified, so onLoaded can fire once per page that finishes.
                            if (newProgress == 100) {
                                webView.progressBar.setVisibility(View.GONE);
                                if (listener != null) {
                                    listener.onLoaded();
                                }
                            } else {
                                webView.setVisibility(View.VISIBLE);
                                // The animated setProgress overload exists only from API 24, so
                                // older devices set the value directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    webView.progressBar.setProgress(newProgress, true);
                                } else {
                                    webView.progressBar.setProgress(newProgress);
                                }
                            }
                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            if (tv_title == null) {
                                return;
                            }
                            // Without a network, the title view shows the load-error string rather
                            // than the page's own title.
                            if (!NetworkStateUtils.isNetworkAvailable(view.getContext())) {
                                tv_title
                                        .setText(view.getContext().getResources().getString(R.string.load_err));
                            } else {
                                tv_title.setText(title);
                            }
                        }

                        @Override
                        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                            // Defers to the default alert handling.
                            return super.onJsAlert(webView, url, message, result);
                        }
                    };
            if (webView != null) {
                webView.setWebChromeClient(chrome);
            }
        }

        public interface LoadListener {
            void onLoaded();
        }

        /**
         * Called by page scripts as org_box.GetToken(); a null user throws inside the try, and the
         * page receives an empty string.
         */
        @JavascriptInterface
        public String GetToken() {
            try {
                return user.token;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return "";
        }

        @JavascriptInterface
        public String GetChapterId() {
            try {
                return chapterId;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return "";
        }

        @JavascriptInterface
        public String GetProjectId() {
            try {
                return projectId;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return "";
        }

        /**
         * Serves page requests from one of three sources, chosen by key: the in-memory chapter
         * commands, the works-info file on disk, or project data looked up by key. Any exception,
         * including a null key, yields an empty string.
         */
        @JavascriptInterface
        public String getPreviewData(String key) {
            try {
                LogUtils.debug(logTag, "get " + key);
                if (key.contains("chapter_")) {//章节
                    // Takes the text between the eight-character prefix and the last four
                    // characters, so chapter_42.json gives 42; the branch is taken whenever the
                    // key contains chapter_, wherever it appears.
                    String chapterId = key.substring(8, key.length() - 4);
                    // Only the chapter passed in through cmdList can be served; a request for any
                    // other chapter gets an empty string.
                    if (TextUtils.equals(chapterId, cmdList.chapterId)) {
                        ChapterCmdListBean chapterCmdListBean = new ChapterCmdListBean("");
                        chapterCmdListBean.setData(cmdList);
                        return new Gson().toJson(chapterCmdListBean);
                    }
                    return "";
                }

                if (TextUtils.equals(key, QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE)) {
                    // The file is looked up under the project's own folder, built from the base
                    // path, the project id and the key.
                    String path = QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH + projectId + "/" + key;
                    if (FileUtils.isFileExisting(path)) {
                        BinaryBuffer binaryBuffer = new BinaryBuffer(path);
                        String info = binaryBuffer.readString();
                        // The buffer is cleared once the string has been read, and the string is
                        // returned afterwards.
                        binaryBuffer.clear();
                        LogUtils.debug(logTag, "read data is [" + info + "}");
                        return info;
                    }
                    return "";
                }

                // Any other key falls through to the project data lookup, whose result is returned
                // as is.
                String data = QcMakerConstant.getProjectData(key);
                return data;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return "";
        }
    }

}
