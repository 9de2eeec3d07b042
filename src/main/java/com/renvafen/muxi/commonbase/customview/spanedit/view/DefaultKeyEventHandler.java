/*
 * On a delete key press with a collapsed cursor directly after a ValueSpan, removes the whole
 * spanned value in one step and consumes the event.
 */
package com.renvafen.muxi.commonbase.customview.spanedit.view;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import com.renvafen.muxi.commonbase.customview.spanedit.span.ValueSpan;

/**
 * 删除键在数值末尾时整段删除该数值
 */
public class DefaultKeyEventHandler implements KeyEventHandler {

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent, Editable text) {
        if (text == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int start = Selection.getSelectionStart(text);
        if (start != Selection.getSelectionEnd(text)) {
            return false;
        }
        // getSpans at the cursor also returns spans that start there, so only a span ending at the
        // cursor is removed. Example: "a" followed by a 5-character value, with the cursor at 6,
        // deletes 1 to 6.
        for (ValueSpan span : text.getSpans(start, start, ValueSpan.class)) {
            if (text.getSpanEnd(span) == start) {
                text.delete(text.getSpanStart(span), start);
                // Returning true keeps the default single-character delete from running as well.
                return true;
            }
        }
        return false;
    }
}
