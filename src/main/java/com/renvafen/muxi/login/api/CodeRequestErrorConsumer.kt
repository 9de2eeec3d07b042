/*
 * Logs a failed code request's message, or the throwable's string form when the message is null.
 */
package com.renvafen.muxi.login.api

import android.util.Log
import io.reactivex.functions.Consumer

object CodeRequestErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Log.e("throwable", t?.message ?: t.toString())
    }

}
