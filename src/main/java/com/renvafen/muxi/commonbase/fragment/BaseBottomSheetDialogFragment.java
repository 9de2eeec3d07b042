/*
 * Base bottom sheet dialog that inflates a subclass layout, copies the user and web config from a
 * hosting BaseActivity, and can forward routed EventBus messages to the subclass. In onCreate it
 * restores the route path and index, pulls the config, then registers with EventBus if
 * needsEventBus allows it. onCreateView inflates getLayoutId and hands the view to initView.
 * onMessageEvent passes only messages whose path equals routePath on to handleEventData, and
 * onDestroyView unregisters.
 */
package com.renvafen.muxi.commonbase.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvafen.muxi.commonbase.MessageEvent;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private String routePath;
    private String routePathKey = "arouterPath";
    private String indexKey = "index_key";
    protected View contentView;

    public User user;
    public WebConfig webConfig;

    private int index;
    public boolean enabled = true;

    /**
     * Returns this so that calls can be chained onto the new instance.
     */
    public BaseBottomSheetDialogFragment setRoutePath(String routePath) {
        this.routePath = routePath;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the keys are missing, index falls back to -1 and routePath to the empty string, and
        // an empty route path stops every event at the check below.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(indexKey, -1);
            routePath = savedInstanceState.getString(routePathKey, "");
        }
        initWebConfig();

        initUser();

        registerEventBus();
    }

    private void initWebConfig() {
        // If the host is not a BaseActivity, webConfig stays unset and only an error is logged.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            webConfig = baseActivity.webConfig;
        } else {
            LogUtils.error("BaseFragment", "BaseActivity error");
        }
    }

    private void initUser() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            user = baseActivity.user;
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
    }

    protected void registerEventBus() {
        if (needsEventBus()) {
            // Register only after the config and user are set, so event handlers can read them.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 子类重写这个方法，来决定Fragment要使用哪个布局
     */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the caller attaches the returned view.
        View view = inflater.inflate(getLayoutId(), container, false);
        if (view != null) {
            contentView = view;
            initView(contentView);
        }
        return view;
    }

    protected abstract void initView(View view);

    public abstract void handleEventData(String data);

    /**
     * 接收路由消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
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
        // Uses the same check as registration, so unregister only runs for subclasses that
        // registered.
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否需要监听事件,默认关闭
     */
    public boolean needsEventBus() {
        // Off by default; subclasses return true to opt in.
        return false;
    }
}
