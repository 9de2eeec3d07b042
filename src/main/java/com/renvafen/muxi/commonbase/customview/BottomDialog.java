/*
 * Inflates a layout into a themed dialog whose window is stretched to full width and placed by the
 * given gravity, with a slide animation only when that gravity is bottom. The `full` flag sets two
 * things. It turns outside-touch cancelling on or off, and it decides whether onBackPressed passes
 * the back key to the default handling at all. The six-argument constructor also allows a
 * full-screen height and enables a BackPressListener callback. That callback runs before the
 * default back handling.
 */
package com.renvafen.muxi.commonbase.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.InflateException;
import android.view.Window;
import android.view.WindowManager;

import com.renvafen.muxi.commonbase.R;

public class BottomDialog extends Dialog {

    /**
     * Always equals the constructor's `full` argument; besides outside-touch cancelling it gates
     * all back-key handling in onBackPressed.
     */
    private boolean cancelOnTouchOutside = false;
    /**
     * Set only by the six-argument constructor, so dialogs built with the other constructors never
     * call the back listener.
     */
    private boolean notifyOnBack = false;
    private BackPressListener backPressListener;

    /**
     * Delegates with full = false, so the dialog ignores both outside touches and the back key.
     */
    public BottomDialog(Activity activity, int resource, int gravity) {
        this(activity, resource, gravity, false);
    }

    public BottomDialog(Activity context, int resource, int gravity, boolean full) {
        super(context, R.style.update_dialog);
        // An inflation failure is only printed and construction carries on with no content view.
        try {
            setContentView(resource);
        } catch (InflateException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        android.view.Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Width always matches the parent; only the six-argument constructor can make the height
        // match the parent too.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        // Other gravities keep whatever window animation the update_dialog style supplies.
        if (gravity == Gravity.BOTTOM) {
            window.setWindowAnimations(R.style.dialog_animation);
        }
        window.setAttributes(lp);

        // Both branches store `full`, so the outside-touch setting and the back-key gate always
        // agree.
        if (full) {
            setCanceledOnTouchOutside(true);
            this.cancelOnTouchOutside = full;
        } else {
            setCanceledOnTouchOutside(false);
            this.cancelOnTouchOutside = full;
        }
    }

    public BottomDialog(Activity activity, int resource, int gravity, boolean full, boolean heightfullScreen, boolean notifyOnBack) {
        super(activity, R.style.update_dialog);
        try {
            setContentView(resource);
        } catch (InflateException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        this.notifyOnBack = notifyOnBack;

        android.view.Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (heightfullScreen) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = gravity;
        if (gravity == Gravity.BOTTOM) {
            window.setWindowAnimations(R.style.dialog_animation);
        }
        window.setAttributes(lp);

        if (full) {
            setCanceledOnTouchOutside(true);
            this.cancelOnTouchOutside = full;
        } else {
            setCanceledOnTouchOutside(false);
            this.cancelOnTouchOutside = full;
        }
    }

    @Override
    public void onBackPressed() {
        // With full = false the back key is swallowed: neither the listener nor the default cancel
        // runs.
        if (cancelOnTouchOutside) {
            // The listener is called before the dialog's default back handling.
            if (notifyOnBack && backPressListener != null) {
                backPressListener.onBack();
            }
            super.onBackPressed();
        }
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    /**
     * Fires only for dialogs built with both full and notifyOnBack true, and only once a listener
     * has been set.
     */
    public interface BackPressListener {
        void onBack();
    }
}
