/*
 * Reads system facts: a build display string filtered of symbols, and total RAM rounded up to
 * whole gigabytes.
 */
package com.renvafen.muxi.commonbase.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 系统工具类
 */
public class SystemInfo {

    /**
     * The character class is the one in DeviceInfoUtils.stripSymbols except that it lacks "_" and
     * ".", so those characters are not matched.
     */
    public static String getBuildDisplay() {
        //过滤掉符号
        return StringUtils.replaceRegex(Build.DISPLAY, "[\\s~\u00b7`!\uff01@#\uffe5$%^\u2026\u2026&*\uff08()\uff09\\-\u2014\u2014\\-=+\u3010\\[\\]\u3011\uff5b{}\uff5d\\|\u3001\\\\\uff1b;\uff1a:\u2018'\u201c\u201d\"\uff0c,\u300a<\u3002\u300b>\u3001/\uff1f?\u3000 ]");
    }

    /**
     * 获取内存大小
     * @return
     */
    public static float getTotalMemoryGb() {
        String str1 = "/proc/meminfo";
        // Stays null if reading or splitting fails, which makes the result 0; otherwise, for
        // example, 3900000 kB / 1048576 is about 3.72, and the ceiling makes it 4.0.
        String memTotal = null;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String str2 = localBufferedReader.readLine();

            // Splitting on whitespace turns a line like "MemTotal: 3900000 kB" into parts with the
            // number at index 1.
            String[] arrayOfString = str2.split("\\s+");

            memTotal = arrayOfString[1];
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the first meminfo line is in kB; 1048576 kB make one GB
        return memTotal != null
                ? (float) Math.ceil(Float.valueOf(Float.valueOf(memTotal).floatValue() / 1048576f).doubleValue())
                : 0.0F;
    }
}
