/*
 * Places one drawable beside a TextView's text at a chosen side and square size. The masked
 * overload substitutes defaults for position and size, then calls the four-argument version, which
 * sets the bounds and installs the drawable.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class TextViewDrawableKt {
    // Falls back to the default position and size when their bits are set in mask.
    public static void setTextDrawable(TextView view, Drawable drawable, int position, int size, int mask, Object marker) {
        // For example mask 6 sets both bits, so the call uses position 2 (right) and size 0; bit 1
        // and marker are not read.
        if ((mask & 2) != 0) {
            position = 2;
        }

        if ((mask & 4) != 0) {
            size = 0;
        }

        setTextDrawable(view, drawable, position, size);
    }

    // position: 0 left, 1 top, 2 right, 3 bottom.
    public static final void setTextDrawable(TextView $this$setTextDrawable, Drawable drawable, int position, int size) {
        Intrinsics.checkParameterIsNotNull($this$setTextDrawable, "$this$setTextDrawable");
        // A null drawable leaves the view's current compound drawables untouched.
        if (drawable != null) {
            // Bounds form a size by size square from the origin; size 0 gives an empty drawable.
            drawable.setBounds(0, 0, size, size);
            // Each case clears the other three sides; a position outside 0 to 3 changes nothing on
            // the view, although the bounds were already set.
            switch (position) {
                case 0:
                    $this$setTextDrawable.setCompoundDrawables(drawable, null, null, null);
                    break;
                case 1:
                    $this$setTextDrawable.setCompoundDrawables(null, drawable, null, null);
                    break;
                case 2:
                    $this$setTextDrawable.setCompoundDrawables(null, null, drawable, null);
                    break;
                case 3:
                    $this$setTextDrawable.setCompoundDrawables(null, null, null, drawable);
            }
        }

    }
}
