/*
 * Reads one value from the app's manifest meta-data through a shared instance; it returns null
 * when the key or the whole meta-data bundle is missing.
 */
package com.renvafen.muxi.commonbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataReader {
    private MetaDataReader() {
    }

    public static final MetaDataReader instance = new MetaDataReader();

    @SuppressWarnings("unchecked")
    public final <T> T getMetaData(Context context, String key) {
        try {
            // Looking up its own package name can throw NameNotFoundException, and that checked
            // exception is rethrown unchanged through sneakyThrow.
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object obj;
            try {
                Bundle metaData = applicationInfo.metaData;
                obj = metaData != null ? metaData.get(key) : null;
            } catch (Throwable th) {
                // a failed lookup yields null
                obj = null;
            }
            // The cast is unchecked, so a value of the wrong type fails with ClassCastException
            // where the caller assigns it, for example an integer meta-data read into a String.
            return (T) obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows the package lookup failure without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original exception object propagates; the RuntimeException return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
