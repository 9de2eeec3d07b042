/*
 * Watches an EditText, reports whether it is empty on every change, and keeps its text within a
 * byte budget counted in GBK. onTextChanged stores the GBK byte count of the whole text in
 * mByteCount. afterTextChanged reads that field to decide whether to cut the text back to the
 * longest prefix that fits, and then shows the toast.
 */
package com.renvafen.muxi.maker.creatarea.dialog.editoptions;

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
 * 编辑框文字按GBK字节数限制，并回调是否为空
 */
public class EditTextByteLimitWatcher implements TextWatcher {
    private Context mContext;
    private EditText mEditText;
    private EmptyStateListener mStateListener;

    private final int mMaxBytes;
    private int mByteCount;
    private String mToastMessage;

    /**
     * listener must not be null, because onTextChanged calls it on every change.
     */
    public EditTextByteLimitWatcher(Context context, EditText editText, int maxBytes, String toastMessage, EmptyStateListener listener) {
        this.mContext = context;
        this.mEditText = editText;
        this.mMaxBytes = maxBytes;
        mToastMessage = toastMessage;
        mStateListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            mStateListener.onEmptyStateChanged(false);
        } else {
            mStateListener.onEmptyStateChanged(true);
        }
        // Provisional count taken from the changed lengths. If it passes the limit, the cursor
        // moves to the end before the exact count below replaces it.
        mByteCount = before + count;
        if (mByteCount > mMaxBytes) {
            mEditText.setSelection(mEditText.length());
        }

        try {
            // GBK gives 1 byte to ASCII and 2 to common CJK chars. If the charset lookup throws,
            // the provisional count stays.
            mByteCount = mEditText.getText().toString().getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mByteCount > mMaxBytes) {
            CharSequence newText = null;
            // Finds the first prefix over the limit and keeps everything before it. Example: limit
            // 4 and text "ab中文" (1+1+2+2 bytes); the 4-char prefix is 6 bytes, so the text becomes
            // "ab中".
            for (int i = 0; i < s.length(); i++) {
                newText = s.subSequence(0, i);
                int l = 0;
                try {
                    l = s.subSequence(0, i + 1).toString().getBytes("GBK").length;
                    if (l > mMaxBytes) {
                        mEditText.setText(newText.toString());
                        break;
                    }
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (!TextUtils.isEmpty(mToastMessage)) {
                ToastUtils.show(mContext, mToastMessage);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // If the text is empty, newText is still null here, so "" is set.
                mEditText.setText(newText != null ? newText.toString() : "");
            }
        }
    }

    public interface EmptyStateListener {
        void onEmptyStateChanged(boolean isEmpty);
    }
}
