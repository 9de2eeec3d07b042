/*
 * Limits an EditText by a weighted width instead of a char count: each char weighs 1 or 2,
 * depending on how many bytes it takes in the platform default charset. The filter measures the
 * text that stays after the edit and then does one of three things: it accepts the insertion
 * whole, rejects it, or cuts it down through truncate. It shows the error toast whenever it
 * rejects or cuts.
 */
package com.renvafen.muxi.maker.creatarea.dialog.editoptions;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.toast.ToastUtils;

/**
 * <p>
 *     说明:限制输入框的长度(超过两个字节的字符计为2，其余计为1)
 * </p>
 */
public class ByteLengthInputFilter implements InputFilter {

    private final int mMaxLength;

    private final String mErrorMessage;

    public ByteLengthInputFilter(int maxLength, String errorMessage) {
        mMaxLength = maxLength;
        mErrorMessage = errorMessage;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // An empty source is a deletion or a clear, and returning "" lets it go through.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Width of the text that remains, because the span dstart..dend is being replaced.
        int destLen = measureWidth(dest.toString()) - measureWidth(dest.subSequence(dstart, dend).toString());
        // 已有内容达到MaxLength
        if (destLen >= mMaxLength) {
            ToastUtils.show(BaseApplication.getInstance().getApplicationContext(), mErrorMessage);
            return "";
        }
        // 新增变化后不超过maxLength，直接返回不截取。
        int newLen = destLen + measureWidth(source.toString());
        if (newLen <= mMaxLength) {
            return source;
        }
        // 新增变化后超过MaxLength，截取一部分。
        String newText = truncate(source.toString(), mMaxLength - destLen);
        return newText;
    }

    private String truncate(final String source, final int truncateWidth) {
        ToastUtils.show(BaseApplication.getInstance().getApplicationContext(), mErrorMessage);
        String dest = "";
        int thisWidth = 0;
        // Greedy from the start: it stops at the first char that would go past the width, so later
        // narrower chars are never tried.
        for (char c : source.toCharArray()) {
            if (thisWidth + charWidth(c) > truncateWidth) {
                break;
            }
            thisWidth += charWidth(c);
            dest += c;
        }
        return dest;
    }

    private int measureWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int len = 0;
        for (char c : text.toCharArray()) {
            len += charWidth(c);
        }
        return len;
    }

    /**
     * 获取每个字符的长度
     * 默认编码下超过两个字节的字符为2，其余为1
     */
    private int charWidth(char c) {
        String str = String.valueOf(c);
        byte[] bs = str.getBytes();
        // Chars of one or two bytes count 1, and anything longer counts 2.
        return bs.length <= 2 ? 1 : 2;
    }
}
