package com.renvafen.muxi.commonbase.customview.spanedit.view;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import com.renvafen.muxi.commonbase.customview.spanedit.span.ValueSpan;

/**
 * 删除键：光标紧跟在一个ValueSpan之后时，整段删除该span
 */
public class DefaultKeyEventHandler implements KeyEventHandler {
    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent, Editable text) {
        if (keyEvent == null || text == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DEL
                || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int start = Selection.getSelectionStart(text);
        int end = Selection.getSelectionEnd(text);
        if (start != end) {
            return false;
        }
        for (ValueSpan span : text.getSpans(start, end, ValueSpan.class)) {
            if (text.getSpanEnd(span) == start) {
                text.delete(text.getSpanStart(span), start);
                return true;
            }
        }
        return false;
    }
}
