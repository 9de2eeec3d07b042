/*
 * Activity that shows a page in a loading web view, reading the target url and an optional title
 * from intent extras before building the layout. onCreate binds the views, applies the title, sets
 * no-cache narrow-column settings and starts the load. It then installs clients that keep link
 * navigation inside the view and drive the view's progress bar.
 */
package com.renvafen.muxi.login.webview;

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

import com.renvafen.muxi.commonbase.activity.BaseWebActivity;
import com.renvafen.muxi.commonbase.customview.LoadingWebView;
import com.renvafen.muxi.login.R;

public class ServiceWeb extends BaseWebActivity {

  LoadingWebView webView;

  TextView titleView;
  /**
   * 要访问的网页链接
   **/
  String url = "";
  String title = "";

  final void onBackClick(View view) {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Extras must be read before the title check below; with no extras, url and title stay empty
    // and nothing is loaded.
    parseIntentExtras();
    setContentView(R.layout.activity_serviceweb);
    ButterKnife.bind(this);
    titleView = (TextView) findViewById(R.id.common_title_tv);
    webView = (LoadingWebView) findViewById(R.id.web_view);
    findViewById(R.id.common_back_iv).setOnClickListener(new BackClickListener(this));
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }
    // 4、保存WebSettings设置对象
    WebSettings webSettings = webView.getSettings();
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    // 5、加载h5链接
    if (!TextUtils.isEmpty(url)) {
      // A missing url extra makes getString return null, and TextUtils.isEmpty treats null as
      // empty, so no load is attempted.
      webView.loadUrl(url);
    }
    webView.setInitialScale(100);
    webView.initWebView();
    // 6、设置WebViewClient提供处理多种通知&请求事件的方法
    // shouldOverrideUrlLoading:链接在当前webview中打开
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps each clicked link inside this web view.
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }
    });
    // 7、设置WebChromeClient类
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webView == null) {
          return;
        }
        // At 100 the bar is hidden; any lower value updates it, animated on API 24 and above where
        // the two-argument setProgress exists.
        if (newProgress == 100) {
          webView.progressBar.setVisibility(View.GONE);
        } else {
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
      }
    });
  }

  private void parseIntentExtras() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      url = bundle.getString("url");
      // The title falls back to an empty string when its key is absent, but url has no fallback
      // and may become null.
      title = bundle.getString("title", "");
    }
  }
}
