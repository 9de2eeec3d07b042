/*
 * Formats dates with SimpleDateFormat and maps a birthday month and day to a zodiac sign by table
 * lookup.
 */
package com.renvafen.muxi.commonbase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
    /**
     * 13 entries: the last repeats the first, so late December wraps around to the year's first
     * sign.
     */
    private static final String[] ZODIAC = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** 每月中星座交替的日期 */
    private static final int[] ZODIAC_EDGE = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 当前时间
     */
    public static String formatNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String formatMillis(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 生日对应的星座
     *
     * @param month 1-12
     */
    public static String getZodiacSign(int month, int day) {
        // Before the edge day the result is the month's own index, otherwise the next one: month 3
        // day 25 is past edge 21 and gives ZODIAC[3]. A month outside 1-12 throws
        // ArrayIndexOutOfBoundsException.
        return day < ZODIAC_EDGE[month - 1] ? ZODIAC[month - 1] : ZODIAC[month];
    }
}
