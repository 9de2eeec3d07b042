/*
 * Exposes EasyPermissions' callback interface under this package's name.
 */
package com.renvafen.muxi.commonbase.permission;

import pub.devrel.easypermissions.EasyPermissions;

public interface PermissionCallbacks extends EasyPermissions.PermissionCallbacks {


}
