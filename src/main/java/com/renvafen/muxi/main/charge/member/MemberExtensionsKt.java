/*
 * Holds static helpers: one builds an argument delegate keyed by name, the other tints the status
 * bar.
 */
package com.renvafen.muxi.main.charge.member;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;
import com.renvafen.muxi.commonbase.utils.StatusBarUtils;

public final class MemberExtensionsKt {


    /**
     * The fragment argument is not used; only the key is stored in the delegate.
     */
    public static final <K, V> ArgumentDelegate<K, V> bindArgument(Fragment fragment, String key) {
        return new ArgumentDelegate<>(key);
    }

    public static final void setStatusBarCorlor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Passes 0 as the third value when setLightStatusBar succeeds for this color,
            // otherwise 37; below API 21 nothing is changed.
            StatusBarUtil.setColor(activity, color, StatusBarUtils.setLightStatusBar(activity.getWindow(), color) ? 0 : 37);
        }

    }
}
