/*
 * Marks an entire Spannable with one span and returns the same object.
 */
package com.renvafen.muxi.commonbase.customview.span.helper;

import android.text.Spannable;

/**
 * span工具
 */
public class SpanHelper {

    /**
     * 把span标记到整段文本上
     */
    public static Spannable highlight(Spannable spannable, Object span) {
        // Exclusive bounds leave text inserted at either end outside the span.
        spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
