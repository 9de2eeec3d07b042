/* Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime, not served by
 * any registry), which backports Throwable methods to old Android versions; on the JVM / current
 * Android the platform's own Throwable methods do the work. */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
