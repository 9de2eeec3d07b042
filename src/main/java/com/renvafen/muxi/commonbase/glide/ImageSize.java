/*
 * Chooses image size suffix strings from the screen width and stores them in public static fields,
 * so initSizes must run before those fields are read.
 */
package com.renvafen.muxi.commonbase.glide;

import android.content.Context;

import com.renvafen.muxi.commonbase.utils.ScreenUtils;

public class ImageSize {
    public static String largeSize, mediumSize, extraSize;
    private static String tag = "ImageSize";

    public static void initSizes(Context context) {
        int width = ScreenUtils.getScreenWidth(context);
        // For example, a width of 1440 gives !n900, !n300 and !768x1024. Below 1080, extraSize is
        // never assigned and keeps any earlier value.
        if (width >= 1080) {
            largeSize = "!n900";
            mediumSize = "!n300";
            if (width < 1536) {
                extraSize = "!768x1024";
            } else {
                extraSize = "!1536x2048";
            }

        } else if (width >= 720) {
            largeSize = "!n600";
            mediumSize = "!n300";
        } else {
            largeSize = "!n300";
            mediumSize = "!n300";
        }
    }
}
