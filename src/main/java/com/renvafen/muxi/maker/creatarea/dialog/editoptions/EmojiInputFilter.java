/*
 * Strips listed emoji and pictograph code points from text entered into a field. A static block
 * fills emojiSet once, with one String per listed code point. Overlapping ranges only re-add
 * entries that already exist. filter then walks the incoming text by code point and drops any
 * character that is in the set.
 */
package com.renvafen.muxi.maker.creatarea.dialog.editoptions;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.HashSet;
import java.util.Set;

/**
 * 过滤输入中的表情字符
 */
public class EmojiInputFilter implements InputFilter {

    private static Set<String> emojiSet = new HashSet<>();
    private static Set<Object> emotionSet = new HashSet<>();

    static {
        addRange(emojiSet, 0x1F601, 0x1F64F);
        addRange(emojiSet, 0x2702, 0x27B0);
        addRange(emojiSet, 0x1F680, 0x1F6C0);
        addCodePoint(emojiSet, 0x24C2);
        addRange(emojiSet, 0x1F170, 0x1F251);
        addRange(emojiSet, 0x1F600, 0x1F636);
        addRange(emojiSet, 0x1F681, 0x1F6C5);
        addRange(emojiSet, 0x1F30D, 0X1F567);
        addCodePoint(emojiSet, 0x1F004);
        addCodePoint(emojiSet, 0x1F0CF);
        addRange(emojiSet, 0x1F300, 0X1F30D);
        addRange(emojiSet, 0x1F5FB, 0X1F5FF);
        addCodePoint(emojiSet, 0x00A9);
        addCodePoint(emojiSet, 0x00AE);
        addCodePoint(emojiSet, 0X203C);
        addCodePoint(emojiSet, 0X2049);
        addCodePoint(emojiSet, 0X20E3);
        addCodePoint(emojiSet, 0X2122);
        addCodePoint(emojiSet, 0X2139);
        addRange(emojiSet, 0X2194, 0X2199);
        addRange(emojiSet, 0X21A9, 0X21AA);
        addRange(emojiSet, 0X231A, 0X231B);
        addRange(emojiSet, 0X23E9, 0X23EC);
        addCodePoint(emojiSet, 0X23F0);
        addCodePoint(emojiSet, 0X23F3);
        addRange(emojiSet, 0X25AA, 0X25AB);
        addRange(emojiSet, 0X25FB, 0X25FE);
        addRange(emojiSet, 0X2600, 0X26FE);
        addRange(emojiSet, 0X2934, 0X2935);
        addRange(emojiSet, 0X2B05, 0X2B07);
        addRange(emojiSet, 0X2B1B, 0X2B1C);
        addCodePoint(emojiSet, 0X2B50);
        addCodePoint(emojiSet, 0X2B55);
        addCodePoint(emojiSet, 0X3030);
        addCodePoint(emojiSet, 0X303D);
        addCodePoint(emojiSet, 0X3297);
        addCodePoint(emojiSet, 0X3299);
    }

    /**
     * Adds each code point from start to end inclusive, placing the entries in emojiSet; an
     * inverted range adds nothing.
     */
    private static void addRange(Set<String> slist, int start, int end) {
        if (null == slist)
            return;
        if (start > end)
            return;

        for (int i = start; i <= end; i++)
            emojiSet.add(new String(Character.toChars(i)));
    }

    private static void addCodePoint(Set<String> slist, int codepoint) {
        if (null == slist)
            return;

        emojiSet.add(new String(Character.toChars(codepoint)));
    }

    public EmojiInputFilter() {
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        // Fast path: an insertion that is exactly one listed symbol is rejected outright.
        if (emojiSet.contains(source.toString())) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        // Steps by code point, so a supplementary char stored as two chars is matched as one set
        // entry. Example: "a" + 0x1F600 + "b" gives i = 0, 1, 3 and returns "ab".
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (emojiSet.contains(new String(Character.toChars(cp)))) {
                removed = true;
            } else {
                // Math.min keeps the copied slice inside end even when a surrogate pair straddles
                // it.
                sb.append(source, i, Math.min(i + len, end));
            }
            i += len;
        }
        // When nothing matched, the original source is returned and keeps its spans; the rebuilt
        // String has none.
        if (removed) {
            return sb.toString();
        }
        return source;
    }

}
