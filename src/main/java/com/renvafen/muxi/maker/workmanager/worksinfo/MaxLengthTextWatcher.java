/*
 * Cuts an EditText back to a limit that the subclass supplies, checking after each change while
 * the user types. It calls the subclass's exceeded hook first, then restores the cursor. It reads
 * the field it was built with, not the text passed in, so it must be attached to that same
 * EditText.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * EditText的最大输入长度
 */
public abstract class MaxLengthTextWatcher implements TextWatcher {
    private EditText editText;

    public MaxLengthTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * 最大可输入字符数
     */
    public abstract int maxLength();

    /**
     * 超出最大长度时截断文本并保留光标位置
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();
        int maxLength = maxLength();
        if (len > maxLength) {
            onLengthExceeded();
            // Read the cursor before setText moves it: with a limit of 10, 12 characters and the
            // cursor at 12, the text becomes 10 characters and the cursor is clamped to 10.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 当然，截取大于len的字符串会报错
            String newStr = str.substring(0, maxLength);
            // setText re-enters onTextChanged, but the new length now equals maxLength, so the
            // check fails and the recursion stops after one level.
            editText.setText(newStr);
            editable = editText.getText();

            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

        }
    }
    /**
     * 超出后的回调
     */
    public abstract void onLengthExceeded();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int after, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
