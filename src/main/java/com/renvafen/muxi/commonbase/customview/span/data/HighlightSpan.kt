/*
 * Colors the whole stored text with one fixed foreground color and can pass that result, with this
 * object, to SpanHelper.highlight. buildSpannable must run before checkSpan can remove anything,
 * because it records the color span that checkSpan strips once the marked text no longer matches.
 */
package com.renvafen.muxi.commonbase.customview.span.data

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.renvafen.muxi.commonbase.R
import com.renvafen.muxi.commonbase.customview.span.core.base.CheckableSpan
import com.renvafen.muxi.commonbase.customview.span.core.base.SpanProvider
import com.renvafen.muxi.commonbase.customview.span.helper.SpanHelper
import com.renvafen.muxi.commonbase.utils.CommonUtils

/**
 * 带 id 的高亮文本 Span
 */
class HighlightSpan(id: String, value: String) : CheckableSpan, SpanProvider {
    val key = id
    val text = value

    /**
     * Only the color span from the latest buildSpannable call is kept, so earlier builds' spans
     * are never removed here.
     */
    private var span: Any? = null
    fun buildSpannable(): Spannable {
        val spannable = SpannableString(text)
        val colorSpan = ForegroundColorSpan(CommonUtils.getColorRes(R.color.color_4B85FF))
        span = colorSpan
        spannable.setSpan(colorSpan,
            0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun buildClickableSpannable(): Spannable {
        return SpanHelper.highlight(buildSpannable(), this)
    }

    // 文本与原值不一致时移除 span，返回是否已改动
    override fun checkSpan(spannable: Spannable?): Boolean {
        var result = false
        spannable?.let { spanned ->
            val start = spanned.getSpanStart(this@HighlightSpan)
            val end = spanned.getSpanEnd(this@HighlightSpan)
            // A negative position means this object is not attached to the spannable, so result
            // stays false and nothing is removed.
            if (start >= 0 && end >= 0) {
                val string = spanned.subSequence(start, end).toString()
                result = !string.contentEquals(text)
            }
            if (null != span && result) {
                spanned.removeSpan(span)
                span = null
            }
        }
        return result
    }

    override fun toString(): String {
        return "{" +
            "id='" + key + '\'' +
            ", value='" + text + '\'' +
            '}'
    }


}
