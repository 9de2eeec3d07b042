/*
 * Lets an edit box pass a key event and its text to pluggable handling, which reports whether it
 * consumed the event.
 */
package com.renvafen.muxi.commonbase.customview.spanedit.view;

import android.text.Editable;
import android.view.KeyEvent;

/**
 * 编辑框的按键处理，返回是否已处理
 */
public interface KeyEventHandler {
    boolean handleKeyEvent(KeyEvent keyEvent, Editable text);
}
