/*
 * Input filter that stops a single typed space from being inserted.
 */
package com.renvafen.muxi.login;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

/**
 * 过滤输入的空格
 */
final class SpaceInputFilter implements InputFilter {
  public static final SpaceInputFilter instance = new SpaceInputFilter();

  @Override
  public final CharSequence filter(CharSequence charSequence,
      int start,
      int end,
      Spanned spanned,
      int dstart,
      int dend){
    // Only input equal to exactly one space is replaced by empty text. Returning null keeps any
    // other input as it is, including pasted text that contains spaces.
    if (Intrinsics.areEqual(charSequence," "))
    {
      return "";
    }else {
      return null;
    }
  }
}
