/*
 * Reads the whole file at the given path into memory and returns it as Base64 text; with the
 * DEFAULT flag, the output contains line breaks.
 */
package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile

import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * 读取文件内容并编码为Base64字符串
 */
internal class Base64Coroutine(private val path: String) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {

        val byte = File(path).readBytes()

        return Base64.encodeToString(byte, Base64.DEFAULT)
    }
}
