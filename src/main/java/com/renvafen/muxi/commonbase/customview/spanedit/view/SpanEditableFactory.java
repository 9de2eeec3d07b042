/*
 * An Editable factory that attaches every given watcher span to each new text, covering the whole
 * content.
 */
package com.renvafen.muxi.commonbase.customview.spanedit.view;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;

/**
 * 编辑框的文字都挂上给定的监听（如 SpanChangeWatcher）
 */
public class SpanEditableFactory extends Editable.Factory {
    private final List<NoCopySpan> watchers;

    public SpanEditableFactory(List<NoCopySpan> watchers) {
        this.watchers = watchers;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        SpannableStringBuilder editable = new SpannableStringBuilder(source);
        for (NoCopySpan watcher : watchers) {
            // Inclusive ends keep each watcher spanning text typed at either edge. SPAN_PRIORITY
            // places the watcher ahead of ordinary spans when spans are listed and notified.
            editable.setSpan(watcher, 0, source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | Spanned.SPAN_PRIORITY);
        }
        return editable;
    }
}
