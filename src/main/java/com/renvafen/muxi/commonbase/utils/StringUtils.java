/*
 * Null-safe emptiness and blankness checks, plus removal of every regex match from a string.
 */
package com.renvafen.muxi.commonbase.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 为空或只含空白字符
     */
    public static boolean isBlank(CharSequence str) {
        // trim() removes only characters up to U+0020, so a string made only of full-width spaces
        // is not blank.
        return str == null || str.toString().trim().length() == 0;
    }

    public static String removeMatches(String str, String regex) {
        return replaceRegex(str, regex);
    }

    /**
     * 删除匹配正则的部分
     */
    public static String replaceRegex(String str, String regex) {
        // regex is a Java regular expression; null input gives null.
        return str == null ? null : str.replaceAll(regex, "");
    }
}
