/*
 * Returns true only for a zero-length string, so a string of spaces counts as non-empty.
 */
package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile

/**
 * 判断字符串是否为空
 * 空 true,否则false
 */
internal object EmptyStringCheck : (String) -> Boolean {
    override fun invoke(values: String): Boolean {
        return values.isEmpty()
    }
}
