/*
 * Static helpers that read resources through the application context, tint drawables, copy text,
 * convert dp to pixels, count GBK bytes, make ids, and copy lists or arrays element by element.
 * The resource helpers need BaseApplication's context before they are used. Both copy helpers go
 * through deepCopy, which clones Cloneable elements through a public clone method and otherwise
 * keeps the same element.
 */
package com.renvafen.muxi.commonbase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 通用工具：取应用资源、尺寸换算、生成id
 */
public class CommonUtils {

    public static String getAppString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return BaseApplication.getContext().getResources().getStringArray(resId);
    }

    public static int getColorRes(int resId) {
        return ContextCompat.getColor(BaseApplication.getContext(), resId);
    }

    public static Drawable getDrawableRes(int resId) {
        return ContextCompat.getDrawable(BaseApplication.getContext(), resId);
    }

    public static int[] getIntArray2(int resId) {
        return BaseApplication.getContext().getResources().getIntArray(resId);
    }

    /**
     * Same resource lookup as getStringArray.
     */
    public static String[] getStringArray2(int resId) {
        return BaseApplication.getContext().getResources().getStringArray(resId);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate() gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static int dp2px(float dp) {
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 文字按GBK编码的字节数（一个汉字两个字节）
     */
    public static int getGbkByteLength(String text) {
        try {
            // In GBK, each Chinese character takes two bytes and each ASCII character takes one,
            // so "ab中" gives 4.
            return text.getBytes("GBK").length;
        } catch (java.io.UnsupportedEncodingException e) {
            // Without GBK support, the length is counted in the platform default charset, which
            // can give different counts.
            return text.getBytes().length;
        }
    }

    /**
     * 生成唯一id
     */
    public static String generateId() {
        // UUID text without its four hyphens, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 深拷贝：可克隆的元素逐个clone
     */
    public static <T> List<T> deepCopyList(List<T> list) {
        if (list == null) {
            return null;
        }
        List<T> copy = new ArrayList<>(list.size());
        for (T item : list) {
            copy.add(deepCopy(item));
        }
        return copy;
    }

    public static <T> T[] deepCopyArray(T[] array) {
        if (array == null) {
            return null;
        }
        // clone() keeps the runtime array type, so the result is still a T[]; each slot is then
        // replaced with its copy.
        T[] copy = array.clone();
        for (int i = 0; i < copy.length; i++) {
            copy[i] = deepCopy(copy[i]);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T> T deepCopy(T item) {
        if (item instanceof Cloneable) {
            try {
                // getMethod only finds a public clone; a Cloneable class that does not expose one
                // throws here, the exception is printed, and the original item is returned shared.
                return (T) item.getClass().getMethod("clone").invoke(item);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return item;
    }
}
