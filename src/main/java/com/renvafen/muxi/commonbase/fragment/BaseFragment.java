/*
 * A base fragment that inflates a subclass layout and fills `user` and `webConfig` from the
 * application when the host is a BaseActivity. It can also receive EventBus messages filtered by a
 * route path. Subclasses choose whether to listen by overriding needsEventBus; registration is
 * made in onCreate and onCreateView and removed in onDestroyView. The index and route path are
 * kept across recreation through the saved-state bundle, alongside the application's own saved
 * state. Lifecycle callbacks are also forwarded to an analytics helper.
 */
package com.renvafen.muxi.commonbase.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.MessageEvent;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.view.LoadingDialog;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    /**
     * Address compared with each MessageEvent's path; while it is null or empty, no event reaches
     * handleEventData.
     */
    private String routePath;
    private String routePathKey = "arouterPath";
    private String indexKey = "index_key";
    protected View contentView;
    LoadingDialog loadingDialog;
    public User user;

    public WebConfig webConfig;

    /**
     * Restored as -1 when the saved bundle lacks the index key.
     */
    private int index;
    public boolean enabled = true;

    public BaseFragment setRoutePath(String routePath) {
        this.routePath = routePath;
        return this;
    }

    public int getIndex2() {
        return index;
    }

    public BaseFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.debug("aaa", "666");

        // Only present on recreation; the route path falls back to an empty string, which disables
        // event handling until setRoutePath is called again.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(indexKey, -1);
            routePath = savedInstanceState.getString(routePathKey, "");
            LogUtils.debug("aaa", "777");
            BaseApplication baseApplication = (BaseApplication) getActivity().getApplication();
            // Application state is restored before initWebConfig and initUser read from the same
            // application object.
            baseApplication.restoreInstanceState(savedInstanceState);
        }
        initWebConfig();

        LogUtils.debug("aaa", "888");
        initUser();

        registerEventBus();
    }

    private void initWebConfig() {
        // When the host is not a BaseActivity, webConfig stays null and only an error is logged;
        // initUser treats `user` the same way.
        if (getActivity() instanceof BaseActivity) {
            BaseApplication baseActivity = (BaseApplication) getActivity().getApplication();
            webConfig = baseActivity.getWebConfig();
        } else {
            LogUtils.error("BaseFragment", "BaseActivity error");
        }
    }

    private void initUser() {
        if (getActivity() instanceof BaseActivity) {
            BaseApplication baseActivity = (BaseApplication) getActivity().getApplication();
            user = baseActivity.getUserInfo();
        } else {
            LogUtils.error("BaseFragment", "BaseActivity error");
        }
    }

    /**
     * 保存状态 index_key
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(indexKey, index);
        outState.putString(routePathKey, routePath);

        // The application writes its own state into the same bundle that onCreate later hands to
        // restoreInstanceState.
        BaseApplication baseActivity = (BaseApplication) getActivity().getApplication();
        baseActivity.saveInstanceState(outState);
    }

    protected void registerEventBus() {
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 子类重写这个方法，来决定Fragment要使用哪个布局
     */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView unregisters while the fragment instance can survive, and onCreate does not
        // run again, so listening resumes here. The isRegistered check avoids registering a second
        // time right after onCreate.
        if (needsEventBus() && !EventBus.getDefault().isRegistered(this)) {
            registerEventBus();
        }
        // The view is not attached to the container here, and initView runs only when inflation
        // gives a view.
        View view = inflater.inflate(getLayoutId(), container, false);
        if (view != null) {
            contentView = view;
            initView(contentView);
        }
        return view;
    }

    /**
     * 显示加载框
     */
    public void onStatus(final boolean status, final String message) {
        // Calls made while detached from an activity are dropped without showing anything.
        if (getActivity() == null) {
            return;
        }
        // Callers may be on any thread; the dialog is created once on the UI thread and reused for
        // later calls.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(BaseFragment.this.getContext());
                }
                loadingDialog.showLoading(status, message);
            }
        });
    }

    protected abstract void initView(View view);

    public abstract void handleEventData(String data);

    /**
     * 接收路由消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Guards against delivery when a subclass does not listen.
        if (!needsEventBus()) {
            return;
        }
        if (messageEvent == null) {
            return;
        }
        /**
         * 路径
         */
        if (TextUtils.isEmpty(routePath)) {
            return;
        }
        /**
         * 一旦发送的消息的路由地址和订阅者的路由地址匹配成功，才进入处理流程
         */
        if (TextUtils.equals(messageEvent.getPath(), routePath)) {
            handleEventData(messageEvent.getData());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (needsEventBus()) {
            // Pairs with the registration in onCreateView, so events stop while no view exists.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否需要监听事件,默认关闭
     */
    public boolean needsEventBus() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each instrumented callback calls super first, then reports the same state to the
        // analytics helper.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
