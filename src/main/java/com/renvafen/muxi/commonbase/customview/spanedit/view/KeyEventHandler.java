package com.renvafen.muxi.commonbase.customview.spanedit.view;

import android.text.Editable;
import android.view.KeyEvent;

/**
 * 输入框按键处理，返回true表示已处理
 */
public interface KeyEventHandler {
    boolean handleKeyEvent(KeyEvent keyEvent, Editable text);
}
