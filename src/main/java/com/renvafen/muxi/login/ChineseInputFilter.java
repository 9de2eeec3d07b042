/*
 * Input filter that removes CJK ideographs in the range U+4E00 to U+9FA5 from text as it is
 * entered.
 */
package com.renvafen.muxi.login;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤输入中的中文字符
 */
final class ChineseInputFilter implements InputFilter {
  public static final ChineseInputFilter instance = new ChineseInputFilter();

  public final String filterChinese(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
    Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
    Matcher m = p.matcher(charSequence);
    // The whole source is matched, not only start to end, and the result, possibly empty, replaces
    // the inserted text.
    return m.replaceAll("");
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    return (CharSequence)this.filterChinese(source, start, end, dest, dstart, dend);
  }
}
