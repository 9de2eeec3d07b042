/*
 * A blue foreground-color span that also carries a key and display text, and can produce that
 * display text already marked with itself.
 */
package com.renvafen.muxi.commonbase.customview.spanedit.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 插入的数值：编辑框里显示为数值名（text），保存时换回原始标记（key，如 #v[0]）
 */
public class ValueSpan extends ForegroundColorSpan {
    private final String key;
    private final String text;

    public ValueSpan(String key, String text) {
        super(Color.parseColor("#4B85FF"));
        this.key = key;
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    /** 带本标记的显示文字 */
    public Spannable newSpannable() {
        SpannableString spannable = new SpannableString(text);
        // Exclusive bounds keep characters typed directly before or after the value outside the
        // span. Those characters are then neither colored nor deleted along with the value.
        spannable.setSpan(this, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
