package com.renvafen.muxi.commonbase.utils;

import android.Manifest;

/**
 * 所需要的权限
 */

public class PermissionConstants {
    /**
     * 读取文件权限
     */
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
}
