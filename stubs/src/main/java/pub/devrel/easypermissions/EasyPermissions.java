/* Stand-in for EasyPermissions (pub.devrel.easypermissions; the served 3.x is AndroidX-based, this
 * project uses the support library): runtime-permission checks and requests through the support
 * library, with the result split into granted / denied lists for PermissionCallbacks. The rationale
 * text is not shown: the system request is made straight away. Own code, written from the callers. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class EasyPermissions {
    /** Receives the outcome of a request, split into the permissions granted and those denied. */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /** Whether every one of {@code perms} is granted (always true before Android 6). */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (perms == null) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for {@code perms}. If all are granted already, {@code host} (when it is a
     * PermissionCallbacks) is told at once through onPermissionsGranted; otherwise the system dialog
     * is requested and the answer arrives in the Activity's onRequestPermissionsResult, which should
     * pass it on to {@link #onRequestPermissionsResult}.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        if (hasPermissions(host, perms)) {
            int[] results = new int[perms == null ? 0 : perms.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
            onRequestPermissionsResult(requestCode, perms == null ? new String[0] : perms, results, host);
            return;
        }
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    /** Splits a permission result into granted and denied and tells each receiver that is a PermissionCallbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                boolean ok = grantResults != null && i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(permissions[i]);
            }
        }
        if (receivers == null) {
            return;
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, new ArrayList<>(granted));
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, new ArrayList<>(denied));
            }
        }
    }

    /**
     * Whether any of {@code perms} is denied and the system would no longer ask for it
     * ("don't ask again"), i.e. denied with no rationale to show.
     */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        if (host == null || perms == null || Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (String perm : perms) {
            boolean denied = ContextCompat.checkSelfPermission(host, perm) != PackageManager.PERMISSION_GRANTED;
            if (denied && !ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }
}
