/*
 * Supplies a read-only property delegate that looks up one value by key, from support or platform
 * Fragment arguments or else the Activity's intent extras, and casts it unchecked to V.
 */
package com.renvafen.muxi.main.charge.member

import android.app.Activity
import android.support.v4.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ArgumentValueDelegate<in K, out V : Any>(private val argumentKey: String) : ReadOnlyProperty<K, V> {

    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: K, property: KProperty<*>): V {
        // Any host that is neither Fragment type is cast to Activity, so other types throw
        // ClassCastException.
        return when (thisRef) {
            is Fragment -> thisRef.arguments?.get(argumentKey) as V
            is android.app.Fragment -> thisRef.arguments?.get(argumentKey) as V
            else -> (thisRef as Activity).intent?.extras?.get(argumentKey) as V
        }
    }
}
