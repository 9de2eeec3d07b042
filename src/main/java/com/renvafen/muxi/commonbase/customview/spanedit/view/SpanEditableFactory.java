package com.renvafen.muxi.commonbase.customview.spanedit.view;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;

/**
 * 为输入框的文本挂上监听span（如SpanChangeWatcher）
 */
public class SpanEditableFactory extends Editable.Factory {
    private final List<NoCopySpan> watchers;

    public SpanEditableFactory(List<NoCopySpan> watchers) {
        this.watchers = watchers;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        for (NoCopySpan watcher : watchers) {
            builder.setSpan(watcher, 0, source.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE | (100 << Spanned.SPAN_PRIORITY_SHIFT));
        }
        return builder;
    }
}
