package com.renvafen.muxi.commonbase.customview.span.core.base;

import android.text.Spannable;

/**
 * 可校验的span：文本被改动后移除自身
 */
public interface CheckableSpan {
    /**
     * @return 文本是否已改动
     */
    boolean checkSpan(Spannable spannable);
}
