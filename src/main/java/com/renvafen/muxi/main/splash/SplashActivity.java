/*
 * Runs the launch screen. It drops a duplicate launcher start, asks for storage permissions, and
 * once all of them are held it loads the environment config and the locally saved user on a
 * background thread, then routes to the main screen. Permission results arrive through
 * EasyPermissions in onPermissionsGranted and onPermissionsDenied. A permanent denial sends the
 * user to system settings, and onActivityResult checks again when the user returns. Every path
 * forward goes through detachView, and the splash finishes itself 200 ms after the main route is
 * found.
 */
package com.renvafen.muxi.main.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.permission.PermissionCallbacks;
import com.renvafen.muxi.commonbase.permission.PermissionHelper;
import com.renvafen.muxi.commonbase.router.RouterCallback;
import com.renvafen.muxi.commonbase.router.RouterHelper;
import com.renvafen.muxi.commonbase.utils.PermissionConstants;
import com.renvafen.muxi.main.R;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页
 *
 */
@Route(path = "/main/qingcheng/splash")
public class SplashActivity extends BaseActivity implements PermissionCallbacks {


    @Autowired
    public String extraType;
    @Autowired
    public String extraName;

    /**
     * This is the request code for every permission request here. The callbacks match it against
     * the literal 100, so the field and those literals must change together.
     */
    private final int requestCode = 100;


    private String permissionMessage = "为了让你更好的使用木夕需要以下权限\n" +
            " 1：手机/电话权限。（保证账号数据安全，提供更懂你的内容）\n" +
            " 2：存储权限。（缓存数据，更省流量）";
    private String permissionRationale = permissionMessage + "\n这些权限不开启会影响app正常工作，请您切设置界面开启上述权限。";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断当前Activity是否在栈底，保证只有这一个首页实例
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                //finish当前activity即可
                finish();
                return;
            }
        }
        setContentView(R.layout.splash_activity);

        // Hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Below API 23, runtime permissions do not exist, so the app continues straight to
        // loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermissions(this, permissionMessage, requestCode, PermissionConstants.storagePermissions);
        } else {
            detachView();
        }

        LogUtils.debug("SplashActivity", "type:" + extraType);
        LogUtils.debug("SplashActivity", "name:" + extraName);

    }

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.debug("SplashActivity", "onRequestPermissionsResult");
        // Forwarding the result to EasyPermissions is what dispatches it to onPermissionsGranted
        // or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.info("SplashActivity", "requestPermissions success");
        // A null or empty granted list leaves nothing to check, so the method stops without
        // starting the app or asking again.
        if (null == perms || perms.size() <= 0) {
            return;
        }
        for (int i = 0; i < perms.size(); i++) {
            LogUtils.verbose("SplashActivity", perms.get(i));
        }
        switch (requestCode) {
            case 100:
                List<String> lists = Arrays.asList(PermissionConstants.storagePermissions);
                // A partial grant is not enough. For example, if only one of the storage
                // permissions is in perms, containsAll returns false and the request is made again
                // instead of starting the app.
                boolean isAllOpen = perms.containsAll(lists);
                if (isAllOpen) {
                    LogUtils.info("SplashActivity", " all Permissions open, start app");
                    detachView();
                } else {
                    PermissionHelper.requestPermissions(this, permissionMessage, requestCode, PermissionConstants.storagePermissions);
                }
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 100:
                LogUtils.info("SplashActivity", "requestPermissions failed");
                // If the user chose never to be asked again, a new request would show nothing, so
                // the settings dialog is offered instead. A plain denial closes the splash.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle(com.renvafen.muxi.commonbase.R.string.app_name)
                            .setRationale(permissionMessage)
                            .setNegativeButton("退出")
                            .setPositiveButton("去开启")
                            .build()
                            .show();
                } else {
                    finish();
                }
                break;
        }
    }


    //打开设置界面，关闭后的回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the settings screen opened through AppSettingsDialog is handled
        // here.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (PermissionHelper.hasPermissions(this, PermissionConstants.storagePermissions)) {
                detachView();
            } else if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(PermissionConstants.storagePermissions))) {
                new AppSettingsDialog.Builder(this)
                        .setTitle(com.renvafen.muxi.commonbase.R.string.app_name)
                        .setRationale(permissionMessage)
                        .setNegativeButton("退出")
                        .setPositiveButton("去开启")
                        .build()
                        .show();
            }
        }
    }


    /**
     * Loading the config and the user runs on a new thread. Navigation is then posted through
     * handler so that it runs on the thread that created handler.
     */
    private void detachView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseApplication.getInstance().getEnvConfig().loadEnvConfig(webConfig);


                user.readLodalUserInfo();
                // A user-info request is made only when a token was saved. Without one, the
                // locally read state is kept as it is.
                if (!TextUtils.isEmpty(user.token)) {
                    user.getUserInfo(webConfig);
                }

                // The 10 ms delay queues the navigation on handler's thread once loading has
                // finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        RouterHelper.getInstance().navigateWithCallback("/main/qingcheng/main",
                                SplashActivity.this,
                                navCallback,
                                null);
                    }
                }, 10);

            }
        }).start();
    }


    /**
     * Only onFound does anything. Arrival, interrupt and lost are ignored, so a route that is not
     * found leaves the splash open.
     */
    RouterCallback navCallback = new RouterCallback() {
        @Override
        public void onFound(Postcard postcard) {
            // finish runs 200 ms later rather than immediately, which gives the route time to open
            // the main screen first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 在处理跳转结束之后，关闭当前页面
                    finish();
                }
            }, 200);
            LogUtils.info("SplashActivity", "startMainActive ecuuess");
        }

        @Override
        public void onArrival(Postcard postcard) {

        }

        @Override
        public void onInterrupt(Postcard postcard) {

        }

        @Override
        public void onLost(Postcard postcard) {

        }
    };

    /**
     * This handler is created while the activity is constructed, so it posts to the main thread's
     * looper. Both the navigation and the delayed finish go through it.
     */
    Handler handler = new Handler();


    /**
     * Always reports that the splash is not skipped.
     */
    public boolean isSplashSkipped() {
        return false;
    }

    @Override
    public void showMessage2(String message) {
        LogUtils.info("SplashActivity", "message" + message);
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returns false to the base class's event-bus check.
        return false;
    }

}
