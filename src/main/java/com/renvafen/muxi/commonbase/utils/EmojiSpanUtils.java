/*
 * Turns the first occurrence of a bracketed token in a text into a centered image span. The image
 * is looked up as a mipmap resource named after the token with its first and last characters
 * removed.
 */
package com.renvafen.muxi.commonbase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.customview.CenteredImageSpan;

/**
 * 把文字中的 [名字] 换成同名图片
 */
public class EmojiSpanUtils {

    public static SpannableString buildImageSpan(String text, String token, int width, int height) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(token);
        Context context = BaseApplication.getContext();
        // "[smile]" gives "smile"; a token shorter than two characters throws here.
        String name = token.substring(1, token.length() - 1);
        int resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        // If the token is not in the text or no mipmap has that name (id 0), the text comes back
        // without a span.
        if (start >= 0 && resId != 0) {
            Drawable drawable = context.getResources().getDrawable(resId);
            // An ImageSpan draws at its drawable's bounds, so width and height set the displayed
            // size.
            drawable.setBounds(0, 0, width, height);
            span.setSpan(new CenteredImageSpan(drawable), start, start + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
