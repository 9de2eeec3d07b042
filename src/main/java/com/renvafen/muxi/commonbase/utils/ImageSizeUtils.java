/*
 * Returns the memory allocated for a bitmap, which can exceed its pixel data when a larger buffer
 * is reused.
 */
package com.renvafen.muxi.commonbase.utils;

import android.graphics.Bitmap;

/**
 * 图片占用的字节数
 */
public class ImageSizeUtils {

    public static long getByteCount(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
