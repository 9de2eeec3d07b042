/*
 * Base screen for the app's activities that wires the shared setup into onCreate and the
 * lifecycle: hiding the action bar, router injection, event-bus registration, app state restore,
 * loading the user and web config, an idle timer, and optional data binding with a presenter.
 * Touch dispatch drives the idle timer: it is cancelled on each press and restarted on each
 * release, and a release after it has finished marks the app active again. Bus events can reach
 * subclasses through showMessage2, either for token failures or for a type chosen with
 * setMessageFilter. onDestroy undoes the bus registration and releases the dialog and presenter.
 */
package com.renvafen.muxi.commonbase.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.MessageEvent;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.view.LoadingDialog;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.mvp.view.BaseView;
import com.renvafen.muxi.commonbase.router.RouterHelper;
import com.renvafen.muxi.commonbase.sensors.data.PageStayTimer;
import com.renvafen.muxi.commonbase.sensors.data.UsageTimer;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.commonbase.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

public abstract class BaseActivity<VM extends BasePresenter, VDB extends ViewDataBinding> extends AppCompatActivity
        implements BGASwipeBackHelper.Delegate, BaseView {
    public User user;
    public WebConfig webConfig;

    private PageStayTimer idleTimer;
    /** 从保存的状态中重建时为1，否则为0 */
    protected int backState = 0;
    protected final String backKey = "is_back";
    /**
     * Carried unchanged through save and restore; nothing shown reads it.
     */
    protected int selectState = 0;
    protected final String selectKey = "is_select";
    protected VDB binding;
    protected VM viewModel;
    public boolean enabled = true;

    protected boolean isBack() {
        return backState == 1;
    }

    protected BGASwipeBackHelper swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before any other setup so swipeBackLayout is never null when the swipe callbacks
        // or onBackPressed use it.
        initSwipeBack();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            backState = savedInstanceState.getInt(backKey, 0);
            selectState = savedInstanceState.getInt(selectKey, 0);
            LogUtils.debug("BaseActivity", "savedInstanceState is not null" + backState + selectState);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Runs before loadUser, so injected fields are already set when the checks below run.
        RouterHelper.getInstance().inject(this);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        if (savedInstanceState != null) {
            ((BaseApplication) getApplication()).restoreInstanceState(savedInstanceState);
        }

        // Both loaders throw NullPointerException if the application has no user or web config, so
        // a screen cannot be created without them.
        loadUser();
        loadWebConfig();
        // Must exist before onResume and the first touch, which both call it; its finished flag is
        // read and reset in dispatchTouchEvent.
        idleTimer = new PageStayTimer(60*1000, 1000, this);
        if (needsViewModel()) {
            // The presenter is attached only if viewModel is already non-null here; attaching
            // before initBinding means onViewReady sees an attached presenter.
            if (viewModel != null) {
                viewModel.attachView(this);
            }
            initBinding();
        }
    }
    @Override
    protected void onResume() {
        startIdleTimer();
        super.onResume();
    }
    private void startIdleTimer() {
        // Posting defers start until after onResume has returned and the current main-thread
        // message ends.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                idleTimer.start();
            }
        });
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The third argument to setColor is 0 when setLightStatusBar returns true and 37
                // otherwise.
                if (StatusBarUtils.setLightStatusBar(getWindow(), color)) {
                    StatusBarUtil.setColor(this, color, 0);
                } else {
                    StatusBarUtil.setColor(this, color, 37);
            }
        }
    }

    /**
     * 设置状态栏，并把view的高度设为状态栏高度
     *
     * @param view    高度设为状态栏高度的控件
     */
    public void setStatusBarPadding(int color, View view, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (view != null) {
                // RelativeLayout params replace the view's params, so this assumes the view sits
                // in a RelativeLayout.
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));
            }
            StatusBarUtil.setTranslucentForImageView(this, color, null);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the result stays 0; otherwise the height comes from the platform's
            // status_bar_height dimension, in pixels.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /*
        获取content view
     */
    public static View getContentView(Activity activity) {
        // Returns the root view passed to setContentView, or null if no content has been set yet.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void loadUser() {
        user = ((BaseApplication) getApplication()).getUserInfo();
        if (user == null) {
            throw new NullPointerException("user is null");
        }
    }

    private void loadWebConfig() {
        webConfig = ((BaseApplication) getApplication()).getWebConfig();
        if (webConfig == null) {
            throw new NullPointerException("webConfig is null");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Checked before the isEventBusEnabled guard. If messageFilter is also "token_failure",
        // showMessage2 runs twice for one event: once with "token_failure" and once with the
        // event's message.
        if (event != null && TextUtils.equals(event.getType(), "token_failure")) {
            showMessage(event.getMessage());
            showMessage2("token_failure");
        }
        if (!isEventBusEnabled()) {
            return;
        }
        if (event == null) {
            return;
        }
        // With no filter set, only token failures are shown.
        if (TextUtils.isEmpty(messageFilter)) {
            return;
        }
        if (TextUtils.equals(event.getType(), messageFilter)) {
            showMessage2(event.getMessage());
        }
    }
    private String messageFilter; //receive message by type
    public void setMessageFilter(String messageFilter) {
        this.messageFilter = messageFilter;
    }
    /**
     * when you set messageFilter, you also need to override showMessage2
     */
    public abstract void showMessage2(String message);

    public boolean needsViewModel() {
        return false;
    }

    public int getLayoutId() {
        return 0;
    }

    public void onViewReady(){}

    public void initBinding() {
        // Used only when needsViewModel returns true, so a subclass that enables it must also
        // override getLayoutId, whose default returns 0.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        onViewReady();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written as a constant 1 rather than backState, so it marks that the state was saved at
        // all.
        outState.putInt(backKey, 1);
        outState.putInt(selectKey, selectState);
        ((BaseApplication) getApplication()).saveInstanceState(outState);
    }

    private void initSwipeBack() {
        swipeBackLayout = new BGASwipeBackHelper(this, this);
        // 滑动返回参数配置
        swipeBackLayout.setSwipeBackEnable(false);
        swipeBackLayout.setIsOnlyTrackingLeftEdge(true);
        swipeBackLayout.setIsWeChatStyle(true);
        swipeBackLayout.setIsNeedShowShadow(true);
        swipeBackLayout.setIsShadowAlphaGradient(true);
        // 0.3f is the fraction passed to the helper as the swipe threshold; swipe-back itself is
        // disabled just above.
        swipeBackLayout.setSwipeBackThreshold(0.3f);
        swipeBackLayout.setIsNavigationBarOverlap(false);
    }

    public boolean isSupportSwipeBack() {
        return true;
    }

    public void onSwipeBackLayoutCancel() {
    }

    public void onSwipeBackLayoutSlide(float fraction) {
    }

    public void onSwipeBackLayoutExecuted() {
        swipeBackLayout.swipeBackward();
    }

    public void onBackPressed() {
        // A back press during a swipe gesture is dropped, so it cannot compete with the gesture's
        // own finish.
        if (swipeBackLayout.isSliding()) {
            return;
        }
        swipeBackLayout.backward();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Must return the same value as in onCreate, or unregister runs for an instance that was
        // never registered.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        if(loadingDialog != null){
            loadingDialog.dismissLoading();
            loadingDialog = null;
        }
        if (viewModel != null) {
            viewModel.detachView();
            viewModel = null;
        }
    }

    /**
     * 是否注册事件总线，子类可重写
     */
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Created lazily on the first onStatus call, reused afterwards, and dismissed and cleared in
     * onDestroy.
     */
    LoadingDialog loadingDialog;
    @Override
    public void onStatus(final boolean isOpen, final String msg) {
        // Posted to the UI thread so presenters can report status from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadingDialog ==null){
                    loadingDialog =new LoadingDialog(BaseActivity.this);
                }
                loadingDialog.showLoading(isOpen,msg);
            }
        });

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(getApplicationContext(), message);
    }

    /*
    * 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // These three screens keep the focus and keyboard when touched outside a field.
            if (!getClass().getSimpleName().equals("CreateProjectActivity")
                    && !getClass().getSimpleName().equals("RoleLibraryActivity")
                    && !getClass().getSimpleName().equals("CreateAreaActivity")) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    // Raw coordinates match the global rect; for example, a tap at (500, 900)
                    // against a field at (0,100)-(1080,200) falls outside, so the field loses
                    // focus and the keyboard is hidden.
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.setFocusable(false);
                        // Focusable in touch mode again, so the next tap on the field can refocus
                        // it.
                        v.setFocusableInTouchMode(true);
                        KeyboardUtils.hideKeyboard(this, v);
                    }
                }
            }
            idleTimer.cancel();

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (idleTimer.finished) {
                // Stored as whole seconds since the epoch, cast to int.
                BaseApplication.getInstance().setLastActiveTime((int) (System.currentTimeMillis() / 1000));
                idleTimer.finished = false;
                BaseApplication.getInstance().getIdleState().setIdle(false);
                // Restarts the usage timer only for that screen, and only when it reports that it
                // is timing.
                if(getClass().getSimpleName().equals("CreateAreaActivity") && UsageTimer.getInstance().isTiming())
                    UsageTimer.getInstance().start();
            }
            // Every release restarts the countdown, so the timer only finishes after a stretch
            // without touches.
            idleTimer.start();

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is in the background; onResume starts it again.
        idleTimer.cancel();

    }
}
