/*
 * Hosts a transparent X5 web view that renders a live preview and drives it by running javascript:
 * URLs. init builds the view and a PreviewJsBridge exposed to the page as org_box, handing the
 * bridge the user, chapter id, project id and command list current at that moment, so those
 * setters belong before init. When the bridge reports the page loaded, the chapter is switched and
 * loadFinish is notified. changeChapter and changeSection keep this view's and the bridge's
 * command list in sync before calling page functions, and release destroys the web view and drops
 * the bridge and listener.
 */
package com.renvafen.muxi.maker.creatarea.intime;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.customview.LoadingX5WebView;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.commonbase.utils.StringUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.preview.QcMakerCreatePreviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;

import org.json.JSONObject;

/**
 * 实时预览webview的包装类
 *
 */
public final class RealTimePreView extends FrameLayout {
    /**
     * Null until init runs and again after release; setCmd skips it while it is null.
     */
    private QcMakerCreatePreviewActivity.PreviewJsBridge jsInterface;
    private LoadingX5WebView webview;
    private final String TAG = "RealTimePreView";
    /**
     * Empty until setPreViewUrl stores a non-empty URL; createWebView loads whatever is held here
     * when init runs.
     */
    private String preUrl = "";
    private String projectId = "";
    private String chapterId = "";
    private User user;
    private PreviewListeners.LoadFinishListener loadFinish;
    /**
     * Copied into the bridge by setCmd on every chapter or section change.
     */
    private CmdListBean cmdList;

    public final String getTAG() {
        return this.TAG;
    }

    public final QcMakerCreatePreviewActivity.PreviewJsBridge getMJsInterface() {
        return this.jsInterface;
    }

    public final void setMJsInterface(QcMakerCreatePreviewActivity.PreviewJsBridge previewJsBridge) {
        this.jsInterface = previewJsBridge;
    }

    public final LoadingX5WebView getWebview() {
        return this.webview;
    }

    public final void setWebview(LoadingX5WebView loadingX5WebView) {
        this.webview = loadingX5WebView;
    }

    public final String getPreUrl() {
        return this.preUrl;
    }

    public final void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public final String getProjectId() {
        return this.projectId;
    }

    public final void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public final User getUser() {
        return this.user;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final PreviewListeners.LoadFinishListener getLoadFinish() {
        return this.loadFinish;
    }

    public final void setLoadFinish(PreviewListeners.LoadFinishListener loadFinish) {
        this.loadFinish = loadFinish;
    }

    public final CmdListBean getCmdList() {
        return this.cmdList;
    }

    public final void setCmdList(CmdListBean cmdListBean) {
        this.cmdList = cmdListBean;
    }

    public RealTimePreView(Context context) {
        super(context);
    }

    public RealTimePreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealTimePreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call builds a new web view and adds it as another child without removing an earlier
     * one.
     */
    public final void init() {
        createWebView();
    }

    /**
     * 设置预览内容
     */
    public final void setPreViewUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        // An empty URL is ignored and the previous one stays.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        this.preUrl = url;
        // Before init the URL is only stored, and createWebView loads it later.
        LoadingX5WebView loadingX5WebView = this.webview;
        if (loadingX5WebView != null) {
            SensorsDataAutoTrackHelper.loadUrl(loadingX5WebView, this.preUrl);
        }
    }

    /**
     * Only the field is updated when the bridge does not exist yet or was released.
     */
    private final void setCmd(CmdListBean cmdListBean) {
        this.cmdList = cmdListBean;
        QcMakerCreatePreviewActivity.PreviewJsBridge previewJsBridge = this.jsInterface;
        if (previewJsBridge != null) {
            previewJsBridge.cmdList = this.cmdList;
        }
    }

    private final void createWebView() {
        this.webview = new LoadingX5WebView(getContext());
        LoadingX5WebView loadingX5WebView = this.webview;
        if (loadingX5WebView != null) {
            loadingX5WebView.setBackgroundColor(loadingX5WebView.getResources().getColor(R.color.ransparent));
            loadingX5WebView.getSettings().setJavaScriptEnabled(true);
            loadingX5WebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Mixed content mode is guarded because the platform setting exists from API 21 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loadingX5WebView.getSettings().setMixedContentMode(0);
            }
            loadingX5WebView.initWebView();
            // Online uses cache mode -1, the default; offline uses 1, load from cache else
            // network, so cached preview pages can still open.
            if (NetworkStateUtils.isNetworkAvailable(loadingX5WebView.getContext())) {
                Intrinsics.checkExpressionValueIsNotNull(loadingX5WebView.getSettings(), "settings");
                loadingX5WebView.getSettings().setCacheMode(-1);
            } else {
                Intrinsics.checkExpressionValueIsNotNull(loadingX5WebView.getSettings(), "settings");
                loadingX5WebView.getSettings().setCacheMode(1);
            }
            Intrinsics.checkExpressionValueIsNotNull(loadingX5WebView.getSettings(), "settings");
            loadingX5WebView.getSettings().setDomStorageEnabled(true);
            Intrinsics.checkExpressionValueIsNotNull(loadingX5WebView.getSettings(), "settings");
            loadingX5WebView.getSettings().setDatabaseEnabled(true);
            loadingX5WebView.getSettings().setAppCacheEnabled(true);
            Intrinsics.checkExpressionValueIsNotNull(loadingX5WebView.getContext(), "context");
            File filesDir = loadingX5WebView.getContext().getFilesDir();
            Intrinsics.checkExpressionValueIsNotNull(filesDir, "context.filesDir");
            // Application cache goes in a webcache folder under the app's private files directory.
            String str = filesDir.getAbsolutePath() + "/webcache";
            loadingX5WebView.getSettings().setAppCachePath(str);
            // The bridge receives these field values now; setting user, chapter or project
            // afterwards does not replace what it was given, though chapterId is re-read by each
            // page call below.
            this.jsInterface = new QcMakerCreatePreviewActivity.PreviewJsBridge(this.webview, this.user, this.chapterId, this.projectId,
                    new QcMakerCreatePreviewActivity.PreviewJsBridge.LoadListener() {
                @Override
                public void onLoaded() {
                    // On page load the stored command list is re-sent through changeChapter, so
                    // the previewChangeChapter call is issued before onLoadFinish runs.
                    RealTimePreView.this.changeChapter(RealTimePreView.this.getCmdList());
                    PreviewListeners.LoadFinishListener loadFinish = RealTimePreView.this.getLoadFinish();
                    if (loadFinish != null) {
                        loadFinish.onLoadFinish();
                    }
                }
            }, this.cmdList);
            QcMakerCreatePreviewActivity.PreviewJsBridge previewJsBridge = this.jsInterface;
            if (previewJsBridge != null) {
                previewJsBridge.setChromeClient(null);
            }
            // The page reaches the bridge through the global name org_box.
            loadingX5WebView.addJavascriptInterface(this.jsInterface, "org_box");
            if (TextUtils.isEmpty(this.preUrl)) {
                SensorsDataAutoTrackHelper.loadUrl(loadingX5WebView, this.preUrl);
            } else {
                SensorsDataAutoTrackHelper.loadUrl(loadingX5WebView, this.preUrl);
            }
            // Navigations started from the page go through UrlOverrideWebViewClient, which loads
            // only URLs with the same scheme and host.
            loadingX5WebView.setWebViewClient(new UrlOverrideWebViewClient());
        }
        addView(this.webview);
    }

    /**
     * With chapterId 12 this runs javascript:previewChangeChapter("12"); the id is put between
     * double quotes as is.
     */
    public final void changeChapter(CmdListBean cmdListBean) {
        setCmd(cmdListBean);
        LoadingX5WebView loadingX5WebView = this.webview;
        if (loadingX5WebView != null) {
            LogUtils.log(this.TAG, "javascript:previewChangeChapter(\"" + this.chapterId + "\")");
            SensorsDataAutoTrackHelper.loadUrl(loadingX5WebView, "javascript:previewChangeChapter(\"" + this.chapterId + "\")");
        }
    }

    public final void changeSection(String sid, String iId, CmdListBean cmdListBean, boolean isOtherView) {
        try {
            Intrinsics.checkParameterIsNotNull(sid, "sid");
            Intrinsics.checkParameterIsNotNull(iId, "iId");
            setCmd(cmdListBean);
            // For sid s1, iId i2, chapterId 7 and isOtherView true this gives a payload like
            // {"chapter_id":"7","s_id":"s1","i_id":"i2","isOtherView":"2"}; false sends "1". The
            // object is passed unquoted as a JavaScript literal.
            String data = new JSONObject().put("chapter_id", this.chapterId).put("s_id", sid).put("i_id", iId).put("isOtherView", isOtherView ? "2" : "1").toString();
            Intrinsics.checkExpressionValueIsNotNull(data, "data.toString()");
            LoadingX5WebView loadingX5WebView = this.webview;
            if (loadingX5WebView != null) {
                LogUtils.log(this.TAG, "javascript:previewChangeSId(" + data + ")");
                SensorsDataAutoTrackHelper.loadUrl(loadingX5WebView, "javascript:previewChangeSId(" + data + ")");
            }
        } catch (Throwable throwable) {
            // JSONException from put is a checked exception, so it and anything else caught here
            // is rethrown as is through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Cleans up and destroys the web view, then clears the bridge and listener, so setCmd stops
     * updating the bridge and a later load callback finds no listener to notify.
     */
    public final void release() {
        LoadingX5WebView loadingX5WebView = this.webview;
        if (loadingX5WebView != null) {
            loadingX5WebView.cleanUp();
            loadingX5WebView.destroy();
            System.gc();
        }
        this.jsInterface = null;
        this.loadFinish = null;
    }

    /**
     * 原样抛出受检异常（如JSONException），无需在方法签名中声明
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(t), though no value is
        // ever returned.
        throw (T) thrown;
    }
}
