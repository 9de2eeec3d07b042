/*
 * TextWatcher that trims an EditText after each change. The part before the first dot keeps at
 * most integerLength characters, and the part after it keeps at most decimalLength characters.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.watcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 秒数输入框：整数部分最多 [integerLength] 位，小数部分最多 [decimalLength] 位，多出的输入被去掉
 */
class LimitTextWatcher(private val editText: EditText, private val integerLength: Int, private val decimalLength: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        val dot = text.indexOf('.')
        val integer = if (dot < 0) text else text.substring(0, dot)
        val decimal = if (dot < 0) "" else text.substring(dot + 1)
        var limited = integer.take(integerLength)
        if (dot >= 0) limited += "." + decimal.take(decimalLength)
        if (limited != text) {
            // setText fires afterTextChanged again, but the trimmed text is then within limits, so
            // the second pass changes nothing; the cursor moves to the end. With limits 3 and 2,
            // "12345.678" becomes "123.67".
            editText.setText(limited)
            editText.setSelection(limited.length)
        }
    }
}
