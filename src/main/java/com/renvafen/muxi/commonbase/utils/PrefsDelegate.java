/*
 * Backs a property with a single SharedPreferences entry, where keyName names both the preferences
 * file and the key inside it. The file is opened on first access through prefsLazy. getValue and
 * setValue pass through to loadPref and savePref, which pick the typed getter or setter from the
 * runtime type of the value. Only Long, String, Integer, Boolean and Float are handled; any other
 * type, or null, throws IllegalArgumentException.
 */
package com.renvafen.muxi.commonbase.utils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import android.content.SharedPreferences;

import com.renvafen.muxi.commonbase.BaseApplication;

public final class PrefsDelegate<T> {
    /**
     * Reflective reference to the prefs property, which getPrefs looks up by index 0.
     */
    static final KProperty[] propertyDelegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrefsDelegate.class), "prefs", "getPrefs()Landroid/content/SharedPreferences;"))};
    private final String keyName;
    private final T defaultValue;
    private final Lazy prefsLazy;

    public PrefsDelegate(String keyName, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(keyName, "keyName");
        this.keyName = keyName;
        this.defaultValue = defaultValue;
        // Lazily opens the preferences file named after the key
        final class PrefsProvider extends Lambda implements Function0 {
            PrefsProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Runs only once, on the first call to getPrefs, because LazyKt.lazy caches its
                // result.
                return create();
            }

            public final SharedPreferences create() {
                // Mode 0 is Context.MODE_PRIVATE. For example, keyName "token" opens the file
                // "token" and stores the value under the key "token".
                return BaseApplication.getContext().getSharedPreferences(PrefsDelegate.this.keyName, 0);
            }
        }
        this.prefsLazy = LazyKt.lazy((Function0) new PrefsProvider());
    }

    private final SharedPreferences getPrefs() {
        Lazy lazy = this.prefsLazy;
        KProperty property = propertyDelegates[0];
        return (SharedPreferences) lazy.getValue();
    }

    /**
     * thisRef is not read, so one delegate returns the same stored value whichever object it is
     * attached to.
     */
    public final T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        return loadPref(this.keyName, this.defaultValue);
    }

    public final void setValue(Object thisRef, KProperty<?> property, T value) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        savePref(this.keyName, value);
    }

    private final void savePref(String key, T value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        // The branch is chosen by the runtime type of the value being stored, and a null value
        // matches no branch and throws.
        if (value instanceof Long) {
            edit.putLong(key, ((Number) value).longValue());
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Number) value).floatValue());
        } else {
            throw new IllegalArgumentException("Type Error, cannot be saved!");
        }
        // apply() updates the in-memory copy at once and writes to disk asynchronously, without
        // reporting any failure.
        edit.apply();
    }

    private final T loadPref(String key, T defaultValue) {
        Object obj;
        SharedPreferences prefs = getPrefs();
        // The type comes from defaultValue, so the default also decides which getter is used; a
        // null default throws.
        if (defaultValue instanceof Long) {
            obj = Long.valueOf(prefs.getLong(key, ((Number) defaultValue).longValue()));
        } else if (defaultValue instanceof String) {
            obj = prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            obj = Integer.valueOf(prefs.getInt(key, ((Number) defaultValue).intValue()));
        } else if (defaultValue instanceof Boolean) {
            obj = Boolean.valueOf(prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        } else if (defaultValue instanceof Float) {
            obj = Float.valueOf(prefs.getFloat(key, ((Number) defaultValue).floatValue()));
        } else {
            throw new IllegalArgumentException("Type Error, cannot be saved!");
        }
        Intrinsics.checkExpressionValueIsNotNull(obj, "when (default) {\n       \u2026not be saved!\")\n        }");
        // The cast is unchecked: the boxed value matches T only when T is the same type as the
        // default.
        return (T) obj;
    }
}
