/*
 * Display-only transformation that maps each lowercase a to z onto the uppercase letter at the
 * same index; the underlying text keeps its lowercase characters.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.input

import android.text.method.ReplacementTransformationMethod

/**
 * 自定义色值输入框：小写字母显示为大写（确认时色值也转为大写）
 */
class ColorInputTransformation : ReplacementTransformationMethod() {

    override fun getOriginal(): CharArray = LOWER

    override fun getReplacement(): CharArray = UPPER

    private companion object {
        val LOWER = CharArray(26) { 'a' + it }
        val UPPER = CharArray(26) { 'A' + it }
    }
}
