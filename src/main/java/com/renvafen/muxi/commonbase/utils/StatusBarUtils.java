/*
 * Chooses dark or light status bar icons from the brightness of a background color by setting or
 * clearing the light-status-bar flag on the window's decor view.
 */
package com.renvafen.muxi.commonbase.utils;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /**
     * 浅色状态栏背景时使用深色图标
     *
     * @return true 表示已设为浅色模式
     */
    public static boolean setLightStatusBar(Window window, int color) {
        // The flag exists from Android M on; older systems and a null window return false and
        // change nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || window == null) {
            return false;
        }
        // Weighted brightness on a 0-255 scale: white gives 255000 / 1000 = 255, grey 128 gives
        // exactly 128 and counts as light, and grey 127 does not.
        boolean light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 >= 128;
        View decor = window.getDecorView();
        // The other system UI flags are read back and kept; only this one bit changes.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return light;
    }
}
