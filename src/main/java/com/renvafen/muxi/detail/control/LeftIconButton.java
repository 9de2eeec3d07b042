/*
 * Custom RelativeLayout button that inflates an icon-plus-text layout, centres it, and swaps
 * background, text colour and icon according to a checked flag. Every constructor runs init. init
 * loads resources, inflates and binds the child views, installs a throttled click listener with
 * this view as its callback, then paints the unchecked state. A mode value decides behaviour: mode
 * 0 ignores setCheck and needs no login to click. Any other mode sends clicks from logged-out
 * users to the login screen, and mode 1 also locks the button once it is checked. Clicks that pass
 * these checks reach the callback set through setOnClick.
 */
package com.renvafen.muxi.detail.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.detail.ThrottledClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LeftIconButton extends RelativeLayout implements com.renvafen.muxi.detail.detail.ClickCallback {
    /**
     * The index pairs below use 0 for checked and 1 for unchecked; writing checked directly does
     * not repaint, only setCheck does.
     */
    public boolean checked = false;
    Drawable iconDrawable;
    Drawable iconCheckDrawable;
    Drawable loadingDrawable;
    private ImageView iconView;
    private TextView textView;
    private Drawable[] backgroundDrawables;
    private int[] textColors;
    /**
     * Typed as the nested ClickCallback, which is distinct from the detail ClickCallback this
     * class implements; onViewClick forwards to it when it is set.
     */
    ClickCallback clickCallback;
    /**
     * 0 is the default; setMode only stores the value and does not repaint.
     */
    private int mode = 0;

    Animation rotateAnimation;

    public static interface ClickCallback {
        public void onClick();
    }

    public boolean loading = false;

    private Context context;

    public LeftIconButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LeftIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LeftIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Resources are loaded before addButtonView, and addButtonView must run before updateView,
     * because updateView dereferences textView and iconView, which only bindViews sets.
     */
    private void init() {
        backgroundDrawables = new Drawable[]{
                this.context.getResources().getDrawable(R.drawable.detail_control_botton_check),
                this.context.getResources().getDrawable(R.drawable.detail_control_botton_nocheck)
        };

        textColors = new int[]{
                this.context.getResources().getColor(R.color.white),
                this.context.getResources().getColor(R.color.white),
        };

        iconDrawable = this.context.getResources().getDrawable(R.mipmap.detail_plus);

        loadingDrawable = this.context.getResources().getDrawable(R.drawable.detail_control_botton_loading);

        // Loaded once per instance with a linear interpolator, so the rotation runs at constant
        // speed; resetView clears it from the icon.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        addButtonView();
        updateView();
    }

    private void addButtonView() {
        // Inflated with a null parent, so the layout root's own params are dropped and replaced by
        // wrap-content params centred in this layout.
        View calendarMenuView = LayoutInflater.from(this.context).inflate(R.layout.cust_control_icon_btn, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(calendarMenuView, params);

        this.bindViews(calendarMenuView);

        // The listener receives this view as its callback, so taps arrive in onViewClick.
        setOnClickListener(new ThrottledClickListener(this));
    }

    /**
     * When checked, picks index 0 of backgrounds and colours plus iconCheckDrawable, otherwise
     * index 1 and iconDrawable; iconCheckDrawable starts null, so a checked button shows no icon
     * until setIconCheckDrawable is called.
     */
    private void updateView() {
        if (this.checked) {
            setBackground(this.backgroundDrawables[0]);
            textView.setTextColor(this.textColors[0]);
            iconView.setImageDrawable(this.iconCheckDrawable);
        } else {
            setBackground(this.backgroundDrawables[1]);
            textView.setTextColor(this.textColors[1]);
            iconView.setImageDrawable(this.iconDrawable);
        }
    }

    public void setText(String text) {
        if (this.textView != null) {
            this.textView.setText(text);
        }
    }

    public void setTextSize(int size) {
        this.textView.setTextSize(size);
    }

    /**
     * Example: in mode 1, setCheck(true) checks the button, and any later call, including
     * setCheck(false), returns early; in mode 2, each call resets the view and applies the new
     * state.
     */
    public void setCheck(boolean check) {
        if (this.mode == 0) {
            return;
        }
        if (this.mode == 1 && this.checked) {
            return;
        }
        resetView();
        this.checked = check;
        updateView();
    }

    /**
     * Clears the loading flag, shows the text and stops the icon animation; the icon set here is
     * overwritten by updateView when called from setCheck.
     */
    private void resetView() {
        this.loading = false;
        this.textView.setVisibility(VISIBLE);
        iconView.clearAnimation();
        iconView.setImageDrawable(iconDrawable);
    }


    /**
     * The analytics tracking call runs on both exits, so a click swallowed by the login check is
     * still recorded.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewClick(View view) {
        // In modes other than 0 a click requires a logged-in user
        if (this.mode != 0 && checkLogin()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (this.mode == 1) {
            boolean tmpCheck = this.checked;
        }

        // Without a callback, the click is only tracked.
        if (this.clickCallback != null) {
            this.clickCallback.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnClick(ClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * Both icon setters show their drawable at once regardless of checked, so the icon can
     * disagree with the state until setCheck repaints.
     */
    public void setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
        this.iconView.setImageDrawable(this.iconDrawable);
    }

    public void setIconCheckDrawable(Drawable drawable) {
        this.iconCheckDrawable = drawable;
        this.iconView.setImageDrawable(this.iconCheckDrawable);
    }


    private void bindViews(View rootView) {
        if (rootView != null) {
            this.iconView = (ImageView) rootView.findViewById(R.id.icon_iv);
            this.textView = (TextView) rootView.findViewById(R.id.text_tv);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Opens the login screen when no user is logged in.
     *
     * @return true if the login screen was opened
     */
    private boolean checkLogin() {
        // Null user info counts as logged out, so isLogin is called only when user info exists.
        if (BaseApplication.getInstance().getUserInfo() == null || !BaseApplication.getInstance().getUserInfo().isLogin()) {
            // Casts the stored context to Activity, so this button must be built with an Activity
            // context; request code 1 lets that Activity receive the login result.
            ARouter.getInstance().build("/login/qingcheng/login").navigation((Activity) this.context, 1);

            return true;
        }

        return false;
    }


}
