/*
 * Parses strings of plain digits into an int and falls back to 0 for anything else.
 */
package com.renvafen.muxi.commonbase.utils;

import android.text.TextUtils;

/**
 * 数字工具
 */

public class NumberUtils {
    /**
     * 当parseInt抛出异常, 结果改成返回0
     * @param intStr
     * @return
     */
    public static int parseIntOrZero(String intStr) {
        try {
            if (TextUtils.isEmpty(intStr)) {
                return 0;
            }
            // Signs fail this test, so "-5" and "+5" give 0; "99999999999" passes it but overflows
            // int, and the caught exception also gives 0.
            if (TextUtils.isDigitsOnly(intStr)) {
                return Integer.valueOf(intStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
