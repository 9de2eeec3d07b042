/*
 * Resizes a bitmap to a target width and height by scaling it through a matrix.
 */
package com.renvafen.muxi.commonbase.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class BitmapUtils {
    static String initialValue = "0";

    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        try {
            Matrix matrix = new Matrix();
            // Each scale factor is the target size divided by the source size on that axis. For
            // example, scaling 200×100 to 100×50 gives 0.5 and 0.5.
            matrix.postScale((1.0f * ((float) targetWidth)) / ((float) bitmap.getWidth()), (1.0f * ((float) targetHeight)) / ((float) bitmap.getHeight()));
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // The fallback cuts a targetWidth×targetHeight region from the top-left corner without
            // scaling it.
            return Bitmap.createBitmap(bitmap, 0, 0, targetWidth, targetHeight, null, true);
        }
    }
}
