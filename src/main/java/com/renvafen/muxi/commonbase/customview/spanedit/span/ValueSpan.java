package com.renvafen.muxi.commonbase.customview.spanedit.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * 插入到文本中的数值/词条/字符串：key是保存的标签（如#v[0]），text是显示的文字，整体作为一个字符删除
 */
public class ValueSpan {
    private final String key;
    private final String text;

    public ValueSpan(String key, String text) {
        this.key = key;
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    /** 显示文字，并把本span覆盖在整段文字上 */
    public Spannable newSpannable() {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(this, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
