/*
 * Caps the text in an EditText at a byte length measured in GBK encoding. onTextChanged measures
 * the field and passes its text to an optional listener, storing the byte count in a field that
 * afterTextChanged reads on the same edit. When the count is over the limit, afterTextChanged cuts
 * the text back to its longest prefix that fits and shows a toast.
 */
package com.renvafen.muxi.commonbase.utils.text;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.toast.ToastUtils;

import java.io.UnsupportedEncodingException;

/**
 * <pre>
 * 用于限制EditText最大输入字节数的监听器实现
 * 例:这里为EditText设置最大输入字节数为6,Toast消息则为[最长6个字节],中文算两个字节
 *edt.addTextChangedListener(byteLengthWatcher);
 * </pre>
 */

public class ByteLengthWatcher implements TextWatcher {
    private Context context;
    private EditText editText;
    private int byteCount;
    /**
     * Upper bound on the field's GBK byte length; a Chinese character counts as two bytes here.
     */
    private final int maxBytes;
    private String toastText;
    private OnTextChangedListener listener;

    public ByteLengthWatcher(Context context, EditText editText, int maxBytes, String toastText, OnTextChangedListener listener) {
        this.context = context;
        this.editText = editText;
        this.maxBytes = maxBytes;
        this.toastText = toastText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        byteCount = before + count;
        if (byteCount > maxBytes) {
            // 超出限制时将光标移到结尾
            editText.setSelection(editText.getText().length());
        }
        try {
            // This whole-field GBK count replaces the estimate above and is the value
            // afterTextChanged checks; the listener is called only when encoding succeeds.
            byteCount = editText.getText().toString().getBytes("GBK").length;
            if (listener != null) {
                listener.onTextChange(s.toString());
            }

        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Nothing is cut unless the measured count is over the limit.
        if (byteCount > maxBytes) {
            CharSequence newSequence = null;
            for (int i = 0; i < s.length(); i++) {
                newSequence = s.subSequence(0, i);
                try {
                    // Example: with maxBytes 6 and "ab中文字" (8 bytes), the prefix "ab中文字" at i = 4
                    // is the first over 6, so "ab中文" (6 bytes) is kept.
                    if (s.subSequence(0, i + 1).toString().getBytes("GBK").length > maxBytes) {
                        editText.setText(newSequence.toString());
                        break;
                    }

                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
            // The message is skipped when toastText is null or empty.
            if (!TextUtils.isEmpty(toastText)) {
                ToastUtils.show(context, toastText);
            }
            // Android 4.0 及以上
            if (Build.VERSION.SDK_INT >= 14) {
                // An empty field leaves newSequence null, which is written as an empty string.
                editText.setText(newSequence == null ? "" : newSequence.toString());
            }
        }
    }

    /**
     * Gets the field's full text after each change.
     */
    public interface OnTextChangedListener {
        void onTextChange(String targetText);
    }
}
