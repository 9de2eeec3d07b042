package com.renvafen.muxi.main.charge.member;

import a.i.g;

public final class ArgumentDelegate<K, V> {
    private final String argumentKey;

    public ArgumentDelegate(String key) {
        this.argumentKey = key;
    }

    public final a.g.a_2<K, V> provideDelegate(K thisRef, g<?> property) {
        return new ArgumentProperty<>(this.argumentKey);
    }
}
