/*
 * Thin static wrappers over EasyPermissions for checking and requesting runtime permissions.
 */
package com.renvafen.muxi.commonbase.permission;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {

    public static boolean hasPermissions(Activity context, String[] perms) {

        return EasyPermissions.hasPermissions(context, perms);

    }

    /**
     * EasyPermissions shows the rationale before asking; the result comes back under requestCode.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String[] permissions) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, permissions);
    }

}
