package com.renvafen.muxi.commonbase.customview.spanedit.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文本中的数值/字符串标签：显示 text，保存时换回 key（如 #v[0]）
 */
public class ValueSpan extends ForegroundColorSpan {
    private final String key;
    private final String text;

    public ValueSpan(String key, String text) {
        super(0xFF4B85FF);
        this.key = key;
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public Spannable newSpannable() {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(this, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
