/*
 * Directory paths under external storage, each ending in "/" and built when the class is first
 * loaded.
 */
package com.renvafen.muxi.commonbase.storage;

import android.os.Environment;

public class AppPaths {
    /**
     * Not final, unlike the others, and starts with the same value as readerDir.
     */
    public static String rootDir = Environment.getExternalStorageDirectory() + "/MuxiReader/";
    public static final String debugDir = Environment.getExternalStorageDirectory() + "/MuxiReaderDebug/";
    public static final String testDir = Environment.getExternalStorageDirectory() + "/MuxiReaderTest/";
    public static final String localDir = Environment.getExternalStorageDirectory() + "/MuxiReaderLocal/";
    public static final String readerDir = Environment.getExternalStorageDirectory() + "/MuxiReader/";

}
