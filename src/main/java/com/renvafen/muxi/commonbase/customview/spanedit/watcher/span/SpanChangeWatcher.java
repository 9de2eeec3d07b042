package com.renvafen.muxi.commonbase.customview.spanedit.watcher.span;

import android.text.NoCopySpan;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;

import com.renvafen.muxi.commonbase.customview.spanedit.span.ValueSpan;

/**
 * 光标不能停在ValueSpan中间：落入span内部时移到span末尾
 */
public class SpanChangeWatcher implements SpanWatcher, NoCopySpan {
    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        if (what != Selection.SELECTION_START && what != Selection.SELECTION_END) {
            return;
        }
        for (ValueSpan span : text.getSpans(nstart, nstart, ValueSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (nstart > spanStart && nstart < spanEnd) {
                if (what == Selection.SELECTION_START) {
                    Selection.setSelection(text, spanEnd, Selection.getSelectionEnd(text));
                } else {
                    Selection.setSelection(text, Selection.getSelectionStart(text), spanEnd);
                }
                return;
            }
        }
    }
}
