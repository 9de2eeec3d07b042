/*
 * Reads the device model name and the memory the system currently reports as available.
 */
package com.renvafen.muxi.commonbase.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils2 {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 可用内存，字节
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the MemoryInfo passed to it; availMem is then read from it in bytes.
        am.getMemoryInfo(info);
        return info.availMem;
    }
}
