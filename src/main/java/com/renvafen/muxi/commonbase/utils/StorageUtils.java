/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.renvafen.muxi.commonbase.utils;

import android.os.Environment;

/**
 * 存储状态
 */
public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
