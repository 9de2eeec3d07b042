/*
 * Lazily loads a ViewPager page: the subclass's loadData runs only once the content view exists
 * and the page has been marked visible to the user, and then only once per instance. Both
 * onCreateView and setUserVisibleHint funnel into loadDataIfReady, so the order in which the two
 * arrive does not matter. The class also keeps the page index and route path across saved state,
 * reads user info and web config from the application in onCreate, passes only EventBus messages
 * whose path matches routePath to the subclass, and reports lifecycle and visibility changes to
 * Sensors analytics.
 */
package com.renvafen.muxi.commonbase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.MessageEvent;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.view.LoadingDialog;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 针对 ViewPager 的懒加载 Fragment
 */
public abstract class BaseViewPagerFragment extends Fragment {

    protected String logTag = "BaseViewPagerFragment";
    public User user;
    public WebConfig webConfig;
    LoadingDialog loadingDialog;
    protected View rootView;
    protected int pageIndex;
    private String routePathKey = "arouterPath";
    private String indexKey = "index_key";
    /**
     * 用于匹配事件的路由路径
     */
    private String routePath;
    /**
     * 数据是否已加载过
     */
    public boolean dataLoaded;
    /**
     * Set once the content view has been built; nothing in this class clears it or dataLoaded, so
     * a recreated view does not trigger a second load.
     */
    public boolean viewCreated;
    protected boolean userVisible;

    /**
     * Chainable setter, so a pager adapter can configure the page in the same expression that
     * creates it.
     */
    public BaseViewPagerFragment setPageInfo(int pageIndex, String logTag) {
        this.pageIndex = pageIndex;
        this.logTag = logTag;
        return this;
    }

    public BaseViewPagerFragment setRoutePath(String routePath) {
        this.routePath = routePath;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState stored; missing keys fall back to index -1 and an
        // empty route path, and an empty path makes onMessageEvent drop every message.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt(indexKey, -1);
            routePath = savedInstanceState.getString(routePathKey, "");
        }

        loadUserInfo();
        registerEventBus();
    }

    private void loadUserInfo() {
        user = BaseApplication.getInstance().getUserInfo();
        webConfig = BaseApplication.getInstance().getWebConfig();
    }

    /**
     * 默认不使用，子类按需重写.be default false
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * register eventbus ,if {@link #isEventBusEnabled()} is open
     */
    protected void registerEventBus() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.log(logTag, "onSaveInstanceState");
        outState.putString(routePathKey, routePath);
        outState.putInt(indexKey, pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Returns early unless the subclass opted in, all events are dropped while routePath is
        // empty, and otherwise only an exact path match reaches onMessageReceived with the event's
        // message.
        if (!isEventBusEnabled()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(routePath)) {
            return;
        }
        if (TextUtils.equals(event.getPath(), routePath)) {
            onMessageReceived(event.getMessage());
        }
    }

    public abstract void onMessageReceived(String event);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // onDestroyView unregisters while onCreate does not run again for a view rebuilt on the
        // same instance, so registration is restored here to keep events flowing to a recreated
        // view.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            registerEventBus();
        }
        rootView = createContentView(inflater);
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // 视图已有父布局时，先解除原有的绑定
            if (parent != null) {
                // Removes every child of the old parent in one call, which frees the cached view
                // to be returned and attached again.
                parent.removeAllViewsInLayout();
            }
            viewCreated = true;
            // If the visibility hint already arrived, for example setUserVisibleHint(true) before
            // the view existed, the deferred load happens now.
            loadDataIfReady();
        }
        return rootView;
    }


    protected abstract View createContentView(LayoutInflater inflater);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onStatus(boolean show, String msg) {
        // The dialog is created on first use with the current context and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showLoading(show, msg);
    }


    /**
     * UI的提示
     */
    public void showMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After super has stored the hint, getUserVisibleHint reflects isVisibleToUser, and
        // userVisible mirrors it for loadDataIfReady.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisibleToUser();
        } else {
            userVisible = false;
            onHiddenFromUser();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected void onVisibleToUser() {
        loadDataIfReady();
    }

    protected void onHiddenFromUser() {
    }

    protected void loadDataIfReady() {
        // With viewCreated true, userVisible false and dataLoaded false, this returns; a later
        // setUserVisibleHint(true) makes all three checks pass.
        if (!viewCreated || !userVisible || dataLoaded) {
            return;
        }
        // The flag is set before loadData runs, so a visibility change arriving during loading
        // cannot start a second load.
        dataLoaded = true;
        loadData();
    }

    /**
     * 在ViewPager 子类写业务逻辑的地方
     */
    protected abstract void loadData();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to Sensors analytics, as the other overrides below do for
        // resume and view creation.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
