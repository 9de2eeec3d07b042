/*
 * Shows the home or tutorial web page in an in-app WebView. initView turns on JavaScript and
 * exposes a JsBridge to page scripts under the name muxi. It then attaches a presenter and asks it
 * for the first-page config. The presenter answers through onData, which picks the URL, and
 * onDestroyView detaches the presenter.
 */
package com.renvafen.muxi.main.first.webshow;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.MainFirstData;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.first.webshow.network.FirstShowPresenter;
import com.renvafen.muxi.main.first.webshow.network.WebShowService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

/**
 * 首页（index 0）与教程页（index 2）的网页，地址取自首页配置
 */
public class FirstShowWebFragment extends BaseFragment implements WebShowService {
    public WebView webView;
    private FirstShowPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first_show_web;
    }

    @Override
    protected void initView(View view) {
        webView = (WebView) view.findViewById(R.id.first_show_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is added before any URL loads, so it is present when the first page runs its
        // scripts.
        webView.addJavascriptInterface(new JsBridge(getActivity(), webView), "muxi");
        presenter = new FirstShowPresenter();
        presenter.attachView(this);
        presenter.loadFirstData();
    }

    /**
     * 显示全部作品页
     */
    public void loadTotalWorks(String url) {
        SensorsDataAutoTrackHelper.loadUrl(webView, url);
    }

    @Override
    public void onData(Loggable data) {
        MainFirstData firstData = (MainFirstData) data;
        // The Loggable is cast to MainFirstData. Index 2 loads tutorialUrl and any other index
        // loads homeUrl.
        SensorsDataAutoTrackHelper.loadUrl(webView, getIndex2() == 2 ? firstData.tutorialUrl : firstData.homeUrl);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void handleEventData(String data) {
    }

    @Override
    public void onDestroyView() {
        // Detached before super.onDestroyView, so the presenter no longer reaches a view that is
        // being torn down.
        presenter.detachView();
        super.onDestroyView();
    }
}
