/* Stand-in for Bilibili Boxing (com.bilibili.boxing, not served by any registry): file helpers of the
 * picker. */
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public final class BoxingFileHelper {
    private BoxingFileHelper() {
    }

    /**
     * A "boxing" folder under the app's external cache dir (or, without external storage, its
     * internal cache dir), created if needed; null when no such folder can be made.
     */
    public static String getCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        File base = null;
        try {
            base = context.getExternalCacheDir();
        } catch (RuntimeException ignored) {
            // fall back to the internal cache dir
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        if (base == null) {
            return null;
        }
        File dir = new File(base, "boxing");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
