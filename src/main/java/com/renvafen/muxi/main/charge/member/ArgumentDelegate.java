/*
 * Kotlin delegate provider that gives each delegated property a new ArgumentValueDelegate built
 * from the stored argument key.
 */
package com.renvafen.muxi.main.charge.member;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ArgumentDelegate<K, V> {
    private final String argumentKey;

    public ArgumentDelegate(String key) {
        this.argumentKey = key;
    }

    /**
     * Ignores thisRef and property, so every delegated property uses the same key.
     */
    public final ReadOnlyProperty<K, V> provideDelegate(K thisRef, KProperty<?> property) {
        return new ArgumentValueDelegate<>(this.argumentKey);
    }
}
