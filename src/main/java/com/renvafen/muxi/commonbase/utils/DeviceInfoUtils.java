/*
 * Gives device details: a model name with whitespace and punctuation removed, and the free memory
 * reported by ActivityManager.
 */
package com.renvafen.muxi.commonbase.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfoUtils {

    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null) {
            // Removes every whitespace run, so "Pixel 7 Pro" becomes "Pixel7Pro".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return stripSymbols(model);
    }

    /**
     * Returns "" for null or blank input and for any regex failure; otherwise it deletes each
     * character matched by the class below.
     */
    private static String stripSymbols(String str) {
        try {
            if (str == null || "".equals(str.trim())) {
                return "";
            }
            String regEx = "[\\s~\u00b7`!\uff01@#\uffe5$%^\u2026\u2026&*\uff08()\uff09\\-\u2014\u2014\\-_=+\u3010\\[\\]\u3011\uff5b{}\uff5d\\|\u3001\\\\\uff1b;\uff1a:\u2018'\u201c\u201d\"\uff0c,\u300a<\u3002.\u300b>\u3001/\uff1f?\u3000 ]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取可用内存
     * @param context
     * @return
     */
    public static long getAvailableMemory(Context context) {
        // Needs a non-null context; getMemoryInfo fills availMem in bytes.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

}
