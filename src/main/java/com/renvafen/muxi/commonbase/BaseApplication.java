/*
 * Sets up process-wide state at startup and hands it out through static and instance getters.
 * onCreate stores the singleton, reads app info, builds the URL config, loads the saved user,
 * registers itself for activity callbacks, and then registers route tables before starting
 * ARouter. Only the lifecycle callbacks add to or remove from the activity list; exitApp,
 * getActivity and finishActivity read it. One McToolEventBean exists per application and all four
 * of its getters return that same object, so writes made through setLastActiveTime are visible
 * through each of them.
 */
package com.renvafen.muxi.commonbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.MiniTutorialCompentBean;
import com.renvafen.muxi.commonbase.sensors.data.McToolEventBean;
import com.renvafen.muxi.commonbase.utils.AppUtils;
import com.renvafen.muxi.commonbase.utils.EnvConfigLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用：持有唯一的 WebConfig、User 和统计数据，登记打开的页面
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Bundle key under which saveInstanceState writes the user as JSON and restoreInstanceState
     * reads it back.
     */
    private static final String USER_KEY = "base_application_user";
    /** arouter-api 自带的路由表及 arouter-compiler 生成的路由表（模块名 app） */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"};

    /**
     * Set in onCreate and null before then, so static getters called earlier return null.
     */
    private static BaseApplication instance;
    private static AppUtils.AppInfo appInfo;

    private WebConfig webConfig;
    public User user;
    private final McToolEventBean mcToolEventBean = new McToolEventBean();
    private final EnvConfigLoader envConfig = new EnvConfigLoader();
    /**
     * Activities in creation order; each entry stays from onActivityCreated until
     * onActivityDestroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    public final AppFlavor appFlavor = AppFlavor.PRIMARY;
    public List<MiniTutorialCompentBean> miniTutorialList;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because User reads its preferences through getContext, which returns this
        // field.
        instance = this;
        appInfo = AppUtils.getAppInfo(this);
        webConfig = new WebConfig(this);
        user = new User();
        user.readLodalUserInfo();
        registerActivityLifecycleCallbacks(this);
        // The tables are registered before ARouter.init so they are already in place when init
        // runs.
        registerRoutes();
        ARouter.init(this);
    }

    /**
     * 登记路由表（编译期插件在设备上所做的事）
     */
    private static void registerRoutes() {
        try {
            // register is not public, so it is looked up by reflection and opened with
            // setAccessible; any exception other than a missing class ends the whole loop in the
            // outer catch.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                try {
                    // Loading the class first singles out a missing table, so only that table is
                    // skipped and the others still register.
                    Class.forName(table);
                    register.invoke(null, table);
                } catch (ClassNotFoundException noRoutes) {
                    // 没有页面声明路由时不生成该表
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getMainApplication() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static AppUtils.AppInfo getAppInfo() {
        return appInfo;
    }

    public WebConfig getWebConfig() {
        return webConfig;
    }

    public WebConfig getConfig() {
        return webConfig;
    }

    public WebConfig getUrlConfig() {
        return webConfig;
    }

    public User getUserInfo() {
        return user;
    }

    public EnvConfigLoader getEnvConfig() {
        return envConfig;
    }

    public McToolEventBean getIdleState() {
        return mcToolEventBean;
    }

    public McToolEventBean getMakerSession() {
        return mcToolEventBean;
    }

    public McToolEventBean getMakerInfo() {
        return mcToolEventBean;
    }

    public McToolEventBean getProjectCache() {
        return mcToolEventBean;
    }

    public void setLastActiveTime(int lastActiveTime) {
        mcToolEventBean.lastActiveTime = lastActiveTime;
    }

    public void saveInstanceState(Bundle outState) {
        // Gson writes every serialisable field of user, including the token and the login flag.
        outState.putString(USER_KEY, new Gson().toJson(user));
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        String json = savedInstanceState.getString(USER_KEY);
        // With no saved entry, the current user object is kept.
        if (json != null) {
            user = new Gson().fromJson(json, User.class);
        }
    }

    /**
     * 关闭所有页面退出应用
     */
    public void exitApp() {
        // Loops over a copy, since onActivityDestroyed removes entries from the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 取得某一类正在运行的页面
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches the exact class only, so a subclass does not count; the first match in
            // creation order wins, and null means none is open.
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭某一类页面
     */
    public void finishActivity(Class<?> cls) {
        // Only the first matching activity is finished; other instances of the same class stay
        // open.
        Activity activity = getActivity(cls);
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * 渠道包类型，决定分享到的小程序
     */
    public enum AppFlavor {
        PRIMARY, SECONDARY;

        public boolean isPrimary() {
            return this == PRIMARY;
        }

        public boolean isSecondary() {
            return this == SECONDARY;
        }
    }
}
