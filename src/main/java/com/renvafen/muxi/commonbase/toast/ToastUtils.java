/*
 * Shows short toasts, does nothing when the context or message is null, and uses the application
 * context so the toast does not hold on to an activity.
 */
package com.renvafen.muxi.commonbase.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示语后接数值，如“已成功打赏10”
     */
    public static void showWithValue(Context context, String message, String value) {
        show(context, message + value);
    }
}
